/*
 * Wraps Google Play's BillingClient in one shared manager that connects on demand, queries
 * products and in-app purchases, acknowledges and consumes purchases, and launches the purchase
 * flow. Callers get answers through Function1 callbacks that take a Result, while purchase updates
 * fan out to registered BillingListener objects. initialize must run first, because it creates
 * billingClient, which the other billing calls use. whenConnected queues work in pendingActions
 * and runs it once connectionState reports a connection or a fresh connection attempt succeeds.
 * Several async results are posted back to the main thread through mainHandler.
 */
package app.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import me.drarebex.utils.UtilsApp;

import app.bean.Result;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BillingManager {

    /**
     * These are the values held in connectionState; whenConnected and endConnection branch on
     * them.
     */
    public static final int STATE_CONNECTING = 0;
    public static final int STATE_DISCONNECTED = 1;
    public static final int STATE_CONNECTED = 2;

    public static final @NotNull
    Companion Companion = new Companion();

    /**
     * Lazy holder of BillingManager.
     */
    public static final @NotNull
    Lazy<BillingManager> instanceHolder = LazyKt.lazy(BillingManagerFactory.INSTANCE);

    /**
     * Created by initialize and null before it, so startConnection, the query methods,
     * acknowledgePurchase, consumePurchase and launchPurchaseFlow need initialize to have run
     * first.
     */
    public BillingClient billingClient;

    /**
     * Replaced as a whole by queryInAppPurchases and by onPurchasesUpdated, and stays null until
     * one of them stores a list.
     */
    @Nullable
    public List<GooglePurchase> purchases; // 所有已经购买的产品列表
    /**
     * addListener keeps this list free of duplicates, and every notify method walks it in
     * registration order.
     */
    public final @NotNull List<BillingListener> listeners = new ArrayList<>(); // 监听器列表
    /**
     * volatile, so a state written on one thread is seen by reads on another.
     */
    public volatile int connectionState = STATE_DISCONNECTED; // connection state
    /**
     * Filled by whenConnected; each drain runs the actions in insertion order and then clears the
     * list.
     */
    public final @NotNull List<Action> pendingActions = new ArrayList<>(); // pending actions list
    /**
     * Set by ProductDetailsCallback after a product query. While it is non-null,
     * queryProductDetails returns it for any requested product list without contacting Google
     * Play.
     */
    @Nullable
    public List<GoogleProductDetails> cachedProducts;

    /**
     * Guards initialize, so the client and listener are built once per manager.
     */
    public boolean started;
    /**
     * Routes the client's purchase updates into onPurchasesUpdated; initialize sets it.
     */
    public PurchasesUpdatedListener purchasesUpdatedListener;

    // main handler.
    public final @NotNull
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The Singleton.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * Returns the same instance on every call; instanceHolder builds it through
         * BillingManagerFactory on first access.
         */
        public final @NotNull
        BillingManager getInstance() {
            return BillingManager.instanceHolder.getValue();
        }
    }

    /**
     * A second call only logs InitializedLog and returns, so the client and listener from the
     * first call stay in place.
     */
    public final void initialize() {
        if (started) {
            BillingLog.log(InitializedLog.INSTANCE);
            return;
        }
        started = true;
        // The lambda forwards every purchase update reported by the client to onPurchasesUpdated.
        purchasesUpdatedListener = (billingResult, purchases) -> onPurchasesUpdated(billingResult, purchases);
        // UtilsApp.getApp() supplies the context, and enablePendingPurchases with
        // enableOneTimeProducts lets the client report one-time purchases that are still pending.
        billingClient = BillingClient.newBuilder(UtilsApp.getApp())
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts().build())
                .build();
    }

    public final void addListener(@NotNull BillingListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public final void removeListener(@NotNull BillingListener listener) {
        if (this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Asks the client to connect and reports the setup outcome to callback as either a success
     * Result or a failed Result.
     */
    public final void startConnection(final @NotNull Function1<? super Result<Unit>, Unit> callback) {
        billingClient.startConnection(new BillingClientStateListener() {
            // Invoked when the setup process is complete.
            @Override
            public void onBillingSetupFinished(@NotNull BillingResult billingResult) {
                BillingLog.log(new SetupFinishedLog(billingResult));
                // OK gives a success Result carrying Unit. Any other code gives a failed Result
                // whose message is "Failed: " plus code and debug message; for example, code 3
                // with message "msg" gives "Failed: 3 msg".
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    callback.invoke(Result.success(Unit.INSTANCE));
                } else {
                    BillingLog.log(new SetupFailedLog(billingResult));
                    callback.invoke(Result.failed("p0.responseCode", "Failed: " + billingResult.getResponseCode() + " " + (billingResult.getDebugMessage())));
                }
                BillingManager.this.connectionState = STATE_DISCONNECTED;
            }

            // Invoked when disconnected from google play.
            @Override
            public void onBillingServiceDisconnected() {
                BillingLog.log(ConnectStartLog.INSTANCE);
                // Marking the manager disconnected makes the next whenConnected call start a new
                // connection.
                BillingManager.this.connectionState = STATE_DISCONNECTED;
            }
        });
    }

    /**
     * Closes the client only when connectionState says connected; in any other state it does
     * nothing.
     */
    public final void endConnection() {
        if (connectionState == STATE_CONNECTED) {
            billingClient.endConnection();
            connectionState = STATE_DISCONNECTED;
        }
    }

    /**
     * Queues the caller's success report. When connected, it flushes the queue at once. When
     * disconnected, it moves to STATE_CONNECTING and connects first. While a connection is already
     * in progress, it only queues, leaving the action for the next flush.
     */
    public final void whenConnected(final @NotNull Function1<? super Result<Unit>, Unit> callback) {
        // The action is added before the state check, so it runs in the same flush as any actions
        // queued earlier.
        pendingActions.add(new ConnectionSuccessAction(callback));
        if (connectionState == STATE_CONNECTED) {
            for (Action action : pendingActions) {
                action.run();
            }
            pendingActions.clear();
        } else if (connectionState == STATE_DISCONNECTED) {
            // Set before startConnection, so calls that arrive during setup fall into neither
            // branch and only queue their actions.
            connectionState = STATE_CONNECTING;
            startConnection(new Function1<Result<Unit>, Unit>() {
                @Override
                public Unit invoke(Result<Unit> it) {
                    // On success every queued action runs in order, including those queued while
                    // connecting; on failure only this call's callback gets the failed Result.
                    if (it.isSuccess()) {
                        for (Action action : pendingActions) {
                            action.run();
                        }
                        pendingActions.clear();
                        connectionState = STATE_DISCONNECTED;
                    } else if (it.isFailed()) {
                        callback.invoke(it);
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Returns cachedProducts at once when it is present, whatever toQuery holds; otherwise it logs
     * the request and queues ProductDetailsCallback to run the query once connected.
     */
    public final void queryProductDetails(
            final @NotNull List<? extends QueryProductDetailsParams.Product> toQuery,
            final @NotNull Function1<? super Result<List<GoogleProductDetails>>, Unit> callback
    ) {
        // Read into a local so the null check and the Result use the same list.
        final List<GoogleProductDetails> cachedProducts = this.cachedProducts;
        if (cachedProducts != null) {
            final Result<List<GoogleProductDetails>> success = Result.success(cachedProducts);
            callback.invoke(success);
            return;
        }

        BillingLog.log(new QueryProductsLog(toQuery));
        whenConnected(new ProductDetailsCallback(toQuery, this, callback));
    }

    /**
     * Once connected, fetches the user's in-app purchases, stores them in purchases, notifies
     * listeners and then reports success to callback on the main thread. A query error goes to
     * listeners through notifyPurchaseError, and a connection failure goes to callback.
     */
    public final void queryInAppPurchases(final @NotNull Function1<? super Result<Unit>, Unit> callback) {
        class QueryPurchasesCallback extends Lambda implements Function1 {
            QueryPurchasesCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                // whenConnected passes a Result<Unit>, so this unchecked cast matches what it
                // receives.
                final Result<Unit> it = (Result<Unit>) o;
                if (it.isSuccess()) {
                    // Query all purchases
                    final QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build();
                    billingClient.queryPurchasesAsync(params, (billingResult, purchases) -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Each Purchase is wrapped with GooglePurchase.of, and the new list
                            // replaces any earlier one.
                            BillingManager.this.purchases = purchases.stream()
                                    .map(GooglePurchase::of)
                                    .collect(Collectors.toList());
                            if (BillingManager.this.purchases != null) {
                                for (GooglePurchase purchase : BillingManager.this.purchases) {
                                    BillingLog.log(new PurchaseItemLog(purchase));
                                }
                            }
                            // An empty list is still stored and passed to listeners; the only
                            // difference is the extra log line.
                            if (purchases.isEmpty()) {
                                BillingLog.log(EmptyPurchasesLog.INSTANCE);
                            }
                            notifyPurchaseReceived(BillingManager.this.purchases);
                            // Listeners are notified directly before the success report is posted,
                            // so they have already seen the new list when callback runs.
                            runOnMainThread(new QuerySuccessAction(callback));
                        } else {
                            BillingLog.log(new QueryFailedLog(billingResult));
                            // The code is the response code as text, and the message joins the
                            // code and the debug message; for example, code 4 with message "msg"
                            // gives "4" and "4 msg".
                            notifyPurchaseError(
                                    String.valueOf(billingResult.getResponseCode()),
                                    billingResult.getResponseCode() + " " + (billingResult.getDebugMessage()));
                        }
                    });
                } else if (it.isFailed()) {
                    // Copies code and message into a new Result so its type fits callback.
                    final Result<Unit> failed = Result.failed(it.getCode(), it.getMessage());
                    callback.invoke(failed);
                }
                return Unit.INSTANCE;
            }
        }
        whenConnected(new QueryPurchasesCallback());
    }

    /**
     * An OK result with at least one purchase replaces purchases and notifies listeners.
     * USER_CANCELED calls onComplete on listeners. Anything else, including OK with a null or
     * empty list, reports onFailure.
     */
    public final void onPurchasesUpdated(@NotNull BillingResult billingResult,
                                         @Nullable List<Purchase> purchases) {
        BillingLog.log(new PurchaseResultLog(billingResult));
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
            BillingLog.log(PurchaseSucceedLog.INSTANCE);

            this.purchases = purchases.stream()
                    .map(GooglePurchase::of)
                    .collect(Collectors.toList());
            notifyPurchaseReceived(this.purchases);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            BillingLog.log(PurchaseCanceledLog.INSTANCE);
            notifyPurchaseCanceled();
        } else {
            BillingLog.log(new PurchaseFailedLog(billingResult));
            // Unlike the query path, the message here is the debug message alone, with no code
            // prefix.
            notifyPurchaseError(
                    String.valueOf(billingResult.getResponseCode()),
                    billingResult.getDebugMessage());
        }
    }

    /**
     * Logs the listener count, then passes the same list to each listener's onPurchasesUpdated in
     * registration order.
     */
    public final void notifyPurchaseReceived(final List<GooglePurchase> purchases) {
        class PurchaseListenersLog extends Lambda<String> implements Function0<String> {
            PurchaseListenersLog() {
                super(0);
            }

            @Override
            public @NotNull String invoke() {
                return "notifying purchased received to " + listeners.size() + " listener(s)." ;
            }
        }
        BillingLog.log(new PurchaseListenersLog());
        for (BillingListener listener : listeners) {
            listener.onPurchasesUpdated(purchases);
        }
    }

    /**
     * A canceled purchase reaches listeners as onComplete, not as onFailure.
     */
    public final void notifyPurchaseCanceled() {
        for (BillingListener listener : listeners) {
            listener.onComplete();
        }
    }

    public final void notifyPurchaseError(String code, String message) {
        for (BillingListener listener : listeners) {
            listener.onFailure(code, message);
        }
    }

    /**
     * Acknowledges the purchase named by purchaseToken and posts the outcome to the main thread;
     * it calls the client directly instead of going through whenConnected.
     */
    public final void acknowledgePurchase(@NotNull final String purchaseToken,
                          final @NotNull Function1<? super Result<Unit>, Unit> callback) {

        final AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        // Both outcomes go through runOnMainThread, so callback runs on the main looper in either
        // case.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, result -> {
            BillingLog.log(new AcknowledgeResultLog(result));
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                runOnMainThread(new AcknowledgeSuccessAction(callback));
            } else {
                runOnMainThread(new AcknowledgeFailureAction(callback, result));
            }
        });
    }

    /**
     * Consumes the purchase named by purchaseToken. It logs the params before the call and the
     * result and token after it, then posts success or a failed Result to the main thread; like
     * acknowledgePurchase, it skips whenConnected.
     */
    public final void consumePurchase(
            @NotNull final String purchaseToken,
            @NotNull final Function1<? super Result<Unit>, Unit> callback) {

        final ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        BillingLog.log(new ConsumeStartLog(params));

        /**
         * Consume.
         */
        billingClient.consumeAsync(params, (billingResult, token) -> {
            BillingLog.log(new ConsumeResultLog(billingResult, token));
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                runOnMainThread(new ConsumeSuccessAction(callback));
            } else {
                runOnMainThread(new ConsumeFailureAction(callback, billingResult));
            }
        });
    }

    /**
     * Opens the purchase screen for one product from activity. callback learns only whether the
     * launch worked, while the purchase outcome arrives later through onPurchasesUpdated.
     */
    public final void launchPurchaseFlow(
            @NotNull final Activity activity,
            final @NotNull ProductDetails productDetails,
            @NotNull final Function1<? super Result<Unit>, Unit> callback) {
        // Wraps the single product in the one-element list the builder expects.
        final List<BillingFlowParams.ProductDetailsParams> params = Collections.singletonList(BillingFlowParams.
                ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build());
        final BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(params)
                .build();

        final BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            final Result<Unit> flowResult = Result.success(Unit.INSTANCE);
            callback.invoke(flowResult);
        } else {
            // The failed message is "failed to launch billing flow: " plus code and debug message,
            // and the code is the response code as text.
            final Result<Unit> flowResult = Result.failed(String.valueOf(result.getResponseCode()), "failed to launch billing flow: " +
                    (result.getResponseCode() + " " + (result.getDebugMessage())));
            callback.invoke(flowResult);
        }
    }

    /**
     * Posts action to the main looper's queue, so it runs later even when called from the main
     * thread.
     */
    public final void runOnMainThread(final Function0<Unit> action) {
        this.mainHandler.post(() -> action.invoke());
    }
}
