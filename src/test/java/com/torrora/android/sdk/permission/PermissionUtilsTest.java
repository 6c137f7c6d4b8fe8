/*
 * Tests PermissionUtils.requestPermissions2 and onRequestPermissionsResult with a
 * PermissionCallback whose host is an activity, a fragment or a plain object. Permissions are
 * granted or denied through the application shadow, and the last system request is read from the
 * activity shadow. Each outcome is appended to a shared calls list as "granted N" or "denied N",
 * and the tests assert the order of those entries.
 */
package com.torrora.android.sdk.permission;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    /**
     * JUnit creates a new test instance for each method, so every test gets a new activity and an
     * empty calls list.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    private PermissionCallback callback(final Object host) {
        return new PermissionCallback() {
            @Override
            public Object getPermissionHost() {
                return host;
            }

            @Override
            public void onPermissionsGranted(int requestCode) {
                calls.add("granted " + requestCode);
            }

            @Override
            public void onPermissionsDenied(int requestCode) {
                calls.add("denied " + requestCode);
            }
        };
    }

    @Test
    public void asksOnlyForUngrantedPermissionsAndReportsTheResult() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        PermissionCallback callback = callback(activity);
        // CAMERA is already granted, so only RECORD_AUDIO should go into the system request.
        PermissionUtils.requestPermissions2(callback, 9999, CAMERA, RECORD_AUDIO);
        ShadowActivity.PermissionsRequest request = shadowOf((Activity) activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{RECORD_AUDIO}, request.requestedPermissions);
        assertEquals(9999, request.requestCode);

        int[] granted = {PackageManager.PERMISSION_GRANTED};
        PermissionUtils.onRequestPermissionsResult(callback, 9999, request.requestedPermissions, granted);
        // One denied entry turns the whole result into a denial, even though CAMERA is granted.
        PermissionUtils.onRequestPermissionsResult(callback, 9999, new String[]{CAMERA, RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Request code 1 does not match 9999, so this result adds nothing and the list keeps two
        // entries.
        PermissionUtils.onRequestPermissionsResult(callback, 1, request.requestedPermissions, granted);
        assertEquals(List.of("granted 9999", "denied 9999"), calls);
        // An interrupted request delivers empty arrays: a cancellation, not a grant.
        PermissionUtils.onRequestPermissionsResult(callback, 9999, new String[0], new int[0]);
        // Index 2 is the entry that the empty-array result appended.
        assertEquals("denied 9999", calls.get(2));
    }

    @Test
    public void grantedHostsAreToldAtOnceFragmentsAskAndOtherHostsAreRefused() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA, RECORD_AUDIO);
        PermissionUtils.requestPermissions2(callback(activity), 9999, CAMERA, RECORD_AUDIO);
        // With every permission granted, no system request is made and the callback fires straight
        // away.
        assertNull(shadowOf((Activity) activity).getLastRequestedPermission());
        assertEquals(List.of("granted 9999"), calls);

        // Only RECORD_AUDIO is revoked, so CAMERA stays granted for the fragment case.
        shadowOf(activity.getApplication()).denyPermissions(RECORD_AUDIO);
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permissions").commitNow();
        // The request made for the fragment is recorded on its activity's shadow and again holds
        // only the ungranted permission.
        PermissionUtils.requestPermissions2(callback(fragment), 9999, CAMERA, RECORD_AUDIO);
        assertArrayEquals(new String[]{RECORD_AUDIO},
                shadowOf((Activity) activity).getLastRequestedPermission().requestedPermissions);

        // A host that is neither an activity nor a fragment is rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> PermissionUtils.requestPermissions2(callback(new Object()), 9999, CAMERA));
    }
}
