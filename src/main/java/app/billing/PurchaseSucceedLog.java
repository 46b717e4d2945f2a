/*
 * Fixed log text that onPurchasesUpdated writes when an OK update carries at least one purchase,
 * before the list is stored and listeners are notified.
 */
package app.billing;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PurchaseSucceedLog extends Lambda<String> implements Function0<String> {

    public static final PurchaseSucceedLog INSTANCE = new PurchaseSucceedLog();

    PurchaseSucceedLog() {
        super(0);
    }

    public final @NotNull
    String invoke() {
        return "Purchase succeed!";
    }
}
