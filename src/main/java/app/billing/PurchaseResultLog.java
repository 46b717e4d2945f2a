/*
 * Builds the first log line of every onPurchasesUpdated call, which is just the BillingResult's
 * string form, written before the update is sorted into success, cancel or failure.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PurchaseResultLog extends Lambda<String> implements Function0<String> {
    private final BillingResult billingResult;

    public PurchaseResultLog(BillingResult $billingResult) {
        super(0);
        this.billingResult = $billingResult;
    }

    public final @NotNull
    String invoke() {
        return String.valueOf(billingResult);
    }
}
