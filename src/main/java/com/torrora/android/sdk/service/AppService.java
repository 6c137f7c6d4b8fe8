package com.torrora.android.sdk.service;

import com.torrora.android.sdk.model.UserData;

/**
 * Process-wide holder of the signed-in user; null when nobody is signed in.
 */
public class AppService {

    private static final AppService instance = new AppService();
    private UserData userData;

    public static AppService getInstance() {
        return instance;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }
}
