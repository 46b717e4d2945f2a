/*
 * Receives billing outcomes: completion, an updated list of purchases, or a failure with a code
 * and a message.
 */
package app.billing;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface BillingListener {
    void onComplete();

    void onPurchasesUpdated(@NotNull List<GooglePurchase> purchases);

    void onFailure(@NotNull String code, @NotNull String message);
}
