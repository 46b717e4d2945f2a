/*
 * Fixed log text that queryInAppPurchases writes when an OK purchase query returns no purchases;
 * the empty list is still stored and sent to listeners.
 */
package app.billing;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyPurchasesLog extends Lambda<String> implements Function0<String> {
    public static final EmptyPurchasesLog INSTANCE = new EmptyPurchasesLog();

    EmptyPurchasesLog() {
        super(0);
    }

    public final @NotNull
    String invoke() {
        return "got empty purchase items from google!";
    }
}
