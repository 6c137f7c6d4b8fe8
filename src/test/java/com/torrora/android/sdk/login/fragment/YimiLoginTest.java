/*
 * Robolectric tests that drive YimiLoginFragment through a whole sign-in round trip. The fragment
 * is attached to a Host activity, and the SignInActivity intent it starts is captured. That page
 * is built and clicked, and its result is fed back to the Host, which hands it on to the fragment.
 * The Host records each listener callback as one string, so every round trip must leave exactly
 * one entry. The tests cover account identity per provider, how cancel and errors are reported,
 * which provider each instance opens, and ignoring request codes the fragment did not issue.
 */
package com.torrora.android.sdk.login.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.SignInActivity;

@RunWith(RobolectricTestRunner.class)
public class YimiLoginTest {

    /** A game's host: it forwards activity results to the fragment and records what reaches it. */
    public static class Host extends FragmentActivity implements YimiLoginFragment.YimiLoginListener {
        /**
         * A success adds four space-joined fields (mid, token, imagePath, loginType), which the
         * tests split on spaces; a failure adds its message alone.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Must be set before a result arrives, because onActivityResult dereferences it.
         */
        YimiLoginFragment fragment;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Without this forwarding the fragment never sees the sign-in result, calls stays
            // empty and the size check in signIn fails.
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onLoginSuccess(String mid, String token, String imagePath, String loginType) {
            calls.add(mid + " " + token + " " + imagePath + " " + loginType);
        }

        @Override
        public void onLoginResult(String msg) {
            calls.add(msg);
        }
    }

    private Host host;

    /** Starts the login of that type and answers the sign-in page: an account name, or null to cancel. */
    private String signIn(String type, String account) {
        // Each call builds a new Host, so calls holds only this sign-in's entry and
        // host.isFinishing reflects this round trip alone.
        host = Robolectric.buildActivity(Host.class).setup().get();
        host.fragment = YimiLoginFragment.newInstance(type);
        host.fragment.setListener(host);
        // commitNow attaches the fragment synchronously, and the sign-in intent is expected to
        // have been started by the time it returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host.fragment).commitNow();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(type.equalsIgnoreCase(started.getStringExtra("provider")));
        SignInActivity page = Robolectric.buildActivity(SignInActivity.class, started).setup().get();
        if (account == null) {
            page.cancel.performClick();
        } else {
            page.accountName.setText(account);
            page.signIn.performClick();
        }
        // The page's result code and intent are handed to the Host under the started intent, and
        // idling the main looper runs any posted work before the single callback is checked.
        shadowOf(host).receiveResult(started, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.calls.size());
        return host.calls.get(0);
    }

    @Test
    public void eachProviderSignsInWithItsOwnAccounts() {
        for (String type : new String[]{"facebook", "google", "line", "twitter"}) {
            String alice = signIn(type, "alice");
            String[] parts = alice.split(" ");
            assertEquals(type, parts[3]);
            // The page derives id from provider and name and returns picture as provider/id.png,
            // so for google and alice the image path begins with google/ followed by the mid.
            assertTrue(parts[2].startsWith(type + "/" + parts[0]));
            String bob = signIn(type, "bob");
            // Ids are name-based and tokens random, so a different account name must change both
            // the mid and the token.
            assertNotEquals(parts[0], bob.split(" ")[0]);
            assertNotEquals(parts[1], bob.split(" ")[1]);
        }
    }

    @Test
    public void cancelAndErrorFinishTheHostAndReport() {
        assertEquals("cancel", signIn("google", null));
        assertTrue(host.isFinishing());
        // A blank name trims to empty, so the page returns RESULT_FIRST_USER with its error text,
        // which must reach the listener verbatim; "LINE" also checks that the type's case is not
        // significant.
        assertEquals("Enter an account name.", signIn("LINE", " "));
        assertTrue(host.isFinishing());
    }

    @Test
    public void eachFragmentStartsTheLoginOfItsOwnType() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        host.fragment = YimiLoginFragment.newInstance("line");
        // This second instance is never attached; the assertion checks that creating it does not
        // change the provider the first instance starts.
        YimiLoginFragment.newInstance("facebook");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host.fragment).commitNow();
        assertEquals("line", shadowOf(host).getNextStartedActivity().getStringExtra("provider"));
    }

    @Test
    public void foreignRequestsAreIgnoredAndBackFinishesTheHost() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        host.fragment = YimiLoginFragment.newInstance("twitter");
        host.fragment.setListener(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host.fragment).commitNow();
        // A request code the fragment did not issue must produce no listener call.
        host.fragment.onActivityResult(601, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(List.of(), host.calls);
        host.fragment.onBackPressed();
        assertTrue(host.isFinishing());
    }
}
