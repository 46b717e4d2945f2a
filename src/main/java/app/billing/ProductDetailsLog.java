/*
 * Builds the log line written when a product-details query answers. It shows the BillingResult and
 * the raw ProductDetails list in brackets, as in "querying products, product detail list:
 * [<result>][<list>]", before the details are wrapped and cached.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ProductDetailsLog extends Lambda<String> implements Function0<String> {
    private final BillingResult billingResult;
    private final List<ProductDetails> productDetails;

    public ProductDetailsLog(BillingResult $billingResult, List<ProductDetails> $productDetails) {
        super(0);
        this.billingResult = $billingResult;
        this.productDetails = $productDetails;
    }

    public final @NotNull
    String invoke() {
        return "querying products, product detail list: [" + billingResult + "][" + productDetails + "]";
    }
}
