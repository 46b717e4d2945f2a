/*
 * Reports the cached product details to the caller of queryProductDetails once
 * ProductDetailsCallback posts it to the main thread. It reads manager.cachedProducts when it runs
 * instead of holding a list, so it reports whatever the cache holds at that moment.
 */
package app.billing;

import java.util.List;

import app.bean.Result;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProductDetailsSuccessAction extends Lambda implements Function0 {
    private final Function1<? super Result<List<GoogleProductDetails>>, Unit> callback;
    private final BillingManager manager;

    public ProductDetailsSuccessAction(Function1<? super Result<List<GoogleProductDetails>>, Unit> callback,
                                       BillingManager manager) {
        super(0);
        this.callback = callback;
        this.manager = manager;
    }

    public Object invoke() {
        reportSuccess();
        return Unit.INSTANCE;
    }

    private final void reportSuccess() {
        final List<GoogleProductDetails> products = manager.cachedProducts;
        // A null cache is reported as a success with an empty list, not as a failure.
        final Result<List<GoogleProductDetails>> success = Result.success(products != null ? products : CollectionsKt.<GoogleProductDetails>emptyList());
        callback.invoke(success);
    }
}
