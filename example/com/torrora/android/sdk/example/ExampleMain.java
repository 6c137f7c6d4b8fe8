/*
 * Plays the player against ExampleGameActivity in a single Robolectric test, one screen after
 * another: start builds a fresh activity for each screen, taps are performClick calls, and what
 * appears is printed. Robolectric does not launch the pages the game starts, so the driver takes
 * the next started intent, builds that activity itself, acts on it and passes its result back with
 * receiveResult, which reaches the game's onActivityResult. The helpers read the game field, so
 * each must run after a start.
 */
package com.torrora.android.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.activity.GooglePlayActivity;
import com.torrora.android.sdk.activity.RedeemCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.SignInActivity;

/**
 * Runs ExampleGameActivity under Robolectric, playing the player's part, and prints what each of
 * the SDK's screens shows. Started by README's example command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleMain {

    private ExampleGameActivity game;

    private ExampleGameActivity start(String screen) {
        System.out.println("== " + screen);
        // setup takes the activity through creation and resume, so the open methods can commit
        // fragments at once.
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        return game;
    }

    private static void idle() {
        // Runs the main looper's pending tasks; the info dialog's fragment transaction waits there
        // until this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints every text under the view, in order. */
    private static void printTexts(View view) {
        // A TextView with text is printed and not descended into, so a checkbox's or button's
        // label prints too; empty texts and non-text leaves print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  shows: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void printRows(int listId) {
        ListView list = game.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated afresh from the adapter with no convertView, so no layout pass
            // of the list is needed.
            View row = list.getAdapter().getView(i, null, list);
            ImageView status = row.findViewById(R.id.hw_item_status);
            printTexts(row);
            // A hidden status prints "none"; a shown one prints the drawable's resource entry
            // name, which Robolectric records when the drawable is created from a resource.
            System.out.println("  status: " + (status.getVisibility() != View.VISIBLE ? "none"
                    : game.getResources().getResourceEntryName(shadowOf(status.getDrawable()).getCreatedFromResId())));
        }
        // Taps the second row, which needs at least two items; the click reaches the adapter's row
        // listener.
        list.getAdapter().getView(1, null, list).performClick();
    }

    /** The player fills the account page that the game opened, and the page's result goes back. */
    private void fillAccountPage(String... fields) {
        // Consumes the intent the game started last; the page is then built by hand from it.
        Intent intent = shadowOf(game).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(RedeemCode.class, intent).setup().get();
        System.out.println("  opens RedeemCode " + intent.getStringExtra("type"));
        ((TextView) page.findViewById(R.id.et_email)).setText(fields[0]);
        ((TextView) page.findViewById(R.id.et_password)).setText(fields[1]);
        page.findViewById(R.id.tv_signUp).performClick();
        // Returns the page's result code and intent to the game as if the page had finished
        // normally.
        shadowOf(game).receiveResult(intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void run() {
        start("Tomato login").openTomatoLogin();
        printTexts(game.findViewById(android.R.id.content));
        // The first guest tap comes before the agree box is checked; the latest toast text is
        // printed, or null if there is none.
        game.findViewById(R.id.ll_guest).performClick();
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        game.findViewById(R.id.tv_tomato_register).performClick();
        fillAccountPage("player@example.com", "secret1");
        ((CheckBox) game.findViewById(R.id.cb_tomato_agree)).setChecked(true);
        game.findViewById(R.id.ll_guest).performClick();
        game.findViewById(R.id.fl_exit).performClick();

        start("Third-party login (google)").openThirdPartyLogin("google");
        Intent signIn = shadowOf(game).getNextStartedActivity();
        SignInActivity page = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get();
        System.out.println("  opens the sign-in page of " + signIn.getStringExtra("provider"));
        page.accountName.setText("alice");
        page.signIn.performClick();
        // The result lands in the game's onActivityResult, which forwards it to the third-party
        // login fragment.
        shadowOf(game).receiveResult(signIn, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        start("Invite gifts").openInviteGifts();
        printRows(R.id.hw_list_view_invert_gift);
        start("Like gifts").openLikeGifts();
        printRows(R.id.hw_list_view_like_gift);

        start("Info dialog").openInfo("Your gift is on its way");
        // Without idling, the dialog fragment is not yet shown and getLatestDialog would not find
        // it.
        idle();
        printTexts(ShadowDialog.getLatestDialog().findViewById(R.id.hw_dialog_fragment_content));

        start("Logout dialog").openLogout();
        Dialog logout = ShadowDialog.getLatestDialog();
        printTexts(logout.findViewById(R.id.dialog_base_layout));
        logout.findViewById(R.id.dialog_left_btn).performClick();

        start("Pay").pay();
        // GooglePlayActivity does its whole work in onCreate, so after setup it has already set
        // its result and finished.
        Activity pay = Robolectric.buildActivity(GooglePlayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast() + ", result " + shadowOf(pay).getResultCode());

        start("Permissions").askPermissions();
        // The cast picks the shadowOf overload that returns a ShadowActivity.
        ShadowActivity.PermissionsRequest request = shadowOf((Activity) game).getLastRequestedPermission();
        System.out.println("  asks: " + String.join(", ", request.requestedPermissions));
        // Calls the activity directly with CAMERA granted and RECORD_AUDIO denied, in the order
        // they were requested.
        game.onRequestPermissionsResult(9999, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
    }
}
