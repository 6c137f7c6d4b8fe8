package com.torrora.android.sdk.login.fragment;

import java.util.regex.Pattern;

/**
 * The rules that the login forms check input against.
 */
public class FormValidator {

    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    private static final Pattern CODE = Pattern.compile("[0-9]{6}");

    /**
     * An address like name@host.tld.
     */
    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * 6 to 20 characters.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 20;
    }

    /**
     * Exactly 6 digits.
     */
    public static boolean isValidCode(String code) {
        return code != null && CODE.matcher(code).matches();
    }
}
