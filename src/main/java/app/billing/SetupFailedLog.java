/*
 * Builds the extra log line that startConnection writes when setup ends with a non-OK code, after
 * SetupFinishedLog; for example, code 3 with message "msg" ends the line with "failure, 3 msg".
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SetupFailedLog extends Lambda<String> implements Function0<String> {
    private final BillingResult billingResult;

    public SetupFailedLog(BillingResult $billingResult) {
        super(0);
        this.billingResult = $billingResult;
    }

    public final @NotNull
    String invoke() {
        return "do connect google billing server, setup finished with failure, " +
                billingResult.getResponseCode() + " " + (billingResult.getDebugMessage());
    }
}
