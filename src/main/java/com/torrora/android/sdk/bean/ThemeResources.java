/*
 * Static getters that each return one fixed resource id for the dialog theme; the int carries no
 * kind, so callers must resolve the two backgrounds as drawables and the four others as colors,
 * for example through the context's resources.
 */
package com.torrora.android.sdk.bean;

import com.torrora.android.sdk.R;

/**
 * The dialog theme: backgrounds are drawable ids, the rest color ids.
 */
public final class ThemeResources {

    public static int getDialogBackground() {
        return R.drawable.hw_dialog_bg;
    }

    public static int getButtonBackground() {
        return R.drawable.hw_dialog_btn_bg;
    }

    public static int getTitleColor() {
        return R.color.hw_dialog_title;
    }

    public static int getMessageColor() {
        return R.color.hw_dialog_message;
    }

    public static int getConfirmTextColor() {
        return R.color.hw_dialog_confirm;
    }

    public static int getCancelTextColor() {
        return R.color.hw_dialog_cancel;
    }
}
