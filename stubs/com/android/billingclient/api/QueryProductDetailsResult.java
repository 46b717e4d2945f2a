// Stand-in for Google Play Billing (com.android.billingclient.api, 7.x shape), which Maven Central does not serve.
// Only the members the app calls. The stand-in store sells nothing: every answer is "unpaid".
package com.android.billingclient.api;

import java.util.List;

/** What a product query hands back (the app reads it as result.getProductDetailsList()). */
public final class QueryProductDetailsResult {
    private final List<ProductDetails> productDetailsList;

    QueryProductDetailsResult(List<ProductDetails> productDetailsList) {
        this.productDetailsList = productDetailsList;
    }

    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }
}
