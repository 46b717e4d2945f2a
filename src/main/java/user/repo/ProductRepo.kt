/*
 * Keeps a process-wide cache of in-app product details and payment records, and relays Google Play
 * billing events to registered listeners. Billing callbacks enter through onPurchasesUpdated. Each
 * purchased but unacknowledged purchase is announced, verified in a coroutine on the IO
 * dispatcher, added to the sorted payment cache, then consumed through the billing manager and
 * committed. Both caches are shared state: getPaymentState and loadInAppProducts return a non-null
 * cache without calling the network. The internal delegate methods let other code in the module
 * reach the private cache and notify methods.
 */
package user.repo

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.billing.BillingListener
import app.billing.BillingLog
import app.billing.BillingManager
import app.billing.GooglePurchase
import app.bean.Result
import app.extensions.ToastHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.manager.impl.AppManager
import me.drarebex.leafnote.model.InAppProduct
import me.drarebex.leafnote.net.model.AppGoodsVo
import me.drarebex.leafnote.net.model.AppPaymentVo
import me.drarebex.leafnote.net.model.base.BusinessResponse
import me.drarebex.leafnote.net.model.enums.PayWay

/**
 * 商品仓库
 */
class ProductRepo : BillingListener {
    // 商品信息缓存
    private var inAppProducts: List<InAppProduct>? = null
    // 商品购买结果
    private var payments: MutableList<AppPaymentVo>? = null
    // 用于主线程通知
    private val mainHandler = Handler(Looper.getMainLooper())

    // 支付记录监听
    private var paymentListeners = mutableListOf<PaymentListener>()
    // 购买流程监听
    private val purchaseListeners = mutableListOf<PurchaseListener>()

    init {
        // Registering here means the singleton starts receiving billing events the moment it is
        // built. Because instance is lazy, that happens on first access.
        BillingManager.instanceHolder.value.addListener(this)
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first accesses still create one
         * repository.
         */
        val instance: ProductRepo by lazy { ProductRepo() }
    }

    fun addPaymentListener(listener: PaymentListener) {
        // Duplicate registrations are ignored, so a listener is never notified twice for one
        // event.
        if (!paymentListeners.contains(listener)) paymentListeners.add(listener)
    }

    fun removePaymentListener(listener: PaymentListener) {
        paymentListeners.remove(listener)
    }

    fun addPurchaseListener(listener: PurchaseListener) {
        if (!purchaseListeners.contains(listener)) purchaseListeners.add(listener)
    }

    fun removePurchaseListener(listener: PurchaseListener) {
        purchaseListeners.remove(listener)
    }

    /**
     * These internal wrappers give helper classes in the module access to private state and
     * notifications without making them public.
     */
    internal fun delegateAddPayment(payment: AppPaymentVo?) = addPayment(payment)
    internal fun getPayments(): List<AppPaymentVo>? = payments
    internal fun delegateNotifyVerified(purchase: GooglePurchase, payment: AppPaymentVo) = notifyVerified(purchase, payment)
    internal fun delegateNotifyFailed(code: String, msg: String) = notifyFailed(code, msg)
    internal fun delegateQueryProductDetails(vos: List<AppGoodsVo>, callback: (Result<List<InAppProduct>>) -> Unit) =
        queryProductDetails(vos, callback)
    /**
     * Before any products are loaded, this yields an empty list rather than null.
     */
    internal fun getInAppProducts(): List<InAppProduct> = inAppProducts.orEmpty()
    internal fun setInAppProducts(products: List<InAppProduct>) { inAppProducts = products }

    private fun addPayment(payment: AppPaymentVo?) {
        // A null payment returns early, so payment listeners are not notified.
        payment ?: return
        if (payments == null) {
            payments = mutableListOf()
        }
        payments?.add(payment)
        if ((payments?.size ?: 0) > 1) {
            // Sorting is skipped for a single element, since a one-item list is already ordered.
            payments?.sortWith(PaymentTimeComparator())
        }
        notifyPaymentsLoaded()
    }

    private fun notifyPaymentsLoaded() {
        // Each listener gets its own main-thread post. The runnable reads payments when it runs,
        // so it passes the live mutable list, not a snapshot.
        paymentListeners.forEach { listener ->
            mainHandler.post {
                listener.onPaymentsLoaded(payments ?: emptyList())
            }
        }
    }

