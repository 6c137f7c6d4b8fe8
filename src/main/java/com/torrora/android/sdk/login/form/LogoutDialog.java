/*
 * Builds a themed confirmation dialog for logging out or for leaving the account centre, with
 * confirm on the left, cancel on the right and a separate exit area. The constructor inflates the
 * layout, fills in texts and theme colours through setupViews, then binds the click targets to a
 * LogoutListener. show sizes the window as a fraction of the screen, and every click reports to
 * the listener before dismissing.
 */
package com.torrora.android.sdk.login.form;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrora.android.sdk.DisplayConfig;
import com.torrora.android.sdk.SdkResourceIds;
import com.torrora.android.sdk.bean.ThemeResources;

public class LogoutDialog {

    private Activity activity = null;
    private Dialog dialog = null;
    private RelativeLayout rootLayout = null;
    private FrameLayout exitLayout = null;
    private TextView titleView = null;
    private TextView messageView = null;
    private TextView leftButton = null;
    private TextView rightButton = null;
    private LogoutListener listener = null;

    /**
     * context must be an Activity because it is cast for the orientation check in show. listener
     * is called on each click and must not be null. The dialog cannot be cancelled by the back key
     * or an outside tap, so the user closes it through its three click targets.
     */
    public LogoutDialog(Context context, boolean isSceneExit, LogoutListener listener) {
        dialog = new Dialog(context, SdkResourceIds.StyleIds.hw_activityDialog);
        dialog.setCancelable(false);
        this.listener = listener;
        activity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(SdkResourceIds.LayoutIds.hw_base_dialog, null, false);
        setupViews(view, isSceneExit);
        dialog.setContentView(view);
        setClickListeners();
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    /**
     * isSceneExit picks the account-centre texts; otherwise the logout texts are used with 10 sp
     * button text. Only the account-centre mode gives the cancel button the theme background.
     */
    private void setupViews(View view, boolean isSceneExit) {

        rootLayout = view.findViewById(SdkResourceIds.ViewIds.dialog_base_layout);
        exitLayout = view.findViewById(SdkResourceIds.ViewIds.fl_exit);
        titleView = view.findViewById(SdkResourceIds.ViewIds.dialog_txt_title);
        messageView = view.findViewById(SdkResourceIds.ViewIds.dialog_txt_message);
        leftButton = view.findViewById(SdkResourceIds.ViewIds.dialog_left_btn);
        rightButton = view.findViewById(SdkResourceIds.ViewIds.dialog_right_btn);

        Log.d("QhBaseDialog", "id:" + ThemeResources.getButtonBackground());
        Log.d("QhBaseDialog", "id:" + ThemeResources.getTitleColor());
        Log.d("QhBaseDialog", "id:" + ThemeResources.getMessageColor());
        Log.d("QhBaseDialog", "id:" + ThemeResources.getButtonBackground());

        rootLayout.setBackgroundResource(ThemeResources.getDialogBackground());
        titleView.setTextColor(view.getResources().getColor(ThemeResources.getTitleColor()));
        messageView.setTextColor(view.getResources().getColor(ThemeResources.getMessageColor()));

        // Both modes show the confirm text on the left and the cancel text on the right, as the
        // handlers are bound by position: left to onConfirm, right to onCancel.
        if (isSceneExit) {
            titleView.setText(SdkResourceIds.StringIds.hw_accountCenter_warm);
            messageView.setText(SdkResourceIds.StringIds.hw_accountCenter_msg_logout);
            leftButton.setText(SdkResourceIds.StringIds.hw_accountCenter_warm_sure);
            leftButton.setTextColor(view.getResources().getColor(ThemeResources.getConfirmTextColor()));
            rightButton.setText(SdkResourceIds.StringIds.hw_accountCenter_warm_cancel);
            rightButton.setBackgroundResource(ThemeResources.getButtonBackground());
            rightButton.setTextColor(view.getResources().getColor(ThemeResources.getCancelTextColor()));
        } else {
            titleView.setText(SdkResourceIds.StringIds.hw_logout_title);
            messageView.setText(SdkResourceIds.StringIds.hw_logout_content);
            leftButton.setText(SdkResourceIds.StringIds.hw_logout_ok);
            rightButton.setTextSize(10);
            leftButton.setTextColor(view.getResources().getColor(ThemeResources.getConfirmTextColor()));
            rightButton.setText(SdkResourceIds.StringIds.hw_logout_cancel);
            leftButton.setTextSize(10);
            rightButton.setTextColor(view.getResources().getColor(ThemeResources.getCancelTextColor()));
        }
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public void show() {
        dialog.show();
        if (DisplayConfig.getInstance().isLandscape(this.activity)) {
            // Integer division runs before multiplication: a 1920×1080 landscape screen gives
            // 1920/18*8 = 106*8 = 848 by 1080/18*12 = 60*12 = 720 pixels. The transparent window
            // background lets the root layout's drawable show.
            dialog.getWindow().setLayout(getScreenWidth(activity) / 18 * 8, getScreenHeight(activity) / 18 * 12);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            // Portrait uses 18/22 of the width and 8/22 of the height: 1080×1920 gives 49*18 = 882
            // by 87*8 = 696 pixels.
            dialog.getWindow().setLayout(getScreenWidth(activity) / 22 * 18, getScreenHeight(activity) / 22 * 8);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Must run after setupViews, which sets the views these handlers attach to. Each handler calls
     * the listener before dismissing, so the listener runs while the dialog is still showing.
     */
    public void setClickListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
                dialog.dismiss();
            }
        });


        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                dialog.dismiss();

            }
        });


        exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onExit();
                dialog.dismiss();


            }
        });
    }


    /**
     * onConfirm is called for the left button, onCancel for the right button and onExit for the
     * exit area.
     */
    public interface LogoutListener {
        public void onExit();
        public void onConfirm();
        public void onCancel();
    }
}
