/*
 * Robolectric tests of LogoutDialog in both modes chosen by isSceneExit: the texts each mode
 * shows, the fixed labels and colours of its two buttons, the listener method each control calls
 * before the dialog closes, and the window size as a share of the screen in portrait and
 * landscape. Every listener call is appended to calls so order can be compared.
 */
package com.torrora.android.sdk.login.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrora.android.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogoutDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();
    /**
     * Each callback appends its own word, so the final list shows which control fired which method
     * and in what order.
     */
    private final LogoutDialog.LogoutListener listener = new LogoutDialog.LogoutListener() {
        @Override
        public void onExit() {
            calls.add("exit");
        }

        @Override
        public void onConfirm() {
            calls.add("confirm");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }
    };

    /**
     * The shown dialog is read back as the most recent one ShadowDialog recorded.
     */
    private Dialog show(boolean isSceneExit) {
        new LogoutDialog(activity, isSceneExit, listener).show();
        return ShadowDialog.getLatestDialog();
    }

    private static TextView text(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /**
     * Left is checked as the confirm button and right as cancel, each with its own colour whatever
     * the mode.
     */
    private void assertButtons(Dialog dialog, int confirm, int cancel) {
        assertEquals(activity.getString(confirm), text(dialog, R.id.dialog_left_btn).getText().toString());
        assertEquals(activity.getColor(R.color.hw_dialog_confirm), text(dialog, R.id.dialog_left_btn).getCurrentTextColor());
        assertEquals(activity.getString(cancel), text(dialog, R.id.dialog_right_btn).getText().toString());
        assertEquals(activity.getColor(R.color.hw_dialog_cancel), text(dialog, R.id.dialog_right_btn).getCurrentTextColor());
    }

    @Test
    public void eachModeShowsItsTextsAndEachButtonCallsItsHandlerThenDismisses() {
        Dialog dialog = show(true);
        assertEquals(activity.getString(R.string.hw_accountCenter_warm), text(dialog, R.id.dialog_txt_title).getText().toString());
        assertEquals(activity.getString(R.string.hw_accountCenter_msg_logout), text(dialog, R.id.dialog_txt_message).getText().toString());
        assertButtons(dialog, R.string.hw_accountCenter_warm_sure, R.string.hw_accountCenter_warm_cancel);
        // In scene-exit mode the left button confirms and closes the dialog.
        text(dialog, R.id.dialog_left_btn).performClick();
        assertFalse(dialog.isShowing());

        dialog = show(false);
        assertEquals(activity.getString(R.string.hw_logout_title), text(dialog, R.id.dialog_txt_title).getText().toString());
        assertEquals(activity.getString(R.string.hw_logout_content), text(dialog, R.id.dialog_txt_message).getText().toString());
        // The "ok" label sits on the left button, which confirms.
        assertButtons(dialog, R.string.hw_logout_ok, R.string.hw_logout_cancel);
        text(dialog, R.id.dialog_left_btn).performClick();
        assertFalse(dialog.isShowing());

        dialog = show(false);
        // The right button cancels and closes the dialog.
        text(dialog, R.id.dialog_right_btn).performClick();
        assertFalse(dialog.isShowing());
        dialog = show(true);
        // fl_exit in scene-exit mode is expected to call onExit, the last entry below.
        dialog.findViewById(R.id.fl_exit).performClick();
        assertFalse(dialog.isShowing());
        // Expected order: left in each mode gives confirm twice, then right gives cancel, then
        // fl_exit gives exit.
        assertEquals(List.of("confirm", "confirm", "cancel", "exit"), calls);
    }

    /**
     * Divides before multiplying, as the expected size is computed; with a width of 1080 px and 18
     * of 22 parts, 1080 / 22 = 49 and 49 × 18 = 882, where multiplying first would give 883.
     */
    private void assertSize(int widthParts, int widthOf, int heightParts, int heightOf) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = show(true).getWindow().getAttributes();
        assertEquals(metrics.widthPixels / widthOf * widthParts, params.width);
        assertEquals(metrics.heightPixels / heightOf * heightParts, params.height);
    }

    @Test
    public void portraitTakes18Of22WideAnd8Of22High() {
        assertSize(18, 22, 8, 22);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void landscapeTakes8Of18WideAnd12Of18High() {
        assertSize(8, 18, 12, 18);
    }
}
