/*
 * Builds the first log line written when a product-details query answers, showing the
 * BillingResult in brackets. ProductDetailsLog follows it with the returned list.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class QueryResultLog extends Lambda<String> implements Function0<String> {
    private final BillingResult billingResult;

    public QueryResultLog(BillingResult $billingResult) {
        super(0);
        this.billingResult = $billingResult;
    }

    public final @NotNull
    String invoke() {
        return "querying products, billing result: [" + billingResult + "]";
    }
}
