/*
 * Robolectric tests that bind LoginForm, or EmailForm and CodePasswordForm together, to an
 * inflated layout and drive them through setText and clicks. The tests expect each form to watch
 * its fields: clear and eye icons appear with text, the submit or sign-up button's background and
 * clickability follow whether all fields hold acceptable input, and each getter returns an empty
 * string with an error toast and error background when its field is refused. The last test checks
 * FormValidator's boundaries directly.
 */
package com.torrora.android.sdk.login.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.login.fragment.FormValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginFormsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private View root;

    /**
     * Inflates with no parent and sets it as the content view; root must be set this way before
     * field, background or any form is used.
     */
    private View show(int layout) {
        root = activity.getLayoutInflater().inflate(layout, null);
        activity.setContentView(root);
        return root;
    }

    private EditText field(int id) {
        return root.findViewById(id);
    }

    /**
     * Compares backgrounds by the drawable resource id Robolectric recorded, since drawable
     * instances differ on each inflation.
     */
    private int background(int id) {
        return shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private String string(int id) {
        return activity.getString(id);
    }

    @Test
    public void loginFormBindsIconsEyeAndSignUpButton() {
        LoginForm form = new LoginForm(activity, show(R.layout.hw_activity_tomato_account));
        // With both fields empty the sign-up button starts on the disabled background.
        assertEquals(R.drawable.hw_btn_disabled, background(R.id.tv_signUp));

        field(R.id.et_email).setText("player@example.com");
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_email_clear).getVisibility());
        field(R.id.et_password).setText("secret1");
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_password_eye).getVisibility());
        // Only once both the email and a six-character password are present is the button expected
        // to switch to the enabled background.
        assertEquals(R.drawable.hw_btn_enabled, background(R.id.tv_signUp));
        assertEquals("player@example.com", form.getEmail());
        assertEquals("secret1", form.getPassword());
        assertEquals("", form.getCode());

        // The login password starts hidden, so the first tap shows it with
        // HideReturnsTransformationMethod and the open-eye background, and the second tap hides it
        // again.
        root.findViewById(R.id.iv_password_eye).performClick();
        assertSame(HideReturnsTransformationMethod.getInstance(), field(R.id.et_password).getTransformationMethod());
        assertEquals(R.drawable.hw_eye_open, background(R.id.iv_password_eye));
        root.findViewById(R.id.iv_password_eye).performClick();
        assertSame(PasswordTransformationMethod.getInstance(), field(R.id.et_password).getTransformationMethod());

        // Clearing the password also hides its clear icon and turns the button back to disabled,
        // since a field is empty again.
        root.findViewById(R.id.iv_password_clear).performClick();
        assertEquals("", field(R.id.et_password).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.iv_password_clear).getVisibility());
        assertEquals(R.drawable.hw_btn_disabled, background(R.id.tv_signUp));
        root.findViewById(R.id.iv_email_clear).performClick();
        assertEquals("", field(R.id.et_email).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.iv_email_clear).getVisibility());
    }

    @Test
    public void loginFormRefusesEachBadFieldWithItsToastAndErrorBackground() {
        LoginForm form = new LoginForm(activity, show(R.layout.hw_activity_tomato_account));
        // Each pair is typed text and the toast expected from getEmail; an upper-case letter gets
        // its own message although FormValidator's EMAIL pattern matches upper-case letters.
        String[][] emails = {{"", string(R.string.hw_error_email_empty)},
                {"player@", string(R.string.hw_error_email_invalid)},
                {"Player@example.com", string(R.string.hw_error_email_uppercase)}};
        for (String[] c : emails) {
            field(R.id.et_email).setText(c[0]);
            // A refused field makes the getter return an empty string, show the toast and put the
            // error background on the field's row.
            assertEquals("", form.getEmail());
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertEquals(R.drawable.hw_inputbox_bg_error, background(R.id.ll_email));
        }
        String[][] passwords = {{"", string(R.string.hw_error_password_empty)},
                {"12345", string(R.string.hw_error_password_invalid)}};
        for (String[] c : passwords) {
            field(R.id.et_password).setText(c[0]);
            assertEquals("", form.getPassword());
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertEquals(R.drawable.hw_inputbox_bg_error, background(R.id.ll_password));
        }
        field(R.id.et_email).setText("player@example.com");
        // Called only for its effect: getEmail is the call that validates, and a valid address is
        // expected to reset the row to the normal background.
        form.getEmail();
        assertEquals(R.drawable.hw_inputbox_bg_normal, background(R.id.ll_email));
    }

    @Test
    public void inputFilterDropsSpacesAndNonAsciiBeforeTheLengthCap() {
        new LoginForm(activity, show(R.layout.hw_activity_tomato_account));
        field(R.id.et_email).setText("a b中c@x.io");
        assertEquals("abc@x.io", field(R.id.et_email).getText().toString());
        // The filter runs first, leaving "12345678901234567890123" with 23 characters after the
        // non-ASCII character and space go; the length cap then keeps the first 20.
        field(R.id.et_password).setText("密 12345678901234567890123");
        assertEquals("12345678901234567890", field(R.id.et_password).getText().toString());
    }

    @Test
    public void emailAndCodePasswordFormsTogetherEnableSubmitAndValidate() {
        show(R.layout.hw_activity_reset_password);
        // Both forms are bound to the same root, so the shared submit button depends on fields
        // owned by both.
        EmailForm emailForm = new EmailForm(activity, root);
        CodePasswordForm codeForm = new CodePasswordForm(activity, root);
        View submit = root.findViewById(R.id.tv_submit);
        assertFalse(submit.isClickable());

        field(R.id.et_code).setText("123456");
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_code_clear).getVisibility());
        // Code and password are now filled but the email is not, so submit stays unclickable until
        // the email arrives below.
        field(R.id.et_password).setText("secret1");
        // The email is still empty.
        assertFalse(submit.isClickable());
        field(R.id.et_email).setText("player@example.com");
        assertTrue(submit.isClickable());
        assertEquals(R.drawable.hw_btn_enabled, background(R.id.tv_submit));
        assertEquals("player@example.com", emailForm.getEmail());
        assertEquals("123456", codeForm.getCode());
        assertEquals("secret1", codeForm.getPassword());

        // The password starts shown, so the first tap on the eye hides it.
        root.findViewById(R.id.iv_password_eye).performClick();
        assertSame(PasswordTransformationMethod.getInstance(), field(R.id.et_password).getTransformationMethod());
        // A hidden password is expected to show the closed-eye background.
        assertEquals(R.drawable.hw_eye_close, background(R.id.iv_password_eye));

        field(R.id.et_email).setText("Player@example.com");
        assertEquals("", emailForm.getEmail());
        assertEquals(string(R.string.hw_error_email_uppercase), ShadowToast.getTextOfLatestToast());
        // An upper-case letter in the host part is refused too.
        field(R.id.et_email).setText("player@Example.com");
        assertEquals("", emailForm.getEmail());

        // Clearing the code disables submit again and makes getCode refuse with the empty-code
        // toast.
        root.findViewById(R.id.iv_code_clear).performClick();
        assertFalse(submit.isClickable());
        assertEquals("", codeForm.getCode());
        assertEquals(string(R.string.hw_error_code_empty), ShadowToast.getTextOfLatestToast());
        // Five digits fail isValidCode, which needs exactly 6.
        field(R.id.et_code).setText("12345");
        assertEquals("", codeForm.getCode());
        assertEquals(string(R.string.hw_error_code_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.hw_inputbox_bg_error, background(R.id.ll_code));
        field(R.id.et_password).setText("");
        assertEquals("", codeForm.getPassword());
        assertEquals(string(R.string.hw_error_password_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortCodeTypedLastLeavesSubmitDisabled() {
        show(R.layout.hw_activity_reset_password);
        new EmailForm(activity, root);
        new CodePasswordForm(activity, root);
        field(R.id.et_email).setText("kai@fruit.test");
        field(R.id.et_password).setText("abcd");
        field(R.id.et_code).setText("1234");
        assertFalse(root.findViewById(R.id.tv_submit).isClickable());
        assertEquals(R.drawable.hw_btn_disabled, background(R.id.tv_submit));
    }

    @Test
    public void validatorRules() {
        // The local part may hold dots and plus signs, and the domain may have several
        // dot-separated parts.
        assertTrue(FormValidator.isValidEmail("first.last+tag@mail.example.com"));
        // Refused because EMAIL needs at least one ".part" after the host.
        assertFalse(FormValidator.isValidEmail("player@example"));
        assertFalse(FormValidator.isValidEmail(null));
        // Both ends of the 6 to 20 range are accepted; 21 characters are not.
        assertTrue(FormValidator.isValidPassword("123456"));
        assertTrue(FormValidator.isValidPassword("12345678901234567890"));
        assertFalse(FormValidator.isValidPassword("123456789012345678901"));
        // A leading zero is fine, since CODE matches six digit characters, not a number.
        assertTrue(FormValidator.isValidCode("012345"));
        assertFalse(FormValidator.isValidCode("12345a"));
    }
}
