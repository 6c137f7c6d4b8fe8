/*
 * Builds one of three layouts in onCreate from the "type" extra and wires its buttons to
 * submitAccount, sendCode or resetPassword. Each handler reads fields through its form and stops
 * at the first empty value, then calls TomatoAccountServer; a Refusal becomes a toast and leaves
 * the page open, while success finishes it.
 */
package com.torrora.android.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.login.form.CodePasswordForm;
import com.torrora.android.sdk.login.form.EmailForm;
import com.torrora.android.sdk.login.form.LoginForm;
import com.torrora.android.sdk.login.form.ToastHelper;
import com.torrora.android.sdk.model.UserData;
import com.torrora.android.sdk.service.AppService;

import standin.TomatoAccountServer;

/**
 * The SDK's account page, chosen by the "type" extra: tomato_clause1 and tomato_clause2 show that
 * clause; tomato_login and tomato_register log in or register and return RESULT_OK with "mid" and
 * "token"; tomato_reset_password has a code sent to the email and sets a new password with it.
 */
public class RedeemCode extends Activity {

    /**
     * Read once in onCreate; a missing or unknown type shows no content and leaves every form
     * null.
     */
    private String type;
    /**
     * Only the forms for the chosen type are created; the others stay null.
     */
    private LoginForm loginForm;
    private EmailForm emailForm;
    private CodePasswordForm codePasswordForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        // Literal-first equals keeps a null type from throwing.
        if ("tomato_clause1".equals(type) || "tomato_clause2".equals(type)) {
            TextView clause = new TextView(this);
            // Clause pages are a bare TextView with the clause string; they have no buttons and
            // return no result.
            clause.setText("tomato_clause1".equals(type) ? R.string.hw_tomato_clause1 : R.string.hw_tomato_clause2);
            setContentView(clause);
        } else if ("tomato_login".equals(type) || "tomato_register".equals(type)) {
            View root = getLayoutInflater().inflate(R.layout.hw_activity_tomato_account, null);
            setContentView(root);
            TextView signUp = root.findViewById(R.id.tv_signUp);
            signUp.setText("tomato_login".equals(type) ? R.string.hw_tomato_login : R.string.hw_tomato_register);
            // Set before the form, which then starts the button disabled.
            signUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitAccount();
                }
            });
            // The form gets the inflated root, whose fields its getters read.
            loginForm = new LoginForm(this, root);
        } else if ("tomato_reset_password".equals(type)) {
            View root = getLayoutInflater().inflate(R.layout.hw_activity_reset_password, null);
            setContentView(root);
            root.findViewById(R.id.tv_send_code).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendCode();
                }
            });
            root.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetPassword();
                }
            });
            emailForm = new EmailForm(this, root);
            codePasswordForm = new CodePasswordForm(this, root);
        }
    }

    private void submitAccount() {
        // Each getter toasts its own refusal, so the next field is checked only after a valid one.
        String email = loginForm.getEmail();
        // An empty string is the getter's refusal, not a value to send.
        if (email.isEmpty()) {
            return;
        }
        String password = loginForm.getPassword();
        if (password.isEmpty()) {
            return;
        }
        try {
            // account[0] is the mid and account[1] the token, both stored in AppService and
            // returned in the result.
            String[] account = "tomato_register".equals(type)
                    ? TomatoAccountServer.register(email, password)
                    : TomatoAccountServer.login(email, password);
            AppService.getInstance().setUserData(new UserData(account[0], account[1]));
            setResult(RESULT_OK, new Intent().putExtra("mid", account[0]).putExtra("token", account[1]));
            finish();
        } catch (TomatoAccountServer.Refusal e) {
            // A refusal leaves the page open with no result set, so the user can correct the
            // fields and tap again.
            ToastHelper.show(this, e.getMessage());
        }
    }

    private void sendCode() {
        // Sending a code needs only the email field.
        String email = emailForm.getEmail();
        if (email.isEmpty()) {
            return;
        }
        try {
            TomatoAccountServer.sendCode(email);
            ToastHelper.show(this, getString(R.string.hw_code_sent));
        } catch (TomatoAccountServer.Refusal e) {
            ToastHelper.show(this, e.getMessage());
        }
    }

    private void resetPassword() {
        String email = emailForm.getEmail();
        if (email.isEmpty()) {
            return;
        }
        // Checks go email, code, then password, each stopping at the first empty value.
        String code = codePasswordForm.getCode();
        if (code.isEmpty()) {
            return;
        }
        String password = codePasswordForm.getPassword();
        if (password.isEmpty()) {
            return;
        }
        try {
            TomatoAccountServer.resetPassword(email, code, password);
            ToastHelper.show(this, getString(R.string.hw_password_reset));
            // Finishing without setResult leaves the caller with RESULT_CANCELED and no data,
            // unlike login and register.
            finish();
        } catch (TomatoAccountServer.Refusal e) {
            ToastHelper.show(this, e.getMessage());
        }
    }
}
