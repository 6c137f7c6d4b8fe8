/*
 * Runs entirely in onCreate: it reads the serialized order and role back from the "orderInfo" and
 * "roleInfo" extras, hands product and role id to PlayBilling.purchase, sets the result and
 * finishes before anything is drawn.
 */
package com.torrora.android.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.utils.log.QGLog;

import standin.PlayBilling;

/**
 * Buys the order's product through Google Play billing, reports the outcome and finishes: paid is
 * RESULT_OK with the "orderId"; unpaid is a toast and RESULT_CANCELED.
 */
public class GooglePlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are required; a missing one is null here and the log line below throws.
        QGOrderInfo order = (QGOrderInfo) getIntent().getSerializableExtra("orderInfo");
        QGRoleInfo role = (QGRoleInfo) getIntent().getSerializableExtra("roleInfo");
        QGLog.d("GooglePlayActivity", "order " + order.getOrderId() + " product " + order.getProductId() + " role " + role.getRoleId());
        if (PlayBilling.purchase(order.getProductId(), role.getRoleId())) {
            QGLog.d("GooglePlayActivity", "paid " + order.getOrderId());
            setResult(RESULT_OK, new Intent().putExtra("orderId", order.getOrderId()));
        } else {
            QGLog.d("GooglePlayActivity", "not paid " + order.getOrderId());
            Toast.makeText(this, R.string.hw_pay_refused, Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
        }
        // Finishing inside onCreate hands the result just set straight back to the caller.
        finish();
    }
}
