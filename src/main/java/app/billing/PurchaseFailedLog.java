/*
 * Builds the log line for any purchase update that is neither OK with purchases nor a cancel; for
 * example, code 6 with message "msg" gives "Purchase failed: 6 msg".
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PurchaseFailedLog extends Lambda<String> implements Function0<String> {
    private final BillingResult billingResult;

    public PurchaseFailedLog(BillingResult $billingResult) {
        super(0);
        this.billingResult = $billingResult;
    }

    public final @NotNull
    String invoke() {
        return "Purchase failed: " + billingResult.getResponseCode() + " " + (billingResult.getDebugMessage());
    }
}
