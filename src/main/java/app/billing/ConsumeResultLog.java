/*
 * Builds the log line written after consumeAsync answers. It joins the BillingResult's string form
 * with the token the client hands back, as in "consume async with result: <result>, <token>".
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConsumeResultLog extends Lambda<String> implements Function0<String> {
    private final BillingResult result;
    private final String token;

    public ConsumeResultLog(BillingResult $result, String $token) {
        super(0);
        this.result = $result;
        this.token = $token;
    }

    public final @NotNull
    String invoke() {
        return "consume async with result: " + result + ", " + token;
    }
}
