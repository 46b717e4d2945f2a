/*
 * Builds the log line that consumePurchase writes just before calling consumeAsync, showing the
 * string form of the ConsumeParams that carry the purchase token.
 */
package app.billing;

import com.android.billingclient.api.ConsumeParams;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConsumeStartLog extends Lambda<String> implements Function0<String> {
    private final ConsumeParams params;

    public ConsumeStartLog(ConsumeParams $params) {
        super(0);
        this.params = $params;
    }

    public final @NotNull
    String invoke() {
        return "begin to consume async: " + params;
    }
}
