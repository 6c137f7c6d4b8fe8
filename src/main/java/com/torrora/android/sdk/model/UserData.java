/*
 * Keeps mid and token as final strings, set only by the constructor, with no getters.
 */
package com.torrora.android.sdk.model;

/**
 * The signed-in account.
 */
public class UserData {

    private final String mid;
    private final String token;

    public UserData(String mid, String token) {
        this.mid = mid;
        this.token = token;
    }
}
