/*
 * Supplies the creator that LazyKt.lazy uses for BillingManager.instanceHolder. invoke builds a
 * new BillingManager, and the lazy holder keeps the first one for getInstance.
 */
package app.billing;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BillingManagerFactory extends Lambda<BillingManager> implements Function0<BillingManager> {

    public static final BillingManagerFactory INSTANCE = new BillingManagerFactory();

    BillingManagerFactory() {
        super(0);
    }

    @Override
    public final @NotNull
    BillingManager invoke() {
        return new BillingManager();
    }
}
