/*
 * Wires a verification-code field and a password field, found either in an activity or under a
 * given root view, to listeners that keep the submit button's background and clickability in step
 * with field lengths. Both text watchers apply one rule: code and password must each have at least
 * 6 characters, and when an email field is present it must have at least 6 too. A layout listener
 * on the window's decor view moves focus to a dedicated focus view when the visible frame grows.
 * Callers read values through getCode and getPassword, which validate on each call, mark the
 * field's container and return an empty string on failure.
 */
package com.torrora.android.sdk.login.form;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrora.android.sdk.SdkResourceIds.DrawableIds;
import com.torrora.android.sdk.SdkResourceIds.StringIds;
import com.torrora.android.sdk.SdkResourceIds.ViewIds;
import com.torrora.android.sdk.login.fragment.FormValidator;
import com.torrora.android.sdk.utils.UtilResources;

/**
 * Expects the searched views to hold the code and password fields, the clear and eye icons and the
 * focus view, since these are dereferenced without null checks; the submit button and email field
 * may be absent.
 */
public class CodePasswordForm {
    private Activity activity;
    private View rootView = null;

    /**
     * Always taken from the activity's window, even when a root view is given, because its tree
     * observer drives the focus handling.
     */
    private View decorView = null;

    // verification code
    private LinearLayout codeContainer = null;
    private EditText codeEditText = null;
    private ImageView codeClearIcon = null;

    // password
    private LinearLayout passwordContainer = null;
    private EditText passwordEditText = null;
    private ImageView passwordEyeIcon = null;

    /**
     * Receives focus when the visible window height jumps; it is made focusable only at that
     * moment, by requestFocusOnView.
     */
    private TextView focusView = null;
    private TextView submitButton = null;
    /**
     * Optional; when present its length also gates the submit button, but no listener here watches
     * it, so only code or password edits re-check it.
     */
    private EditText emailEditText = null;

