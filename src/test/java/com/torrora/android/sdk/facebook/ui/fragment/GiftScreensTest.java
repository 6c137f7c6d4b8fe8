/*
 * Robolectric tests of three gift screens and an info dialog, each hosted in Host, whose listener
 * methods log taps into clicks. Fragments are attached with add(), which commits synchronously and
 * then idles the main looper, so queued work has run before views are read. Rows are built by
 * calling the list adapter's getView with no recycled view, and drawables are compared by the
 * resource id Robolectric recorded when it created them.
 */
package com.torrora.android.sdk.facebook.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.facebook.ui.bean.GiftInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftScreensTest {

    /**
     * Implements both gift click listeners, so the invite and like fragments can report taps to
     * it; each tap is logged in order as "invite N" or "like N" with the row position.
     */
    public static class Host extends FragmentActivity
            implements InviteGiftFragment.OnGiftClickListener, LikeGiftFragment.OnLikeClickListener {
        final List<String> clicks = new ArrayList<>();

        @Override
        public void onInviteGiftClick(View view, int position) {
            clicks.add("invite " + position);
        }

        @Override
        public void onLikeGiftClick(View view, int position) {
            clicks.add("like " + position);
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so fragments can be added and
     * their views inflated straight away.
     */
    private final Host host = Robolectric.buildActivity(Host.class).setup().get();

    /**
     * Runs every task queued on the main looper, so posted work such as a dialog dismissal has
     * finished before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * commitNow attaches the fragment into the activity's content view at once; the idle
     * afterwards flushes anything the fragment posted while creating its view.
     */
    private <T extends Fragment> T add(T fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /**
     * Gives the resource id a drawable was created from, so tests compare drawables by id rather
     * than by instance.
     */
    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * The three fixtures differ in counts and in the last three boolean arguments; the invite test
     * expects CLAIMED to show the claimed icon, CLAIMABLE the claim button and OPEN no status,
     * while the like test expects OPEN to show the unfinished icon.
     */
    private static final GiftInfo CLAIMED = new GiftInfo("A", "claimed", 5, 5, true, true, true);
    private static final GiftInfo CLAIMABLE = new GiftInfo("B", "claimable", 3, 3, false, true, true);
    private static final GiftInfo OPEN = new GiftInfo("C", "open", 1, 3, false, false, false);

    @Test
    public void infoDialogShowsTextAndIsDismissedByTouchOrMessage() {
        InfoDialogFragment touched = InfoDialogFragment.newInstance("Gift sent");
        touched.show(host.getSupportFragmentManager(), "touched");
        idle();
        TextView content = touched.requireDialog().findViewById(R.id.hw_dialog_fragment_content);
        assertEquals("Gift sent", content.getText().toString());
        ((View) content.getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        // Dismissal is checked by the tag no longer resolving in the fragment manager, which holds
        // only after the idle above.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("touched"));

        InfoDialogFragment messaged = InfoDialogFragment.newInstance("Later");
        messaged.show(host.getSupportFragmentManager(), "messaged");
        idle();
        // A bare message with what 0 on the fragment's handler is expected to close the dialog
        // just as a touch does.
        messaged.handler.sendEmptyMessage(0);
        idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("messaged"));
    }

    @Test
    public void inviteRowsShowTheGiftAndTheirStatusAndReportTaps() {
        InviteGiftFragment fragment = add(InviteGiftFragment.newInstance());
        fragment.addItem(CLAIMED);
        fragment.addItem(CLAIMABLE);
        fragment.addItem(OPEN);
        // The rows are added first and refresh() is then expected to make the adapter show them,
        // giving the count of 3 below.
        fragment.refresh();
        ListView list = host.findViewById(R.id.hw_list_view_invert_gift);
        assertEquals(3, list.getAdapter().getCount());

        View claimed = list.getAdapter().getView(0, null, list);
        assertEquals("A", ((TextView) claimed.findViewById(R.id.hw_item_title)).getText().toString());
        assertEquals("claimed", ((TextView) claimed.findViewById(R.id.hw_item_content)).getText().toString());
        // The count text joins CLAIMED's invited count and total, 5 and 5, into "5/5".
        assertEquals("5/5", ((TextView) claimed.findViewById(R.id.hw_item_count)).getText().toString());
        assertEquals(R.drawable.hw_ico_read_mail, resId(claimed.findViewById(R.id.hw_item_icon)));
        // Claimed wins over claimable.
        assertEquals(R.drawable.hw_gift_claimed, resId(claimed.findViewById(R.id.hw_item_status)));
        View claimable = list.getAdapter().getView(1, null, list);
        assertEquals(R.drawable.hw_btn_claim_selector, resId(claimable.findViewById(R.id.hw_item_status)));
        View open = list.getAdapter().getView(2, null, list);
        // OPEN is expected to hide its status view entirely, not merely show an empty drawable.
        assertEquals(View.GONE, open.findViewById(R.id.hw_item_status).getVisibility());

        // Clicking the row view itself is expected to reach the host's onInviteGiftClick with
        // position 2.
        open.performClick();
        assertEquals(List.of("invite 2"), host.clicks);
    }

    @Test
    public void likeRowsShowClaimedClaimOrUnfinishedAndReportTaps() {
        LikeGiftFragment fragment = add(LikeGiftFragment.newInstance());
        fragment.addItem(CLAIMED);
        fragment.addItem(CLAIMABLE);
        fragment.addItem(OPEN);
        fragment.refresh();
        ListView list = host.findViewById(R.id.hw_list_view_like_gift);
        // Expected status drawable per position: 0 claimed, 1 claim button, 2 unfinished.
        int[] expected = {R.drawable.hw_gift_claimed, R.drawable.hw_btn_claim_selector, R.drawable.hw_unfini};
        for (int i = 0; i < expected.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(R.drawable.hw_like_gift, resId(row.findViewById(R.id.hw_item_icon)));
            assertEquals(expected[i], resId(row.findViewById(R.id.hw_item_status)));
        }
        // A freshly built row still knows its position, so its click is expected to report "like
        // 1".
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(List.of("like 1"), host.clicks);
    }

    @Test
    public void shareGiftLoadsTheUrlAndGivesItsBitmap() {
        ShareGiftFragment fragment = add(ShareGiftFragment.newInstance());
        fragment.loadUrl("file:///android_asset/share.html");
        android.webkit.WebView webView = host.findViewById(R.id.hw_webview);
        // The shadow records the URL passed to loadUrl; no page is rendered.
        assertEquals("file:///android_asset/share.html", shadowOf(webView).getLastLoadedUrl());
        // Robolectric's WebView has no engine to lay it out: give it the size a device's would.
        webView.setRight(320);
        // With left and top at 0, right 320 and bottom 240 give a 320 by 240 view, and the bitmap
        // is expected to match that size.
        webView.setBottom(240);
        Bitmap bitmap = fragment.getShareBitmap();
        assertEquals(320, bitmap.getWidth());
        assertEquals(240, bitmap.getHeight());
    }
}
