/*
 * Tests PayManager.launchGooglePlay from start to finish. The intent started from the game
 * activity must target GooglePlayActivity, which is built from that intent; its result code,
 * result intent and latest toast are read once it has finished. PlayBilling's static paid flag
 * decides the outcome, so the @After method resets it to keep tests independent.
 */
package com.torrora.android.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.activity.GooglePlayActivity;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlayBilling;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    private Activity pay() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PayManager.getInstance().launchGooglePlay(game, new QGOrderInfo("order-7", "gems_100"), new QGRoleInfo("role-1"));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(GooglePlayActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(GooglePlayActivity.class, intent).setup().get();
        // The page must already be finishing when setup returns, so the purchase outcome is
        // settled during its creation and can be read at once.
        assertTrue(page.isFinishing());
        return page;
    }

    @After
    public void unpaid() {
        PlayBilling.setPaid(false);
    }

    @Test
    public void aPaidOrderReturnsItsId() {
        PlayBilling.setPaid(true);
        Activity page = pay();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The id comes back as the orderId extra and must match the QGOrderInfo that pay() passes
        // in.
        assertEquals("order-7", shadowOf(page).getResultIntent().getStringExtra("orderId"));
    }

    @Test
    public void anUnpaidOrderIsRefusedAndCancelled() {
        Activity page = pay();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        // The expected refusal text is read from resources, so a change to the string's wording
        // does not break the test.
        assertEquals(page.getString(R.string.hw_pay_refused), ShadowToast.getTextOfLatestToast());
    }
}
