/*
 * Fixed log text written when initialize is called again; that later call then returns without
 * building a new BillingClient.
 */
package app.billing;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InitializedLog extends Lambda<String> implements Function0<String> {
    public static final InitializedLog INSTANCE = new InitializedLog();

    InitializedLog() {
        super(0);
    }

    public final @NotNull
    String invoke() {
        return "Google billing manager initialized, ignore!";
    }
}
