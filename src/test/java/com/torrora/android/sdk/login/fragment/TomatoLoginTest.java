/*
 * End-to-end Robolectric tests of TomatoLoginFragment with the RedeemCode account pages and
 * TomatoAccountServer. The fragment is expected to start RedeemCode with a type extra; the test
 * then builds that page from the same intent, types into it, presses a button, and hands the
 * page's result intent back to the host, where the fragment turns it into a listener call logged
 * in calls. Accounts created by one page persist for later pages in the same test, which lets
 * register, login and reset run in sequence.
 */
package com.torrora.android.sdk.login.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.activity.RedeemCode;
import com.torrora.android.sdk.service.AppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.TomatoAccountServer;

@RunWith(RobolectricTestRunner.class)
public class TomatoLoginTest {

    private final List<String> calls = new ArrayList<>();
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private TomatoLoginFragment open() {
        TomatoLoginFragment fragment = TomatoLoginFragment.newInstance();
        // The listener is set before the fragment is committed; onTomatoLogin is logged as mid,
        // token, originToken in brackets, then loginType.
        fragment.setListener(new TomatoLoginFragment.TomatoLoginListener() {
            @Override
            public void onGuestLogin() {
                calls.add("guest");
            }

            @Override
            public void onTomatoLogin(String mid, String token, String originToken, String loginType) {
                calls.add(mid + " " + token + " [" + originToken + "] " + loginType);
            }

            @Override
            public void onLoginCancelled() {
                calls.add("cancelled");
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private void click(int id) {
        host.findViewById(id).performClick();
    }

    /**
     * Takes the next activity the host started and checks that it is RedeemCode with the given
     * type extra.
     */
    private Intent started(String type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RedeemCode.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
        return intent;
    }

    /** Runs RedeemCode on the intent, types into its fields and presses the button. */
    private static Activity redeem(Intent intent, int button, String... fields) {
        // Builds the page from the intent the fragment sent, so it sees the same type extra.
        Activity page = Robolectric.buildActivity(RedeemCode.class, intent).setup().get();
        int[] ids = {R.id.et_email, R.id.et_code, R.id.et_password};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) page.findViewById(fields.length == 2 && i == 1 ? R.id.et_password : ids[i])).setText(fields[i]);
        }
        page.findViewById(button).performClick();
        return page;
    }

    @Test
    public void registerThenLoginThroughRedeemCodeReachTheListener() {
        open();
        // Register is pressed before the agreement box is ticked and still starts its page.
        click(R.id.tv_tomato_register);
        Intent register = started("tomato_register");
        Activity page = redeem(register, R.id.tv_signUp, "fan@example.com", "secret1");
        assertTrue(page.isFinishing());
        Intent account = shadowOf(page).getResultIntent();
        shadowOf(host).receiveResult(register, Activity.RESULT_OK, account);
        String mid = account.getStringExtra("mid");
        // The expected entry has an empty originToken and loginType "18".
        assertEquals(List.of(mid + " " + account.getStringExtra("token") + " [] 18"), calls);

        ((android.widget.CheckBox) host.findViewById(R.id.cb_tomato_agree)).setChecked(true);
        click(R.id.ll_tomato_login);
        Intent login = started("tomato_login");
        page = redeem(login, R.id.tv_signUp, "fan@example.com", "secret1");
        Intent again = shadowOf(page).getResultIntent();
        assertEquals(mid, again.getStringExtra("mid"));
        // Logging in to the same account returns the same mid with a new token.
        assertNotEquals(account.getStringExtra("token"), again.getStringExtra("token"));
        shadowOf(host).receiveResult(login, Activity.RESULT_OK, again);
        assertEquals(2, calls.size());
    }

    @Test
    public void guestAndTomatoLoginWaitForTheAgreement() {
        open();
        click(R.id.ll_guest);
        // Without the agreement neither button starts a page or reaches the listener; only a toast
        // is shown.
        click(R.id.ll_tomato_login);
        assertEquals("請先同意會員條款和隱私權政策", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(List.of(), calls);
        ((android.widget.CheckBox) host.findViewById(R.id.cb_tomato_agree)).setChecked(true);
        click(R.id.ll_guest);
        assertEquals(List.of("guest"), calls);
    }

    @Test
    public void clauseLinksAndResetOpenTheirPages() {
        open();
        TextView clause = host.findViewById(R.id.tv_clause_content);
        Spanned text = (Spanned) clause.getText();
        // The clause text is expected to hold two clickable spans, checked by the text each
        // covers.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("會員條款", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("本平台隱私權保護政策", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[0].onClick(clause);
        // No fields are typed; clicking the content view only builds the page, whose first content
        // child is expected to show the clause text.
        Activity page = redeem(started("tomato_clause1"), android.R.id.content);
        assertTrue(((TextView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0))
                .getText().toString().startsWith("會員條款"));
        links[1].onClick(clause);
        started("tomato_clause2");
        click(R.id.tv_tomato_reset_password);
        started("tomato_reset_password");
    }

    @Test
    public void closeAndBackClearTheUserAndFinishTheHost() {
        TomatoLoginFragment fragment = open();
        AppService.getInstance().setUserData(new com.torrora.android.sdk.model.UserData("m", "t"));
        // The exit control is expected to clear the user in AppService, finish the host and call
        // onLoginCancelled.
        click(R.id.fl_exit);
        assertNull(AppService.getInstance().getUserData());
        assertTrue(host.isFinishing());
        // The back key on the fragment's view is expected to call onLoginCancelled a second time.
        fragment.requireView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("cancelled", "cancelled"), calls);
    }

    @Test
    public void accountPageRefusalsAreToastedAndThePageStays() {
        Intent register = new Intent().putExtra("type", "tomato_register");
        // The first register succeeds, so the second with the same email meets an existing
        // account.
        redeem(register, R.id.tv_signUp, "taken@example.com", "secret1");
        Activity page = redeem(register, R.id.tv_signUp, "taken@example.com", "secret1");
        assertEquals("This email is already registered.", ShadowToast.getTextOfLatestToast());
        // A refused request leaves the page open for another try.
        assertFalse(page.isFinishing());
        Intent login = new Intent().putExtra("type", "tomato_login");
        page = redeem(login, R.id.tv_signUp, "taken@example.com", "wrong12");
        assertEquals("Wrong email or password.", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // The address fails the page's own check, so the form's invalid-email toast appears.
        page = redeem(login, R.id.tv_signUp, "taken@", "secret1");
        assertEquals(page.getString(R.string.hw_error_email_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void resetSendsACodeAndTheNewPasswordLogsIn() {
        redeem(new Intent().putExtra("type", "tomato_register"), R.id.tv_signUp, "reset@example.com", "oldpass1");
        Intent reset = new Intent().putExtra("type", "tomato_reset_password");
        // Sending a code to an address with no account is refused with a toast.
        redeem(reset, R.id.tv_send_code, "nobody@example.com");
        assertEquals("No account has this email.", ShadowToast.getTextOfLatestToast());
        redeem(reset, R.id.tv_send_code, "reset@example.com");
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag(TomatoAccountServer.TAG);
        // The code is taken from the newest log line under the server's tag, dropping everything
        // up to the last ": ".
        String code = log.get(log.size() - 1).msg.replaceAll(".*: ", "");

        // The wrong code is picked to differ from the real one while still being six digits, so it
        // passes the form and reaches the server.
        Activity page = redeem(reset, R.id.tv_submit, "reset@example.com", code.equals("000000") ? "111111" : "000000", "newpass1");
        assertEquals("Wrong code.", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        page = redeem(reset, R.id.tv_submit, "reset@example.com", code, "newpass1");
        assertTrue(page.isFinishing());
        page = redeem(new Intent().putExtra("type", "tomato_login"), R.id.tv_signUp, "reset@example.com", "newpass1");
        // The new password is expected to log in, shown by RESULT_OK on the login page.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