    private fun notifyVerified(purchase: GooglePurchase, payment: AppPaymentVo) {
        // Like the other notify methods, this delivers every purchase callback on the main looper,
        // whatever thread triggered it.
        purchaseListeners.forEach { listener ->
            mainHandler.post {
                listener.onPurchaseVerified(purchase, payment)
            }
        }
    }

    private fun notifyFailed(code: String, msg: String) {
        purchaseListeners.forEach { listener ->
            mainHandler.post {
                listener.onPurchaseFailed(code, msg)
            }
        }
    }

    private fun notifyStarted(purchase: GooglePurchase) {
        purchaseListeners.forEach { listener ->
            mainHandler.post {
                listener.onPurchaseStarted(purchase)
            }
        }
    }

    private fun notifyUpdated() {
        purchaseListeners.forEach { listener ->
            mainHandler.post {
                listener.onUpdated()
            }
        }
    }

    private fun queryProductDetails(
        vos: List<AppGoodsVo>,
        callback: (Result<List<InAppProduct>>) -> Unit,
    ) {
        // Goods with a null or empty googleGoodsId are dropped. If two goods share an id, the
        // later one replaces the earlier entry.
        val goodsIdToVoMap = mutableMapOf<String, AppGoodsVo>()
        vos.forEach { vo ->
            if (!TextUtils.isEmpty(vo.googleGoodsId)) {
                goodsIdToVoMap[vo.googleGoodsId!!] = vo
            }
        }

        val productIds = goodsIdToVoMap.keys
        // Each distinct id becomes one INAPP product query. For example, three goods with two
        // unique ids produce two queries.
        val productList = ArrayList<QueryProductDetailsParams.Product>(productIds.size).apply {
            productIds.forEach { productId ->
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .setProductId(productId)
                    .build()
                add(product)
            }
        }

        // The id-to-goods map, this repository and the caller's callback are handed to
        // ProductDetailsCallback, which handles the billing result.
        BillingManager.instanceHolder.value.queryProductDetails(productList, ProductDetailsCallback(goodsIdToVoMap, this, callback))
    }

    override fun onPurchasesUpdated(purchases: List<GooglePurchase>) {
        for (purchase in purchases) {
            // Every purchase is logged, including those skipped by the filter below.
            BillingLog.log(PurchaseOrderMessage(purchase))

            // Purchases that are not in the purchased state, or that are already acknowledged,
            // produce no listener events.
            if (!purchase.isPurchased || purchase.isAcknowledged) continue
            notifyStarted(purchase)
            // On success, acknowledgePurchase consumes and commits the purchase. On failure,
            // purchase listeners receive the code and message.
            verifyGooglePurchase(purchase, {
                BillingLog.log(VerifySuccessMessage)
                acknowledgePurchase(purchase, it)
            }, { code, msg ->
                BillingLog.log(VerifyFailureMessage(code, msg))
                notifyFailed(code, msg)
            })
        }
    }

    override fun onComplete() {
        notifyUpdated()
    }

    override fun onFailure(code: String, msg: String) {
        notifyFailed(code, msg)
    }

