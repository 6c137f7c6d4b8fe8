package com.torrora.android.sdk.thirdlogin;

/**
 * The outcome of one third-party sign-in.
 */
public interface LoginCallback {

    void onSuccess(String mid, String token, String originToken, String imagePath, String loginType);

    void onCancel();

    void onError(String msg);
}
