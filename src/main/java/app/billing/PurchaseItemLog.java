/*
 * Builds one log line for each purchase returned by queryInAppPurchases, adding the text from
 * GooglePurchase.describe() after the fixed prefix.
 */
package app.billing;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PurchaseItemLog extends Lambda<String> implements Function0<String> {
    private final GooglePurchase googlePurchase;

    public PurchaseItemLog(GooglePurchase $googlePurchase) {
        super(0);
        this.googlePurchase = $googlePurchase;
    }

    public final @NotNull
    String invoke() {
        return "get purchase item from google: " + googlePurchase.describe();
    }
}
