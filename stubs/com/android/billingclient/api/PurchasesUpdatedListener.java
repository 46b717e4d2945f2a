// Stand-in for Google Play Billing (com.android.billingclient.api, 7.x shape), which Maven Central does not serve.
// Only the members the app calls. The stand-in store sells nothing: every answer is "unpaid".
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
