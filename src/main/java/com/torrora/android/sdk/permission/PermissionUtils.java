package com.torrora.android.sdk.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Permission checks and requests for a host that is either an Activity or a Fragment.
 */
public class PermissionUtils {

    /**
     * Returns null for a null context and for any type other than Fragment or Activity.
     */
    public static Activity getActivity(Object context) {

        if (context == null) {
            return null;
        }

        if (context instanceof Fragment) {
            return ((Fragment) context).getActivity();
        } else if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;

    }

    /**
     * checkSelfPermission exists only from API 23, so check isMarshmallowOrLater before calling
     * this. No permissions gives an empty list.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> getUngrantedPermissions(Activity context, String... permissions) {
        List<String> ungrantedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                ungrantedPermissions.add(permission);
            }
        }
        return ungrantedPermissions;
    }

    /**
     * onRequestPermissionsResult evaluates results only when requestCode is 9999.
     */
    public static void requestPermissions2(PermissionCallback callback, int requestCode, String... permissions) {
        requestPermissionsInternal(callback, requestCode, permissions);
    }

    /**
     * Handles only request code 9999: reports denial if any permission was not granted.
     */
    public static void onRequestPermissionsResult(PermissionCallback callback, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 9999) {
            List<String> ungrantedResults = new ArrayList<>();
            // permissions[i] pairs with grantResults[i]. An empty result array means the request
            // was interrupted, so it counts as denied.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    ungrantedResults.add(permissions[i]);
                }
            }
            if (ungrantedResults.size() > 0 || grantResults.length == 0) {
                callback.onPermissionsDenied(requestCode);
            } else {
                callback.onPermissionsGranted(requestCode);
            }
        }
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void requestPermissionsInternal(PermissionCallback callback, int requestCode, String... permissions) {
        // Before API 23 permissions are granted at install time, so success is reported at once
        // without a request.
        if (!isMarshmallowOrLater()) {
            callback.onPermissionsGranted(requestCode);
            return;
        }
        // getActivity gives null for hosts other than Activity and Fragment; their permissions all count as
        // ungranted, so they reach the IllegalArgumentException below.
        Activity hostActivity = getActivity(callback.getPermissionHost());
        List<String> ungrantedPermissions = hostActivity == null ? Arrays.asList(permissions) : getUngrantedPermissions(hostActivity, permissions);
        if (ungrantedPermissions.size() > 0) {
            if (callback.getPermissionHost() instanceof Activity) {
                ((Activity) callback.getPermissionHost()).requestPermissions(ungrantedPermissions.toArray(
                        new String[ungrantedPermissions.size()]), requestCode);
            } else if (callback.getPermissionHost() instanceof Fragment) {
                ((Fragment) callback.getPermissionHost()).requestPermissions(
                        ungrantedPermissions.toArray(
                                new String[ungrantedPermissions.size()]), requestCode);
            } else {
                throw new IllegalArgumentException(callback.getPermissionHost().getClass().getName() + " is not supported!");
            }
        } else {
            // Everything is already granted, so the callback runs synchronously and no system
            // dialog appears.
            callback.onPermissionsGranted(requestCode);
        }
    }

}
