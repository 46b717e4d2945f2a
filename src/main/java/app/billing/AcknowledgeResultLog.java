/*
 * Builds the log line "acknowledge purchase with result: " followed by the BillingResult's string
 * form. acknowledgePurchase writes it as soon as the client answers, before success or failure is
 * posted.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AcknowledgeResultLog extends Lambda<String> implements Function0<String> {
    private final BillingResult result;

    public AcknowledgeResultLog(BillingResult $result) {
        super(0);
        this.result = $result;
    }

    public final @NotNull
    String invoke() {
        return "acknowledge purchase with result: " + result;
    }
}
