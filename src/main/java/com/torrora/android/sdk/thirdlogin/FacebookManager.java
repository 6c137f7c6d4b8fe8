package com.torrora.android.sdk.thirdlogin;

/**
 * Facebook sign-in. The callback is set on its own, before init().
 */
public class FacebookManager extends ThirdLoginManager {

    public FacebookManager() {
        super("facebook", 7001);
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public void init() {
        // The stand-in sign-in page needs no SDK set-up.
    }
}