    fun getPaymentState(
        onSuccess: (List<AppPaymentVo>) -> Unit,
        onFailed: (String, String) -> Unit,
    ) {
        // Reading the field into a local makes the null check and the use refer to the same list.
        val payments = this.payments
        // Once loaded, the cache is returned as is. This method never refetches it.
        if (payments != null) {
            onSuccess(payments)
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.IO) { fetchPaymentList() }
            if (response.success){
                // The cache is a mutable, sorted copy. onSuccess receives the response's own list
                // in server order, not the sorted cache.
                this@ProductRepo.payments = response.data!!.toMutableList()
                if (this@ProductRepo.payments!!.size > 1) {
                    this@ProductRepo.payments!!.sortWith(PaymentSortComparator())
                }
                onSuccess(response.data!!)
            } else {
                onFailed(response.code!!, response.message!!)
            }
        }
    }

    private fun verifyGooglePurchase(
        purchase: GooglePurchase,
        onSuccess: (AppPaymentVo) -> Unit,
        onFailed: (String, String) -> Unit,
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            // The network call runs on IO; the result is handled back on the main dispatcher.
            val response = withContext(Dispatchers.IO) { VerifyGooglePurchaseCoroutine(purchase) }
            BillingLog.log(VerifyResultMessage(response))
            if (response.success){
                // The cache is created if it is still empty. onSuccess runs before payment
                // listeners are notified, so consumption starts before listeners see the update.
                if (payments == null) payments = mutableListOf()
                payments!!.add(response.data!!)
                if (payments!!.size > 1) payments!!.sortWith(VerifyPaymentTimeComparator())
                onSuccess(response.data!!)
                notifyPaymentsLoaded()
            } else {
                // A missing code or message falls back to "-1" or a generic text, so onFailed
                // always receives non-null strings.
                onFailed(response.code ?: "-1", response.message ?: "failed to verify payment")
            }
        }
    }

    private fun verifyPayment(payment: AppPaymentVo, onSuccess: () -> Unit, onFailed: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            CommitGooglePaymentCoroutine(onSuccess, onFailed, payment)
        }
    }

    fun submitPayment(
        blockChain: Boolean,
        serial: String,
        payWay: PayWay,
        payChannelId: Long,
        onSuccess: (List<AppPaymentVo>) -> Unit,
        onFailed: (String, String) -> Unit,
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            // The coroutine object is constructed with this repository and the callbacks, then
            // invoked.
            CommitPaymentCoroutine(blockChain, this@ProductRepo, onSuccess, onFailed, serial, payWay, payChannelId)()
        }
    }

    fun commitRedeemCode(code: String, onSuccess: (List<AppPaymentVo>) -> Unit, onFailed: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            // On success, the order is reported, the payment is added (which notifies payment
            // listeners), and the whole cache is passed to onSuccess.
            val response: BusinessResponse<AppPaymentVo> = withContext(Dispatchers.IO) { RedeemCodeCoroutine(code)() }
            if (response.success) {
                DeviceRepo.instance.reportPurchaseOrder()
                addPayment(response.data)
                onSuccess(payments ?: emptyList())
            } else {
                onFailed(response.code!!, response.message!!)
            }
        }
    }

    private fun acknowledgePurchase(purchase: GooglePurchase, payment: AppPaymentVo)  {
        // The purchase is consumed by its token. The payment is committed only after consumption
        // succeeds. A consumption failure shows a toast and notifies no listener.
        BillingManager.instanceHolder.value.consumePurchase(purchase.purchaseToken2) { result ->
            if (result.isSuccess()) {
                verifyPayment(payment, ConsumePurchaseAction(this, purchase, payment), ConsumeFailedAction(this, purchase))
            } else {
                // 消耗失败
                ToastHelper.showToast(result.message)
            }
        }
    }

    fun loadInAppProducts(
        forceRefresh: Boolean,
        callback: (Result<List<InAppProduct>>) -> Unit
    ) {
        // forceRefresh bypasses the cache. An empty cached list still counts as loaded.
        if (inAppProducts != null && !forceRefresh) {
            callback(Result.success(inAppProducts!!))
            return
        }
        // The flag is read once, so the log entry and the fetch use the same value.
        val usingGoogleBilling: Boolean = AppManager.isUsingGoogleBilling
        BillingLog.log(GoodsRequestLog(usingGoogleBilling))
        GlobalScope.launch(Dispatchers.Main) {
            fetchGoodsList(usingGoogleBilling, callback, this@ProductRepo)
        }
    }

    /**
     * Receives the current payment list on the main thread whenever a payment is added or
     * verified.
     */
    interface PaymentListener {
        fun onPaymentsLoaded(payments: List<AppPaymentVo>)
    }

    /**
     * All callbacks are posted to the main looper. onUpdated follows the billing manager's
     * onComplete, and onPurchaseFailed covers both billing and verification failures.
     */
    interface PurchaseListener {
        fun onPurchaseStarted(purchase: GooglePurchase)

        fun onPurchaseVerified(purchase: GooglePurchase, payment: AppPaymentVo)

        fun onPurchaseFailed(code: String, msg: String)

        fun onUpdated()
    }


}
