/*
 * Runs the premium purchase screen: it builds a list adapter, links a set of helper handlers to
 * each other and to the view model, and then observes view-model streams to redraw list rows and
 * show dialogs and toasts. initContent fixes the order of work. initViews creates the helpers and
 * attaches the adapter, observes registers the observers, and only then are products loaded and
 * reviews reloaded, so the first results reach a list that is ready. One PaymentHandler is shared
 * as the listener or callback of several helpers, and the payment observers call it directly.
 */
package me.drarebex.leafnote.view.premium

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.ActivityPremiumBinding
import me.drarebex.leafnote.net.model.AppPaymentVo
import me.drarebex.leafnote.net.model.AppReviewVo
import me.drarebex.leafnote.theme.ThemeActivity
import me.drarebex.vmlib.component.observe

import app.tracking.TrackedScreen
import annotation.ActivityConfig

import premium.PaymentHandler
import premium.PremiumAdapterSetup
import premium.PremiumBinder
import premium.PremiumGuideHandler
import premium.PremiumListBinder
import premium.PremiumListBinder2
import premium.PrivilegeHandler
import premium.ProductHandler
import app.premium.Item2 as PremiumItem
import app.premium.PremiumUserState

import app.viewmodel.PremiumViewModel

import app.billing.GooglePurchase

import dialog.createDialog

import me.drarebex.xadapter.adapter.createAdapter

import app.extensions.adjustAlpha
import utils.colorOf
import extensions.dpToPx
import extensions.stringOf
import extensions.toast

import app.config.TrackManager
import intent.IntentBuilder
import app.blur.dismissIfShowing
import app.dialog2.DialogCustomKt.showMessageRes
import logging.LogUtils
import utils.ScreenUtils

@TrackedScreen(name = "premium")
@ActivityConfig(exitDirection = 5)
class PremiumActivity : ThemeActivity<PremiumViewModel, ActivityPremiumBinding>() {

    /**
     * Holds the progress dialog shown while a GooglePurchase is loading, so that the success or
     * failure branch can close it.
     */
    private var infoDialog: Dialog? = null
    /**
     * Set only in initViews. Until then it is null, and every ?. call on it does nothing.
     */
    private var paymentController: PremiumGuideHandler? = null
    private var stateView: PaymentHandler? = null
    internal var dialogManager: PrivilegeHandler? = null
    internal var listHelper: ProductHandler? = null
    internal var reviewHelper: PremiumBinder? = null
    internal var bridge: PremiumAdapterSetup? = null
    internal var rvHelper: PremiumListBinder? = null
    internal val eventHandler = PremiumListBinder2()

