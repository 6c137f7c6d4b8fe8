/*
 * Shows a message as a long-duration Toast for the given activity.
 */
package com.torrora.android.sdk.login.form;

import android.app.Activity;
import android.widget.Toast;

public class ToastHelper {
    public static void show(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
}
