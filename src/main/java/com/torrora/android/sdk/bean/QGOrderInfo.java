/*
 * Immutable order and product id, Serializable so it can ride an intent extra; GooglePlayActivity
 * reads it from "orderInfo".
 */
package com.torrora.android.sdk.bean;

import java.io.Serializable;

/**
 * The order that the game asks to pay.
 */
public class QGOrderInfo implements Serializable {

    private final String orderId;
    private final String productId;

    public QGOrderInfo(String orderId, String productId) {
        this.orderId = orderId;
        this.productId = productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }
}
