package com.android.billingclient.api;

import java.util.Collections;

/** Test code alone: a finished, unacknowledged purchase of one product, as a store reports it after payment. */
public final class PaidPurchase {
    private PaidPurchase() {
    }

    /** The store's answer that comes with it. */
    public static BillingResult ok() {
        return BillingResult.of(BillingClient.BillingResponseCode.OK, "");
    }

    public static Purchase of(String productId) {
        return new Purchase(Collections.singletonList(productId), "GPA.test-" + productId, "me.drarebex.leafnote",
                "token-" + productId, 1, false);
    }
}
