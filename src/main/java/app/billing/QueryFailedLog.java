/*
 * Builds the log line for a purchase query with a non-OK response code. Only the code is shown, as
 * in "querying purchase failed: 6", while listeners also get the debug message.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class QueryFailedLog extends Lambda<String> implements Function0<String> {
    private final BillingResult billingResult;

    public QueryFailedLog(BillingResult $billingResult) {
        super(0);
        this.billingResult = $billingResult;
    }

    public final @NotNull
    String invoke() {
        return "querying purchase failed: " + billingResult.getResponseCode();
    }
}
