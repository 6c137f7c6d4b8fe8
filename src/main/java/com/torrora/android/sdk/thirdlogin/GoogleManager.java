/*
 * Runs ThirdLoginManager's flow as provider "google", claiming results with request code 7002.
 */
package com.torrora.android.sdk.thirdlogin;

/**
 * Google sign-in.
 */
public class GoogleManager extends ThirdLoginManager {

    public GoogleManager() {
        super("google", 7002);
    }
}
