/*
 * Runs ThirdLoginManager's flow as provider "twitter", claiming results with request code 7004.
 */
package com.torrora.android.sdk.thirdlogin;

/**
 * Twitter sign-in.
 */
public class TwitterManager extends ThirdLoginManager {

    public TwitterManager() {
        super("twitter", 7004);
    }
}
