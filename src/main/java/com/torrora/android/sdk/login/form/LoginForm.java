/*
 * Wires up an email and password login form inside a given root view. It finds the inputs, caps
 * their length, and keeps the clear icons, the password eye icon and the optional sign-up button
 * in step with the typed text. A layout listener on the window's decor view watches the visible
 * height and moves focus to a placeholder view when the soft keyboard closes. getEmail and
 * getPassword validate first; on failure they show a toast, mark the box as an error and return an
 * empty string. The constructor must run initViews before initListeners, because the listeners use
 * the views it looks up.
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
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrora.android.sdk.SdkResourceIds;
import com.torrora.android.sdk.login.fragment.FormValidator;
import com.torrora.android.sdk.utils.UtilResources;

import java.util.regex.Pattern;

public class LoginForm {

    private Activity activity = null;
    private View rootView = null;
    private View decorView = null;
    private LinearLayout emailLayout = null;
    private EditText emailInput = null;
    private ImageView emailClearIcon = null;
    private LinearLayout passwordLayout = null;
    private EditText passwordInput = null;
    private ImageView passwordEyeIcon = null;
    private ImageView passwordClearIcon = null;
    /**
     * Read by the password watcher: while it is false, the eye icon is shown and hidden together
     * with the clear icon.
     */
    private boolean isEyeVisibility = false;
    private EditText codeInput = null;
    /**
     * The placeholder that takes focus when the keyboard closes, so neither input keeps the
     * cursor.
     */
    private TextView focusView = null;
    private TextView signUpButton = null;

    /**
     * The views come from rootView but the decor view comes from activity, so rootView must
     * already be inflated and hold the ids used in initViews.
     */
    public LoginForm(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        initViews();
        initListeners();
    }

    private String getString(int resid) {
        return this.activity.getResources().getString(resid);
    }

    private void initViews() {
        decorView = activity.getWindow().getDecorView();
        emailLayout = rootView.findViewById(SdkResourceIds.ViewIds.ll_email);
        emailInput = rootView.findViewById(SdkResourceIds.ViewIds.et_email);
        emailClearIcon = rootView.findViewById(SdkResourceIds.ViewIds.iv_email_clear);
        passwordLayout = rootView.findViewById(SdkResourceIds.ViewIds.ll_password);
        passwordInput = rootView.findViewById(SdkResourceIds.ViewIds.et_password);
        passwordInput.setTypeface(Typeface.DEFAULT); // 密码变换时字体会自动变成等宽字体，所以要强制换回默认字体
        passwordEyeIcon = rootView.findViewById(SdkResourceIds.ViewIds.iv_password_eye);
        passwordClearIcon = rootView.findViewById(SdkResourceIds.ViewIds.iv_password_clear);
        codeInput = rootView.findViewById(SdkResourceIds.ViewIds.et_code);
        focusView = rootView.findViewById(SdkResourceIds.ViewIds.tv_focus);
        signUpButton = rootView.findViewById(SdkResourceIds.ViewIds.tv_signUp);
        // The sign-up button is optional in the layout. It starts in the disabled style until the
        // text watchers see both fields long enough.
        if (signUpButton != null) {
            signUpButton.setBackgroundResource(UtilResources.ButtonBackgrounds.disabled);
        }
    }

    private void initListeners() {
        // 监听软键盘收起
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // 用于存储上一次的可见高度
            private int lastHeight;
            // 用于存放矩形的位置信息
            private final Rect visibleRectangle = new Rect();

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(visibleRectangle);
                // visibleRectangle：表示UI显示窗口的矩形，其大小会根据软键盘的显示而变化
                // 当前高度比上一次高出150以上，说明软键盘收起了，此时把焦点移到占位视图
                if (lastHeight != 0 && lastHeight <= visibleRectangle.height() + 150) {
                    // Focus moves only when the height grows by more than 150 px. With lastHeight
                    // 1000, a new height of 1200 gives 1150 < 1200, so focus moves; a height of
                    // 1100 does not. The zero check skips the first pass, when no height has been
                    // stored yet.
                    if ((lastHeight + 150) < visibleRectangle.height()) {
                        requestFocusView();
                    }
                }
                // 存放当前显示高度，用于下一次比较
                lastHeight = visibleRectangle.height();
            }
        });

        // The factory filter runs before the length cap, which limits passwords to 20 characters
        // and emails to 32.
        passwordInput.setFilters(new InputFilter[]{InputFilterFactory.create(), new InputFilter.LengthFilter(20)});
        emailInput.setFilters(new InputFilter[]{InputFilterFactory.create(), new InputFilter.LengthFilter(32)});

        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!"".equals(emailInput.getText().toString())) {
                    emailClearIcon.setVisibility(View.VISIBLE);
                } else {
                    emailClearIcon.setVisibility(View.GONE);
                }
                if (signUpButton != null) {
                    // The style reflects length only: both fields need at least 6 characters, so a
                    // 6-character email with a 5-character password stays disabled. The password
                    // watcher applies the same rule, so typing in either field updates the button.
                    if (passwordInput.getText().length() >= 6 && s.length() >= 6) {
                        signUpButton.setBackgroundResource(UtilResources.ButtonBackgrounds.enabled);
                    } else {
                        signUpButton.setBackgroundResource(UtilResources.ButtonBackgrounds.disabled);
                    }
                }
            }
        });

        emailClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires the watcher above, which hides this icon and resets the
                // button style.
                emailInput.setText("");
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text present shows the clear icon and empty text hides it; the eye icon follows
                // the same rule only while isEyeVisibility is false.
                if (!"".equals(passwordInput.getText().toString())) {
                    if (!isEyeVisibility) {
                        passwordEyeIcon.setVisibility(View.VISIBLE);
                    }
                    passwordClearIcon.setVisibility(View.VISIBLE);
                } else {
                    if (!isEyeVisibility) {
                        passwordEyeIcon.setVisibility(View.GONE);
                    }
                    passwordClearIcon.setVisibility(View.GONE);
                }
                if (signUpButton != null) {
                    if (emailInput.getText().length() >= 6 && s.length() >= 6) {
                        signUpButton.setBackgroundResource(UtilResources.ButtonBackgrounds.enabled);
                    } else {
                        signUpButton.setBackgroundResource(UtilResources.ButtonBackgrounds.disabled);
                    }
                }
            }
        });

        // 密码默认不可见，点击"眼睛图标"后切换密码可见状态
        passwordEyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordInput.getTransformationMethod() != HideReturnsTransformationMethod.getInstance())//如果输入的是隐藏文本,就切换成显示文本、换一张图片
                {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Puts the cursor back at the end of the text after the transformation
                    // changes.
                    passwordInput.setSelection(passwordInput.getText().length());
                    passwordEyeIcon.setBackgroundResource(SdkResourceIds.DrawableIds.hw_eye_open);
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().length());
                    passwordEyeIcon.setBackgroundResource(SdkResourceIds.DrawableIds.hw_eye_close);
                }
            }
        });

        passwordClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordInput.setText("");
            }
        });
    }


    /**
     * Makes the placeholder focusable in both normal and touch mode first, since a view that
     * cannot take focus ignores the request.
     */
    private void requestFocusView() {
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        focusView.requestFocus();
        focusView.requestFocusFromTouch();
    }


    private boolean checkEmail() {
        String email = emailInput.getText().toString();
        Pattern pattern = Pattern.compile("(\\w*)[A-Z]");
        boolean ret = FormValidator.isValidEmail(email);
        if (!ret) {
            if (TextUtils.isEmpty(email)) {
                showToast(getString(SdkResourceIds.StringIds.hw_error_email_empty));
            } else {
                showToast(getString(SdkResourceIds.StringIds.hw_error_email_invalid));
            }
            emailLayout.setBackgroundResource(SdkResourceIds.DrawableIds.hw_inputbox_bg_error);
        } else {
            if (pattern.matcher(email).find()) {
                ret = false;
                Log.d("Email", "邮箱包含大写字母！！！");
                showToast(getString(SdkResourceIds.StringIds.hw_error_email_uppercase));
                emailLayout.setBackgroundResource(SdkResourceIds.DrawableIds.hw_inputbox_bg_error);
            } else {
                Log.d("Email", "正确的邮箱");
                emailLayout.setBackgroundResource(SdkResourceIds.DrawableIds.hw_inputbox_bg_normal);
            }

        }

        return ret;
    }

    /**
     * Follows the same flow as checkEmail without the uppercase stage.
     */
    private boolean checkPassword() {
        String pwd = passwordInput.getText().toString();
        boolean ret = FormValidator.isValidPassword(pwd);
        if (!ret) {
            if (TextUtils.isEmpty(pwd)) {
                showToast(getString(SdkResourceIds.StringIds.hw_error_password_empty));
            } else {
                showToast(getString(SdkResourceIds.StringIds.hw_error_password_invalid));
            }
            passwordLayout.setBackgroundResource(SdkResourceIds.DrawableIds.hw_inputbox_bg_error);
        } else {
            passwordLayout.setBackgroundResource(SdkResourceIds.DrawableIds.hw_inputbox_bg_normal);
        }

        return ret;
    }

    /**
     * Forces the masked state and the closed-eye icon, as in the eye toggle's second branch, so
     * the next eye tap shows the password.
     */
    public void hidePassword() {
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordInput.setSelection(passwordInput.getText().length());
        passwordEyeIcon.setBackgroundResource(SdkResourceIds.DrawableIds.hw_eye_close);
    }

    public void showToast(String msg) {
        ToastHelper.show(activity, msg);
    }

    /**
     * Each setText fires its watcher, so the icons and the sign-up style reset too.
     */
    public void clearInputs() {
        passwordInput.setText("");
        emailInput.setText("");
    }

    /**
     * Validation runs on every call and may show a toast; callers get "" when the check fails.
     */
    public String getPassword() {
        if (checkPassword()) {
            return passwordInput.getText().toString();
        }
        return "";
    }

    public String getEmail() {
        if (checkEmail()) {
            return emailInput.getText().toString();
        }
        return "";
    }

    /**
     * The code field is optional in the layout. Without it the result is "", and no validation
     * runs.
     */
    public String getCode() {
        if (codeInput != null) {
            return codeInput.getText().toString();
        }
        return "";
    }
}
