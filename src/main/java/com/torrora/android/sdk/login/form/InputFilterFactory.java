package com.torrora.android.sdk.login.form;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Makes the filter that the account inputs put before their length caps.
 */
public class InputFilterFactory {

    /**
     * Drops spaces and non-ASCII characters from what is typed or pasted.
     */
    public static InputFilter create() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char ch = source.charAt(i);
                    if (ch != ' ' && ch < 128) {
                        kept.append(ch);
                    }
                }
                // null keeps the source as it is.
                return kept.length() == end - start ? null : kept;
            }
        };
    }
}
