/*
 * Binds an email field found under an activity or root view, shows a clear icon while it holds
 * text, caps it at 32 characters and gates the submit button on its length. The button becomes
 * clickable at 6 or more email characters, but when code and password fields are both present they
 * must also reach 6. A decor view layout listener moves focus to a dedicated focus view when the
 * visible window height grows. Callers get the address through getEmail, which validates it,
 * rejects any uppercase letter and returns an empty string on failure.
 */
package com.torrora.android.sdk.login.form;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Requires the email container, email field, clear icon and focus view in the searched views,
 * since these are used without null checks; the submit button and the code and password fields are
 * optional and null-checked.
 */
public class EmailForm {
    private Activity activity;
    private View rootView = null;
    private View decorView = null;

    // email
    private LinearLayout emailContainer = null;
    private EditText emailEditText = null;
    private ImageView emailClearIcon = null;
    private TextView focusView = null;
    private TextView submitButton = null;
    /**
     * Read only for their lengths in the button rule; no watcher is attached to them here.
     */
    private EditText passwordEditText = null;
    private EditText codeEditText = null;

    public EmailForm(Activity activity) {
        this.activity = activity;
        bindViews(activity);
        bindListeners();
    }

    public EmailForm(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        bindViewsFromRoot();
        bindListeners();
    }

    private String getString(int resId) {
        return activity.getResources().getString(resId);
    }

    /**
     * Must run before bindListeners, which dereferences the email field and clear icon.
     */
    private void bindViews(Activity activity) {
        decorView = activity.getWindow().getDecorView();

        emailContainer = activity.findViewById(ViewIds.ll_email);
        emailEditText = activity.findViewById(ViewIds.et_email);
        emailClearIcon = activity.findViewById(ViewIds.iv_email_clear);
        focusView = activity.findViewById(ViewIds.tv_focus);
        submitButton = activity.findViewById(ViewIds.tv_submit);
        //init submit button
        if (submitButton != null) {
            submitButton.setBackgroundResource(UtilResources.ButtonBackgrounds.disabled);
            submitButton.setClickable(false);
        }
        codeEditText = activity.findViewById(ViewIds.et_code);
        passwordEditText = activity.findViewById(ViewIds.et_password);
        // Guarded because the password field is optional in this form's layouts.
        if (passwordEditText != null) {
            passwordEditText.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Same lookups as bindViews but scoped to rootView; the decor view still comes from the
     * activity.
     */
    private void bindViewsFromRoot() {
        decorView = activity.getWindow().getDecorView();

        emailContainer = rootView.findViewById(ViewIds.ll_email);
        emailEditText = rootView.findViewById(ViewIds.et_email);
        emailClearIcon = rootView.findViewById(ViewIds.iv_email_clear);
        focusView = rootView.findViewById(ViewIds.tv_focus);
        submitButton = rootView.findViewById(ViewIds.tv_submit);
        //init submit button
        if (submitButton != null) {
            submitButton.setBackgroundResource(UtilResources.ButtonBackgrounds.disabled);
            submitButton.setClickable(false);
        }
        codeEditText = rootView.findViewById(ViewIds.et_code);
        passwordEditText = rootView.findViewById(ViewIds.et_password);
        if (passwordEditText != null) {
            passwordEditText.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Registers the input listeners. Focus moves to the focus view when the
     * visible window height grows by more than 150px (keyboard hidden).
     */
    private void bindListeners() {
        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    private final Rect visibleFrame = new Rect();
                    // Previous visible height; zero makes the first layout pass only record a
                    // value.
                    private int lastHeight;

                    @Override
                    public void onGlobalLayout() {
                        decorView.getWindowVisibleDisplayFrame(visibleFrame);
                        int currentHeight = visibleFrame.height();
                        // Example: a rise from 900 to 1050 does not move focus because 1050 < 1050
                        // fails, while a rise from 900 to 1051 does.
                        if ((lastHeight != 0) && (lastHeight <= (currentHeight+150)) && ((lastHeight+150) < currentHeight)) {
                            requestFocusOnView();
                        }
                        lastHeight = currentHeight;
                    }
                });

        // Replaces any filters from the layout; the length filter limits the address to 32
        // characters.
        emailEditText.setFilters(new InputFilter[]{InputFilterFactory.create(),new InputFilter.LengthFilter(32)});
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!"".equals(emailEditText.getText().toString())) {
                    emailClearIcon.setVisibility(View.VISIBLE);
                } else {
                    emailClearIcon.setVisibility(View.GONE);
                }

                //when editText change, change button status
                if (submitButton != null) {
                    // Example: email 7, code 6 and password 3 end disabled. With only one of code
                    // or password present, the extra check is skipped and the email length alone
                    // decides.
                    if (editable.length() >= 6) {
                        submitButton.setBackgroundResource(UtilResources.ButtonBackgrounds.enabled);
                        submitButton.setClickable(true);
                        if (codeEditText != null && passwordEditText != null) {
                            if (codeEditText.getText().length() < 6 || passwordEditText.getText().length() < 6) {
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

        emailClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher, which hides this icon and disables the
                // button.
                emailEditText.setText("");
            }
        });
    }

    private void requestFocusOnView() {
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        focusView.requestFocus();
        focusView.requestFocusFromTouch();
    }

    /**
     * Checks FormValidator first, then rejects an address containing an uppercase letter with its
     * own message; only an address passing both checks resets the container to normal.
     */
    private boolean validateEmail() {
        String email = emailEditText.getText().toString();
        Pattern pattern = Pattern.compile("(\\w*)[A-Z]");
        boolean isEmailValid = FormValidator.isValidEmail(email);
        if (!isEmailValid) {
            if (TextUtils.isEmpty(email)) {
                showToast(getString(StringIds.hw_error_email_empty));
            } else {
                showToast(getString(StringIds.hw_error_email_invalid));
            }
            emailContainer.setBackgroundResource(DrawableIds.hw_inputbox_bg_error);
            return false;
        } else {
            Matcher matcher = pattern.matcher(email);
            // find looks through the whole address, so an uppercase letter anywhere is caught.
            if (matcher.find()) {
                showToast(getString(StringIds.hw_error_email_uppercase));
                emailContainer.setBackgroundResource(DrawableIds.hw_inputbox_bg_error);
                return false;
            } else {
                emailContainer.setBackgroundResource(DrawableIds.hw_inputbox_bg_normal);
                return true;
            }
        }
    }

    /**
     * An empty string signals failure; each call re-validates and may show a toast.
     */
    public String getEmail() {
        boolean isEmailValid = validateEmail();
        String email = "";
        if (isEmailValid) {
            email = emailEditText.getText().toString();
        }
        return email;
    }

    /**
     * Delegates to ToastHelper with the activity as context.
     */
    public void showToast(String tip) {

        ToastHelper.show(activity, tip);
    }

}
