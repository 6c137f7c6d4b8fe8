/*
 * Reports, through one shared instance, whether an activity's current configuration is landscape;
 * portrait, square and undefined orientations all count as not landscape.
 */
package com.torrora.android.sdk;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Answers questions about the current display.
 */
public class DisplayConfig {

    private static final DisplayConfig instance = new DisplayConfig();

    public static DisplayConfig getInstance() {
        return instance;
    }

    public boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
