/*
 * Drives the premium screen's purchase actions: a list of action items, a dialog for picking a pay
 * way, a serial input dialog, and the paths that end in a view model call or a billing flow. Item
 * clicks and pay way choices pass through runAfterLogin, which runs the action only when the user
 * repo reports VIP active. The three dialog fields are shared state: startPayment sets
 * premiumDialog and paymentDialog, and handlePaymentCallback reads them. Both the serial input and
 * the pay commit dialog are stored in inputDialog, so dismissInputDialog closes whichever of them
 * was opened last.
 */
package premium

import android.text.TextUtils
import android.view.Gravity
import adapter.dsl.onItemClick
import adapters.createAdapter
import app.billing.BillingLog.log
import app.blur.MenuDialog
import app.blur.dismissDialog
import app.dialog2.PayWaysDialog
import app.dialog2.addInputField
import app.dialog2.createDialogBuilder
import widget.TextInputView
import app.extensions.DimenUtils
import app.extensions.ResourceUtils
import app.extensions.SpanUtils
import app.extensions.ToastHelper
import app.extensions.tintDrawable2
import app.drarerio.DialogStyle
import app.drarerio.createConfirmDialog
import app.drarerio.createInfoDialog
import app.drarerio.createLottieDialog
import app.drarerio.setTitle
import app.drarerio.showInActivity
import app.background.roundedBackground
import app.colors.blendColor
import app.login.LoginFragment
import app.premium.ActionItem
import app.premium.GoodsItem
import app.style.ViewHolderStyles
import app.viewmodel.PremiumViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.impl.AppManager
import me.drarebex.leafnote.manager.impl.PayRecord
import me.drarebex.leafnote.manager.impl.PremiumManager
import me.drarebex.leafnote.model.InAppProduct
import me.drarebex.leafnote.net.model.enums.PayWay
import me.drarebex.leafnote.theme.ThemeStyle
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.premium.PremiumActivity
import payway.PayWayDialog
import user.repo.UserRepo

