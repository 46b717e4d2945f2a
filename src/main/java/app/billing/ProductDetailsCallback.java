/*
 * Runs the product-details query for BillingManager.queryProductDetails once whenConnected hands
 * it a connection Result. On success it builds the query from toQuery, asks the manager's
 * billingClient, and stores the wrapped results in manager.cachedProducts. It then posts
 * ProductDetailsSuccessAction to the main thread, which reads that cache. On a connection failure
 * it passes the code and message straight to callback.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.List;
import java.util.stream.Collectors;

import app.bean.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProductDetailsCallback extends Lambda implements Function1 {
    private final List<? extends QueryProductDetailsParams.Product> toQuery;
    private final BillingManager manager;
    private final Function1<? super Result<List<GoogleProductDetails>>, Unit> callback;

    public ProductDetailsCallback(List<? extends QueryProductDetailsParams.Product> toQuery,
                                  BillingManager manager,
                                  Function1<? super Result<List<GoogleProductDetails>>, Unit> callback) {
        super(1);
        this.toQuery = toQuery;
        this.manager = manager;
        this.callback = callback;
    }

    public Object invoke(Object o) {
        // whenConnected passes a Result<Unit>, so this unchecked cast matches what it receives.
        final Result<Unit> it = (Result<Unit>) o;
        if (it.isSuccess()) {
            final QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                    .setProductList((List<QueryProductDetailsParams.Product>) toQuery)
                    .build();
            final BillingClient billingClient = manager.billingClient;
            billingClient.queryProductDetailsAsync(params, (billingResult, result) -> {
                final List<ProductDetails> productDetails = result.getProductDetailsList();
                // Both the billing result and the returned list are logged before the cache is
                // updated.
                BillingLog.log(new QueryResultLog(billingResult));
                BillingLog.log(new ProductDetailsLog(billingResult, productDetails));
                // ProductDetailsSuccessAction reads the list stored on the manager here. The same
                // stored list also lets later queryProductDetails calls return without querying.
                manager.cachedProducts = productDetails.stream().map(GoogleProductDetails::of).collect(Collectors.toList());
                manager.runOnMainThread(new ProductDetailsSuccessAction(callback, manager));
            });
        } else if (it.isFailed()) {
            // A connection failure keeps its code and message, retyped as the list Result the
            // caller expects.
            final Result<List<GoogleProductDetails>> failed = Result.failed(it.getCode(), it.getMessage());
            callback.invoke(failed);
        }
        return Unit.INSTANCE;
    }
}
