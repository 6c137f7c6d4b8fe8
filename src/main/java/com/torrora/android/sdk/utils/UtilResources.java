package com.torrora.android.sdk.utils;

import com.torrora.android.sdk.R;

/**
 * Shared drawables of the SDK's forms.
 */
public final class UtilResources {

    /**
     * The submit and sign-up button backgrounds, following whether the typed input may be sent.
     */
    public static final class ButtonBackgrounds {
        public static final int enabled = R.drawable.hw_btn_enabled;
        public static final int disabled = R.drawable.hw_btn_disabled;
    }
}
