package com.torrora.android.sdk.thirdlogin;

import android.app.Activity;
import android.content.Intent;

import standin.SignInActivity;

/**
 * Starts a provider's sign-in for result and turns that result into the callback. The sign-in page
 * is the stand-in in stubs/; its result carries "id", "token" and "picture", or "error".
 */
public class ThirdLoginManager {

    private final String provider;
    private final int requestCode;
    protected LoginCallback callback;

    protected ThirdLoginManager(String provider, int requestCode) {
        this.provider = provider;
        this.requestCode = requestCode;
    }

    public void init(Activity activity, LoginCallback callback) {
        this.callback = callback;
    }

    public void login(Activity activity) {
        Intent intent = new Intent(activity, SignInActivity.class);
        intent.putExtra("provider", provider);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Results of other requests are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            String token = data.getStringExtra("token");
            callback.onSuccess(data.getStringExtra("id"), token, token, data.getStringExtra("picture"), provider);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError(data.getStringExtra("error"));
        }
    }
}
