/*
 * Runs ThirdLoginManager's flow as provider "line", claiming results with request code 7003.
 */
package com.torrora.android.sdk.thirdlogin;

/**
 * Line sign-in.
 */
public class LineManager extends ThirdLoginManager {

    public LineManager() {
        super("line", 7003);
    }
}
