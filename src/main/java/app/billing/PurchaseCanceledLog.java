/*
 * Fixed log text that onPurchasesUpdated writes for USER_CANCELED, just before listeners receive
 * onComplete; one shared INSTANCE is reused.
 */
package app.billing;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PurchaseCanceledLog extends Lambda<String> implements Function0<String> {
    public static final PurchaseCanceledLog INSTANCE = new PurchaseCanceledLog();

    PurchaseCanceledLog() {
        super(0);
    }

    public final @NotNull
    String invoke() {
        return "Purchase canceled!";
    }
}