    /**
     * Built lazily on its first use in initViews. Row setup comes from
     * PremiumActivityAdapterLambda, applied to the adapter builder.
     */
    private val adapter: BaseQuickAdapter<PremiumItem, BaseViewHolder> by lazy {
        createAdapter<PremiumItem> { PremiumActivityAdapterLambda(this@PremiumActivity)(this) }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observes() {
        // Redraws each row equal to the emitted item, one notifyItemChanged per matching index, so
        // duplicates all refresh and a missing item changes nothing.
        observe(vm.getObservable(PremiumItem::class.java), success = {
            adapter.data.forEachIndexed { index, item -> if (item == it.data) adapter.notifyItemChanged(index) }
        }, fail = {
            toast(it.message)
        })

        // Replaces the adapter's whole data set with the loaded list.
        observe(vm.getListObservable(PremiumItem::class.java, null, false), success = {
            adapter.setNewData(it.data)
        }, fail = {
            toast(it.message)
        })

        // The review list is not handed to the adapter here. Every row is redrawn instead.
        observe(vm.getListObservable(AppReviewVo::class.java, null, false), success = {
            adapter.notifyDataSetChanged()
        }, fail = {
            toast(it.message)
        })

        // Payment results are told apart by their flag.
        observe(vm.getListObservable(AppPaymentVo::class.java, 2, false), success = {
            stateView?.dismissInputDialog()
            createDialog(
                title = stringOf(R.string.serial_commit_tip_title),
                content = stringOf(R.string.serial_commit_tip_message)
            ).show(supportFragmentManager, "serial-commit-tip")
        }, fail = {
            toast(it.message)
        }, loading = {
        })

        // Flag 6 closes the input dialog and confirms with a toast, where flag 2 shows a tip
        // dialog instead.
        observe(vm.getListObservable(AppPaymentVo::class.java, 6, false), success = {
            stateView?.dismissInputDialog()
            toast(R.string.payment_feedback_submitted)
        }, fail = {
            toast(it.message)
        }, loading = {
        })

        // Flag 1 opens the info dialog and clears the current selection.
        observe(vm.getListObservable(AppPaymentVo::class.java, 1, false), success = {
            stateView?.showInfoDialog()
            stateView?.clearSelection()
        }, fail = {
            toast(it.message)
        })

        // Loading shows the progress dialog, and both success and failure close it through
        // dismissIfShowing. Success also shows the Lottie header.
        observe(vm.getObservable(GooglePurchase::class.java), success = {
            stateView?.showLottieHeader()
            infoDialog.dismissIfShowing()
            LogUtils.log("Purchase flow completed!")
        }, fail = {
            infoDialog.dismissIfShowing()
            toast(it.message)
        }, loading = {
            infoDialog = showMessageRes(context, R.string.purchase_in_progress, false)
        })

        // Works like the single-item observer above, but it has no failure handler, so errors show
        // no toast.
        observe(vm.getObservable(PremiumUserState::class.java), success = {
            adapter.data.forEachIndexed { index, item -> if (item == it.data) adapter.notifyItemChanged(index) }
        })
    }

    /**
     * Runs before creation. The status bar colour is the same resource that backgroundColor
     * returns.
     */
    override fun onPreCreate() {
        ScreenUtils.setStatusBarTransparent(this)
        ScreenUtils.setStatusBarColor(this, colorOf(R.color.premium_status_bar))
    }

    /**
     * The back press is consumed only when checkPremiumStatus returns true. If the controller is
     * null or returns false, normal back handling runs.
     */
    override fun onBackPressed() {
        if (paymentController?.checkPremiumStatus() == true) return
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The exit animation is applied after the superclass teardown.
        IntentBuilder.applyExitAnimation(this, 2)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the restore dialog may be offered again each time the screen
        // returns.
        paymentController?.showRestoreDialog()
    }

    /**
     * stateView must exist before paymentController is built, because the controller, rvHelper and
     * listHelper are all given it. eventHandler and bridge then receive the controller, so they
     * are wired after it.
     */
    fun initViews() {
        listHelper = ProductHandler(this, viewModel)
        reviewHelper = PremiumBinder(this, viewModel)
        dialogManager = PrivilegeHandler(this)
        bridge = PremiumAdapterSetup(this)
        rvHelper = PremiumListBinder(this)

        binding.premiumList.adapter = adapter

        binding.shadowList.attach(binding.premiumList)

        stateView = PaymentHandler(this, viewModel)
        paymentController = PremiumGuideHandler(this, binding, viewModel)
        paymentController?.setListener(stateView)

        eventHandler.setAdapter(paymentController)
        bridge?.setSelection(paymentController)

        rvHelper?.setAdapter(stateView)

        listHelper?.callback = stateView

        // Runs last, once every listener is in place.
        viewModel.checkPendingPayment()
    }

    /** Shows the premium options again, after a dialog over them was answered. */
    fun refresh() = viewModel.refreshItems()

    /**
     * The entry event is tracked before any view is built.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        TrackManager.trackLegacy("premium_entry")
        initViews()
        observes()
        viewModel.loadProducts(false)
        reviewHelper?.reload()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            IntentBuilder.of(PremiumActivity::class.java)
                .setFlags(1).start(context)
        }

        /**
         * Computed once, when the companion is initialised: white with 80, 60, 10 and 30 percent
         * alpha.
         */
        val colorAlpha80 = Color.WHITE.adjustAlpha(0.8f)
        val colorAlpha60 = Color.WHITE.adjustAlpha(0.6f)
        val colorAlpha10 = Color.WHITE.adjustAlpha(0.1f)
        val colorAlpha30 = Color.WHITE.adjustAlpha(0.3f)
        val cornerRadius = dpToPx(10f)

        /** The premium page's own colours: white text on the page colour, cards a faint white. */
        val textColor = Color.WHITE
        /**
         * A getter, so each read returns colorAlpha10. backgroundColor reads the colour resource
         * again on every access.
         */
        val premiumColor get() = colorAlpha10
        val backgroundColor get() = colorOf(R.color.premium_status_bar)

        /**
         * Returns the same value as premiumColor.
         */
        @JvmStatic
        fun cardBackground() = colorAlpha10
    }
}