class PaymentHandler(
    private val activity: PremiumActivity,
    private val viewModel: PremiumViewModel
) {
    /**
     * Built on first access, so a first call to clearSelection also creates the adapter.
     */
    val adapter: BaseQuickAdapter<ActionItem, BaseViewHolder> by lazy {
        createAdapter {
            withType(ActionItem::class.java, R.layout.layoutIdPayItem) {
                setItemBinderBlock(PaymentItemBinder)
                onItemClick { adapter, _, position ->
                    val item = adapter.getItem(position) as? ActionItem ?: return@onItemClick
                    // A disabled item only shows a toast: its summary when it has one, otherwise a
                    // fallback string. An enabled item whose type is neither 5 nor 4 does nothing
                    // on click.
                    if (!item.isEnabled) {
                        if (!TextUtils.isEmpty(item.summary)) {
                            ToastHelper.showToast(item.summary.toString())
                        } else {
                            ToastHelper.showToastRes(R.string.stringIdP4)
                        }
                    } else if (item.type == 5) {
                        restorePurchase()
                    } else if (item.type == 4) {
                        requestSerialInput()
                    }
                }
            }
        }
    }
    /**
     * Holds the dialog that wraps the pay way content, so handlePaymentCallback can check whether
     * it is still showing.
     */
    private var premiumDialog: MenuDialog? = null
    private var inputDialog: MenuDialog? = null
    /**
     * Kept so that a later payment callback can move this same dialog to its second step.
     */
    private var paymentDialog: PayWayDialog? = null

    /**
     * When the VIP check fails, the action is dropped rather than queued. The confirm dialog's
     * positive button opens the login screen and closes the dialog, and the user must trigger the
     * action again afterwards.
     */
    private fun runAfterLogin(action: () -> Unit) {
        val userRepo = UserRepo.getInstance()
        if (userRepo.isVipActive()) {
            action()
        } else {
            createConfirmDialog(
                ResourceUtils.getString(R.string.stringIdSmallL5),
                ResourceUtils.getString(R.string.stringIdSmallM5),
                onPositiveCallback = { dialog: MenuDialog? ->
                    LoginFragment.launch(activity)
                    dismissDialog(dialog)
                }
            ).showInActivity(activity)
        }
    }

    private fun requestSerialInput() {
        runAfterLogin { showSerialInput() }
    }

    private fun showSerialInput() {
        val color = ThemeUtils.getInstance().theme.accentColor
        inputDialog = createDialogBuilder()
            .setBoldTitle(ResourceUtils.getString(R.string.stringIdSmallJ6))
            .addInputField(
                activity,
                color,
                ResourceUtils.getString(R.string.stringIdSmallI6),
                maxLines = 1
            )
            .setInputCallback { _, _, input ->
                val serial = (input as TextInputView).text.toString()
                // Empty input is ignored, so no redeem request is sent.
                if (TextUtils.isEmpty(serial)) {
                    return@setInputCallback
                }
                viewModel.redeem(serial)
            }
            .build()
        inputDialog?.showInActivity(activity)
    }

    /**
     * Disables and unchecks every type 5 row and notifies only those rows. For example, with a
     * list of [type 4, type 5], only index 1 is redrawn. The view model is then asked to refresh
     * the items.
     */
    fun clearSelection() {
        val currentList = adapter.data
        currentList.forEachIndexed { index, actionItem ->
            if (actionItem.type == 5) {
                actionItem.isEnabled = false
                actionItem.isChecked = false
                adapter.notifyItemChanged(index)
            }
        }
        viewModel.refreshItems()
    }

    fun dismissInputDialog() {
        dismissDialog(inputDialog)
    }

    /**
     * The pay way dialog gets the item's type and the product code, and its callback continues
     * into launchPayment with the chosen PayWay and the same code.
     */
    private fun startPayment(payWay: ActionItem, proCode: Long) {
        val payWayDialog = PayWayDialog(activity, payWay.type, proCode) {
            launchPayment(it, proCode)
        }
        paymentDialog = payWayDialog
        val style = ThemeUtils.getInstance().theme
        val dialogStyle = DialogStyle.getLockState(false)
        val builder = MenuDialog.Builder()
        builder.setDarkTheme(style.isDarkTheme)
        builder.setBackground(style.backgroundColor.blendColor(MenuDialog.Defaults.cornerRadius()))
        builder.setDialogStyle(dialogStyle)
        builder.setContent(payWayDialog)
        val dialog = builder.build()
        // Stored next to paymentDialog so that handlePaymentCallback can tell whether this dialog
        // is still on screen.
        premiumDialog = dialog
        dialog.showInActivity(activity)
    }

    /**
     * On submit, the commit dialog pays with the serial, the product code and the way. It then
     * clears PremiumManager's payment state, so a later type 3 choice falls back to its default.
     * Storing the dialog in inputDialog replaces any earlier reference.
     */
    private fun launchPayment(payWay: PayWay, proCode: Long) {
        runAfterLogin {
            inputDialog = PremiumManager.showPayCommitDialog(activity, payWay) { serial: String, way: PayWay ->
                viewModel.payWithSerial(serial, proCode, way)
                PremiumManager.clearPaymentState()
            }
            inputDialog?.show(activity.supportFragmentManager, "serial-input")
        }
    }

    /**
     * Nothing happens when there is no trial product or the product has no id. The id is passed to
     * payWithPoints only after the VIP check passes.
     */
    fun restorePurchase() {
        viewModel.getTrialProduct()?.productDetails?.id?.let { id ->
            runAfterLogin { viewModel.payWithPoints(id) }
        }
    }

    private fun purchaseProduct(product: InAppProduct) {
        runAfterLogin {
            // When the product has no Google details, nothing happens. A result that is neither
            // success nor failure is ignored.
            product.googleProductDetails?.launchBillingFlow(activity) {
                if (it.isSuccess()) {
                    log { "Succeed to launch billing flow." }
                } else if (it.isFailed()) {
                    ToastHelper.showToast(it.message)
                }
            }
        }
    }

    fun showInfoDialog() {
        createInfoDialog(
            message = ResourceUtils.getString(R.string.stringIdU4),
            buttonText = ResourceUtils.getString(R.string.stringIdSmallXe)
        ).showInActivity(activity)
    }

    /**
     * The version picks the product when an item is chosen, not when the dialog opens, so the
     * lookup reflects the view model's state at click time.
     */
    fun showPayWaysDialog(version: GoodsItem) {
        val style = ThemeUtils.getInstance().theme
        val dialogStyle = DialogStyle.getLockState(false)
        val builder = MenuDialog.Builder()
        builder.setDarkTheme(style.isDarkTheme)
        builder.setBackground(style.backgroundColor.blendColor(MenuDialog.Defaults.cornerRadius()))
        builder.setDialogStyle(dialogStyle)
        builder.setTitle(R.string.stringIdE5, themeStyle = ThemeStyle.BLUE_DARK)
        builder.setContent(PayWaysDialog(viewModel) { actionItem ->
            val product = viewModel.getProductForVersion(version) ?: return@PayWaysDialog
            val proCode = product.productDetails?.id ?: return@PayWaysDialog
            // 0: Google billing, 1 and 2: pay way dialog, 3: last used pay way
            when (actionItem.type) {
                0 -> purchaseProduct(product)
                1, 2 -> startPayment(actionItem, proCode)
                3 -> {
                    // Uses the pay way from the stored payment state. When there is no state or it
                    // has no pay way, PayWay.ALI_PAY is used instead.
                    PremiumManager.paymentState
                        ?.payWay
                        ?.let { payWay -> launchPayment(payWay, proCode) }
                        ?: launchPayment(PayWay.ALI_PAY, proCode)
                }
            }
        })
        // The dialog can be cancelled only when the app is in neither strict mode nor review mode.
        builder.setCancelBehavior(!AppManager.isStrictMode() && !AppManager.isReviewMode(), true)
        builder.build().showInActivity(activity)
    }

    // Advances the pay way dialog when it is showing, then reopens the serial input for the record.
    fun handlePaymentCallback(state: PayRecord) {
        // A dialog that was never created counts as not showing.
        val isPremiumDialogShowing = premiumDialog?.dialog?.isShowing ?: false
        if (isPremiumDialogShowing) {
            paymentDialog?.showSecondStep()
            // Both branches pass the record's time as the product code. The only difference
            // between them is the showSecondStep call.
            launchPayment(state.payWay, state.time)
        } else {
            launchPayment(state.payWay, state.time)
        }
    }

    fun showLottieHeader() {
        createLottieDialog(
            "uix_lottie_premium.lottie",
            DimenUtils.dpToPx(140f),
            null,
            SpanUtils.withColor(
                text = ResourceUtils.getString(R.string.stringIdSmallA4),
                color = ResourceUtils.getColor(R.color.colorRes2131100599)
            ),
            buttonText = ResourceUtils.getString(R.string.stringIdSmallXe),
            messageGravity = Gravity.CENTER
        ).showInActivity(activity)
    }

    /**
     * Binds one action row: the title text and style, an optional icon, the card background and
     * the alpha that marks the row as enabled or disabled.
     */
    private object PaymentItemBinder : (BaseViewHolder, ActionItem) -> Unit {
        override fun invoke(helper: BaseViewHolder, item: ActionItem) {
            helper.setText(R.id.idSlotG5, item.title)
            ViewHolderStyles.setTextStyle(helper, R.id.idSlotG5, item.style)

            val iconRes = item.iconRes
            if (iconRes != null) {
                val iconDrawable = ResourceUtils.getDrawable(iconRes)
                // When a badge resource is present, it is used to tint the icon; otherwise the
                // plain drawable is used. If there is no icon resource, the image view is not
                // touched.
                val finalDrawable = item.badgeRes
                    ?.let { tintDrawable2(iconDrawable, it) }
                    ?: iconDrawable
                helper.setImageDrawable(R.id.idSlotIcon, finalDrawable)
            }
            helper.itemView.background = roundedBackground(PremiumActivity.cardBackground(), DimenUtils.dp(10f))
            // Disabled rows are drawn at 0.2 alpha but still receive clicks, which the adapter
            // handles with a toast.
            helper.itemView.alpha = if (item.isEnabled) 1.0f else 0.2f
        }
    }
}