    /**
     * Binds from the activity's content, so the layout must already be set or the lookups return
     * null; views are bound before listeners because the listeners dereference them.
     */
    public CodePasswordForm(Activity activity) {
        this.activity = activity;
        bindViews(activity);
        bindListeners();
        // The password starts in plain text, and the eye toggle treats this transformation as the
        // shown state.
        passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    /**
     * Lookups go through rootView, but the decor view still comes from the activity.
     */
    public CodePasswordForm(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        bindViewsFromRoot();
        bindListeners();
        passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    private String getString(int resId) {
        return activity.getResources().getString(resId);
    }

    /**
     * A missing optional view, the submit button or email field, leaves its field null.
     */
    private void bindViews(Activity activity) {

        decorView = activity.getWindow().getDecorView();

        codeContainer = activity.findViewById(ViewIds.ll_code);
        codeEditText = activity.findViewById(ViewIds.et_code);
        codeClearIcon = activity.findViewById(ViewIds.iv_code_clear);

        passwordContainer = activity.findViewById(ViewIds.ll_password);
        passwordEditText = activity.findViewById(ViewIds.et_password);
        passwordEditText.setTypeface(Typeface.DEFAULT);
        passwordEyeIcon = activity.findViewById(ViewIds.iv_password_eye);
        focusView = activity.findViewById(ViewIds.tv_focus);

        submitButton = activity.findViewById(ViewIds.tv_submit);
        //init submit button
        if (submitButton != null) {
            // The button starts disabled and only a text watcher can enable it, so text already in
            // the fields at bind time does not enable it until a watched field changes.
            submitButton.setBackgroundResource(UtilResources.ButtonBackgrounds.disabled);
            submitButton.setClickable(false);
        }
        emailEditText = activity.findViewById(ViewIds.et_email);

    }

    /**
     * Same lookups as bindViews but scoped to rootView, so ids outside that subtree resolve to
     * null.
     */
    private void bindViewsFromRoot() {

        decorView = activity.getWindow().getDecorView();

        codeContainer = rootView.findViewById(ViewIds.ll_code);
        codeEditText = rootView.findViewById(ViewIds.et_code);
        codeClearIcon = rootView.findViewById(ViewIds.iv_code_clear);

        passwordContainer = rootView.findViewById(ViewIds.ll_password);
        passwordEditText = rootView.findViewById(ViewIds.et_password);
        passwordEditText.setTypeface(Typeface.DEFAULT);
        passwordEyeIcon = rootView.findViewById(ViewIds.iv_password_eye);
        focusView = rootView.findViewById(ViewIds.tv_focus);

        submitButton = rootView.findViewById(ViewIds.tv_submit);
        //init submit button
        if (submitButton != null) {
            submitButton.setBackgroundResource(UtilResources.ButtonBackgrounds.disabled);
            submitButton.setClickable(false);
        }
        emailEditText = rootView.findViewById(ViewIds.et_email);

    }

    /**
     * Registers the input listeners. Focus moves to the focus view when the
     * visible window height grows by more than 150px (keyboard hidden).
     */
    private void bindListeners() {
        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    private final Rect visibleFrame = new Rect();
                    // Zero until the first layout pass, which only records the height, so the
                    // first callback never moves focus.
                    private int lastHeight;

                    @Override
                    public void onGlobalLayout() {
                        decorView.getWindowVisibleDisplayFrame(visibleFrame);
                        int currentHeight = visibleFrame.height();
                        // Example: lastHeight 1000 and currentHeight 1600 give 1000 <= 1750 and
                        // 1150 < 1600, so focus moves; a rise to 1100 fails 1150 < 1100, and a
                        // shrink from 1600 to 1000 fails 1600 <= 1150.
                        if ((lastHeight != 0) && (lastHeight <= (currentHeight+150)) && ((lastHeight+150) < currentHeight)) {
                            requestFocusOnView();
                        }
                        lastHeight = currentHeight;
                    }
                });

        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
            }
        };
        codeEditText.setOnFocusChangeListener(focusChangeListener);
        passwordEditText.setOnFocusChangeListener(focusChangeListener);
        // setFilters replaces any filters from the layout, such as an XML maxLength; the length
        // filter caps the password at 20 characters.
        passwordEditText.setFilters(new InputFilter[]{InputFilterFactory.create(),new InputFilter.LengthFilter(20)});

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the code is non-empty.
                if (!"".equals(codeEditText.getText().toString())) {
                    codeClearIcon.setVisibility(View.VISIBLE);
                } else {
                    codeClearIcon.setVisibility(View.GONE);
                }
                //when editText change, change button status
                if (submitButton != null) {
                    // Edits to the code field enable the button when the code and password each
                    // have at least 6 characters and, if an email field exists, the email has at
                    // least 6. This is the password watcher's rule, so the button does not depend
                    // on which field changed last.
                    if (passwordEditText.getText().length() >= 6 && editable.length() >= 6) {
                        // Enables first, then falls back to disabled if an email field exists and
                        // is short. Example: code 6, password 8 and email 5 leave the button
                        // disabled; with no email field, code 6 and password 8 enable it.
                        submitButton.setBackgroundResource(UtilResources.ButtonBackgrounds.enabled);
                        submitButton.setClickable(true);
                        if (emailEditText != null) {
                            if (emailEditText.getText().length() < 6) {
                                submitButton.setBackgroundResource(UtilResources.ButtonBackgrounds.disabled);
                                submitButton.setClickable(false);
                            }
                        }
                    } else {
                        submitButton.setBackgroundResource(UtilResources.ButtonBackgrounds.disabled);
                        submitButton.setClickable(false);
                    }
                }

            }
        });

        codeClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the code watcher, which hides this icon and disables the
                // button.
                codeEditText.setText("");
            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!"".equals(passwordEditText.getText().toString())) {
                    passwordEyeIcon.setVisibility(View.VISIBLE);
                } else {
                    passwordEyeIcon.setVisibility(View.GONE);
                }
                //when editText change, change button status
                if (submitButton != null) {
                    // Same rule as the code watcher with the roles swapped, so the outcome does
                    // not depend on which of the two fields changed last.
                    if (codeEditText.getText().length() >= 6 && editable.length() >= 6) {
                        submitButton.setBackgroundResource(UtilResources.ButtonBackgrounds.enabled);
                        submitButton.setClickable(true);
                        if (emailEditText != null) {
                            if (emailEditText.getText().length() < 6) {
                                submitButton.setBackgroundResource(UtilResources.ButtonBackgrounds.disabled);
                                submitButton.setClickable(false);
                            }
                        }
                    } else {
                        submitButton.setBackgroundResource(UtilResources.ButtonBackgrounds.disabled);
                        submitButton.setClickable(false);
                    }
                }

            }
        });

        passwordEyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares by identity with the shared singleton; any other transformation,
                // including the password one, counts as hidden and flips to shown.
                if (passwordEditText.getTransformationMethod() != HideReturnsTransformationMethod.getInstance()) {
                    //show
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation can move the caret, so it is put back at the end
                    // of the text.
                    passwordEditText.setSelection(passwordEditText.getText().length());
                    passwordEyeIcon.setBackgroundResource(DrawableIds.hw_eye_open);
                } else {
                    //hide
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEditText.setSelection(passwordEditText.getText().length());
                    passwordEyeIcon.setBackgroundResource(DrawableIds.hw_eye_close);
                }
            }
        });


    }

    /**
     * Enables focusability for both key and touch mode just before requesting focus, so focus
     * moves off the edit fields onto this view.
     */
    private void requestFocusOnView() {
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        focusView.requestFocus();
        focusView.requestFocusFromTouch();
    }


    /**
     * Shows the empty-code message when nothing is typed and the invalid-code message otherwise;
     * success resets the container background, so an earlier error mark clears.
     */
    private boolean validateCode() {
        String code = codeEditText.getText().toString();
        boolean isCodeValid = FormValidator.isValidCode(code);
        if (!isCodeValid) {
            if (TextUtils.isEmpty(code)) {
                showToast(getString(StringIds.hw_error_code_empty));
            } else {
                showToast(getString(StringIds.hw_error_code_invalid));
            }
            codeContainer.setBackgroundResource(DrawableIds.hw_inputbox_bg_error);
            return false;
        } else {
            codeContainer.setBackgroundResource(DrawableIds.hw_inputbox_bg_normal);
            return true;
        }
    }

    /**
     * Same pattern as validateCode, using the password messages and the password container.
     */
    private boolean validatePassword() {
        String password = passwordEditText.getText().toString();
        boolean isPwdValid = FormValidator.isValidPassword(password);
        if (!isPwdValid) {
            if (TextUtils.isEmpty(password)) {
                showToast(getString(StringIds.hw_error_password_empty));
            } else {
                showToast(getString(StringIds.hw_error_password_invalid));
            }

            passwordContainer.setBackgroundResource(DrawableIds.hw_inputbox_bg_error);
            return false;
        } else {
            passwordContainer.setBackgroundResource(DrawableIds.hw_inputbox_bg_normal);
            return true;
        }
    }

    /**
     * An empty string means validation failed, so callers must treat it as failure; each call
     * re-validates and can show a toast.
     */
    public String getPassword() {
        boolean isPwdValid = validatePassword();
        String pwd = "";
        if (isPwdValid) {
            pwd = passwordEditText.getText().toString();
        }
        return pwd;
    }

    /**
     * Delegates to ToastHelper with the activity as context.
     */
    public void showToast(String tip) {
        ToastHelper.show(activity, tip);
    }

    /**
     * Returns the code only when valid; otherwise it returns an empty string after the toast and
     * error background.
     */
    public String getCode() {
        String code = "";
        boolean isCodeValid = validateCode();
        if (isCodeValid) {
            code = codeEditText.getText().toString();
        }
        return code;
    }

}
