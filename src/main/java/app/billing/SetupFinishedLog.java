/*
 * Builds the log line that startConnection writes for every setup outcome, OK or not, showing the
 * response code and debug message; for example, code 2 with message "msg" ends the line with
 * "setup finished, 2 msg".
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SetupFinishedLog extends Lambda<String> implements Function0<String> {
    private final BillingResult billingResult;

    public SetupFinishedLog(BillingResult $billingResult) {
        super(0);
        this.billingResult = $billingResult;
    }

    public final @NotNull
    String invoke() {
        return "do connect google billing server, setup finished, " + billingResult.getResponseCode() + " " + (billingResult.getDebugMessage());
    }
}
