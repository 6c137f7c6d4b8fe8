package com.torrora.android.sdk.utils.log;

import android.util.Log;

/**
 * The SDK's log: every line goes under one tag, prefixed with the caller's.
 */
public class QGLog {

    public static final String TAG = "QGSDK";

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }
}
