/*
 * Gathers resource ids into nested classes by kind, each constant repeating the R field of the
 * same name, so code can reach them through one class per kind; renaming a resource means changing
 * its constant here too.
 */
package com.torrora.android.sdk;

/**
 * The resource ids that the SDK's views and dialogs look up, grouped by kind.
 */
public final class SdkResourceIds {

    /**
     * A style resource id, to be applied as a style or theme, not used as a color or drawable.
     */
    public static final class StyleIds {
        public static final int hw_activityDialog = R.style.hw_activityDialog;
    }

    /**
     * Layout ids, to be inflated; hw_base_dialog and hw_fragment_tomato_login are the only two.
     */
    public static final class LayoutIds {
        public static final int hw_base_dialog = R.layout.hw_base_dialog;
        public static final int hw_fragment_tomato_login = R.layout.hw_fragment_tomato_login;
    }

    /**
     * View ids looked up inside inflated layouts; several are the same ids ExampleMain finds on
     * screen, such as et_email, tv_signUp, ll_guest, cb_tomato_agree, fl_exit and dialog_left_btn.
     */
    public static final class ViewIds {
        public static final int ll_email = R.id.ll_email;
        public static final int et_email = R.id.et_email;
        public static final int iv_email_clear = R.id.iv_email_clear;
        public static final int ll_password = R.id.ll_password;
        public static final int et_password = R.id.et_password;
        public static final int iv_password_eye = R.id.iv_password_eye;
        public static final int iv_password_clear = R.id.iv_password_clear;
        public static final int ll_code = R.id.ll_code;
        public static final int et_code = R.id.et_code;
        public static final int iv_code_clear = R.id.iv_code_clear;
        public static final int tv_focus = R.id.tv_focus;
        public static final int tv_signUp = R.id.tv_signUp;
        public static final int tv_submit = R.id.tv_submit;
        public static final int dialog_base_layout = R.id.dialog_base_layout;
        public static final int fl_exit = R.id.fl_exit;
        public static final int dialog_txt_title = R.id.dialog_txt_title;
        public static final int dialog_txt_message = R.id.dialog_txt_message;
        public static final int dialog_left_btn = R.id.dialog_left_btn;
        public static final int dialog_right_btn = R.id.dialog_right_btn;
        public static final int ll_guest = R.id.ll_guest;
        public static final int ll_tomato_login = R.id.ll_tomato_login;
        public static final int tv_clause_content = R.id.tv_clause_content;
        public static final int tv_tomato_register = R.id.tv_tomato_register;
        public static final int tv_tomato_reset_password = R.id.tv_tomato_reset_password;
        public static final int cb_tomato_agree = R.id.cb_tomato_agree;
    }

    /**
     * String resource ids, to be resolved with getString or passed where a resource id is
     * accepted; the hw_error_ ones come as an empty and an invalid message per field, with one
     * more for email.
     */
    public static final class StringIds {
        public static final int hw_error_email_empty = R.string.hw_error_email_empty;
        public static final int hw_error_email_invalid = R.string.hw_error_email_invalid;
        public static final int hw_error_email_uppercase = R.string.hw_error_email_uppercase;
        public static final int hw_error_password_empty = R.string.hw_error_password_empty;
        public static final int hw_error_password_invalid = R.string.hw_error_password_invalid;
        public static final int hw_error_code_empty = R.string.hw_error_code_empty;
        public static final int hw_error_code_invalid = R.string.hw_error_code_invalid;
        public static final int hw_accountCenter_warm = R.string.hw_accountCenter_warm;
        public static final int hw_accountCenter_msg_logout = R.string.hw_accountCenter_msg_logout;
        public static final int hw_accountCenter_warm_sure = R.string.hw_accountCenter_warm_sure;
        public static final int hw_accountCenter_warm_cancel = R.string.hw_accountCenter_warm_cancel;
        public static final int hw_logout_title = R.string.hw_logout_title;
        public static final int hw_logout_content = R.string.hw_logout_content;
        public static final int hw_logout_ok = R.string.hw_logout_ok;
        public static final int hw_logout_cancel = R.string.hw_logout_cancel;
        public static final int hw_94hi_clause_content = R.string.hw_94hi_clause_content;
    }

    /**
     * Drawable ids in two pairs, hw_eye_open with hw_eye_close and hw_inputbox_bg_error with
     * hw_inputbox_bg_normal.
     */
    public static final class DrawableIds {
        public static final int hw_eye_open = R.drawable.hw_eye_open;
        public static final int hw_eye_close = R.drawable.hw_eye_close;
        public static final int hw_inputbox_bg_error = R.drawable.hw_inputbox_bg_error;
        public static final int hw_inputbox_bg_normal = R.drawable.hw_inputbox_bg_normal;
    }

    /**
     * A color resource id, to be resolved through the resources, not used as a color value itself.
     */
    public static final class ColorIds {
        public static final int hw_clause_content_color = R.color.hw_clause_content_color;
    }
}
