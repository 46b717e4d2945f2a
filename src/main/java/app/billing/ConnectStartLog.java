/*
 * Fixed log text that onBillingServiceDisconnected writes when the client reports a lost
 * connection; one shared INSTANCE serves every call.
 */
package app.billing;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConnectStartLog extends Lambda<String> implements Function0<String> {

    public static final ConnectStartLog INSTANCE = new ConnectStartLog();

    ConnectStartLog() {
        super(0);
    }

    public final @NotNull
    String invoke() {
        return "do connect google billing server.";
    }
}
