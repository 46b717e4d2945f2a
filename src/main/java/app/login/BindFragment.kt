/*
 * Shows the signed-in account summary and a list of app payment records, and lets the user confirm
 * a bind action from the toolbar menu. onViewReady sets up the list, attaches the result
 * observers, then asks the view model for the user and for the payments. Each observer writes its
 * result into the label, the adapter or a toast. The done menu item opens a confirm dialog whose
 * confirm runs loadStrings, and a successful String result shows a dialog that leaves the screen
 * once it is dismissed.
 */
package app.login

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.createAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.common2.DateFormatStyle as DateFormats
import app.common2.copyToClipboard
import app.common2.formatDate
import decoration.SpacingItemDecoration
import dialogs.buildCancelDialog
import dialogs.buildConfirmDialog
import app.drarerio.showInChildFragment
import adapter.dsl.onItemChildClick
import app.extensions.DimenUtils
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import app.background.roundedBackground as createRoundBackground
import app.extensions.ResourceUtils as ColorResolver
import intent.IntentBuilder
import livedata.result
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.FragmentBindBinding
import me.drarebex.leafnote.net.model.AppPaymentVo
import me.drarebex.leafnote.net.model.UserVo
import me.drarebex.leafnote.net.model.enums.PayWay
import me.drarebex.leafnote.net.model.enums.ResultCode
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.FragmentContainer
import app.tracking.TrackedScreen
import app.adapter.setViewGone
import app.viewmodel.AccountViewModel

/**绑定应用*/
@TrackedScreen(name = "user_bind")
class BindFragment : ThemeFragment<AccountViewModel, FragmentBindBinding>() {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            // Opens this fragment inside FragmentContainer with the bind title.
            FragmentContainer.forClassWithTitle(BindFragment::class.java, ResourceUtils.getString(R.string.bindTitle))
                .start(context)
        }
    }

    /**
     * Built lazily, so the colour lookups below run at first use in setupViews, when a context
     * exists; both colours are then fixed for the adapter's lifetime.
     */
    private val adapter by lazy {
        createAdapter<AppPaymentVo, BaseViewHolder> {
            val surfaceColor = ColorResolver.resolveAttr(context, R.attr.attrColorSurface)
            val accentColor = ThemeUtils.getInstance().theme.accentColor
            withType(AppPaymentVo::class.java, R.layout.itemAppPayment) {
                ui { helper, item ->
                    val day = item.createdTime.formatDate(DateFormats.DATE_TIME_SERIAL, forcePattern = true)
                    // The order number joins the formatted time, id and goods id with fixed
                    // digits, so id 7 and goods id 3 give the formatted time followed by "17035".
                    helper.setText(R.id.idSlotOrderNumber, ResourceUtils.getString(R.string.orderNumberFormat).format("${day}1${item.id}0${item.appGoodsId}5"))
                    helper.setText(R.id.idSlotPayWay, ResourceUtils.getString(R.string.payWayFormat).format(item.payWay?.display))
                    // oweMoney is scaled by 0.01 and printed with two decimals after oweMoneyType,
                    // so 1250 shows "12.50" and a null amount shows "0.00".
                    helper.setText(R.id.idSlotAmount, ResourceUtils.getString(R.string.amountFormat).format("${item.oweMoneyType}${String.format("%.2f", (item.oweMoney ?: 0) * 0.01F)}"))

                    helper.setText(R.id.idSlotSerial, ResourceUtils.getString(R.string.serialFormat).format(item.serial))
                    helper.setText(R.id.idSlotStatus, item.status?.statusName)
                    // Falls back to the theme accent colour when the status or its colour is null.
                    helper.setTextColor(R.id.idSlotStatus, item.status?.color ?: accentColor)

                    // A new 10dp rounded surface background is made on every bind.
                    val background = createRoundBackground(surfaceColor, DimenUtils.dpInt(10f))
                    helper.itemView.background = background
                    helper.addOnClickListener(R.id.idSlotCopy)
                    helper.setViewGone(R.id.idSlotPayWay, item.payWay == PayWay.NONE)
                    // The copy button is hidden when serial is null or empty, so the click handler
                    // below normally only sees a non-empty serial.
                    helper.setViewGone(R.id.idSlotCopy, TextUtils.isEmpty(item.serial))
                }

                // Re-reads the row from the adapter by position and silently ignores a row that is
                // not an AppPaymentVo.
                onItemChildClick(R.id.idSlotCopy) { adapter, _, position ->
                    val payment = adapter.getItem(position) as? AppPaymentVo ?: return@onItemChildClick
                    copyToClipboard(requireContext(), payment.serial ?: "")
                    ToastHelper.showToast(R.string.stringIdCopied)
                }
            }
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        setupViews()
        observeViewModel()
        // The observers are attached before the two loads are requested, so their results go
        // through observeViewModel.
        viewModel.loadUser()
        viewModel.loadPayments()
    }

    private fun setupViews() {
        binding.label.background = createRoundBackground(ResourceUtils.resolveAttr(requireContext(), R.attr.attrColorSurface), DimenUtils.dp(15f))
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(DimenUtils.dpInt(16f), DimenUtils.dpInt(8f), DimenUtils.dpInt(16f), DimenUtils.dpInt(8f)))

        binding.recyclerView.setEmptyView(binding.emptyView)
        binding.shadowView.attach(binding.recyclerView)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    private fun observeViewModel(){
        vm.getObservable(UserVo::class.java).result(this) {
            onSuccess {
                it.data.run {
                    // A null account or expiry shows as an empty string; createdTime uses the
                    // default date format.
                    binding.label.text = ResourceUtils.getString(R.string.userInfoFormat).format(account ?: "", createdTime.formatDate(), expireIn?.formatDate(forcePattern = true) ?: "")
                }
            }
            onError {
                ToastHelper.showToast(it.message)
                // The error code is a string, so the expired-token enum code is converted to text
                // before comparing.
                if (TextUtils.equals(it.code, ResultCode.USER_TOKEN_EXPIRED.code.toString())) {
                    LoginFragment.launch(requireContext())
                    // After login is launched, this activity is finished and its exit animation is
                    // applied with 0.
                    activity?.finish()
                    activity?.let { IntentBuilder.applyExitAnimation(it, 0) }
                }
            }
        }

        vm.getObservable(String::class.java).result(this) {
            // A successful String result only shows the success dialog; the screen is left when
            // that dialog is dismissed.
            onSuccess { goBack() }
            onError { ToastHelper.showToast(it.message) }
        }

        vm.getListObservable(AppPaymentVo::class.java, null, false).result(this) {
            onSuccess {
                adapter.setNewData(it.data)
                // The empty view is shown here only on success with no rows.
                if (adapter.itemCount == 0) {
                    binding.emptyView.show()
                }
            }
            onError { ToastHelper.showToast(it.message) }
            onFinally {
                // Runs after success or error, so an error leaves the empty view as it was unless
                // the list already has rows.
                if (adapter.itemCount != 0) binding.emptyView.hide()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menuBind, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The done item opens the confirm dialog, and the call still returns the superclass
        // result.
        if (item.itemId == R.id.idSlotDone){
            showConfirmDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    fun showConfirmDialog(){
        buildConfirmDialog(
            title = ResourceUtils.getString(R.string.bindConfirmTitle),
            message = ResourceUtils.getString(R.string.bindConfirmMessage),
            onConfirmClick = {
                viewModel.loadStrings()
            }
        ).showInChildFragment(this)
    }

    /**
     * Leaving the screen waits for the user to dismiss the success dialog, which then triggers the
     * activity's back press.
     */
    fun goBack(){
        buildCancelDialog(
            message = ResourceUtils.getString(R.string.bindSucceeded),
            onCancelListener = {
                activity?.onBackPressed()
            }
        ).showInChildFragment(this)
    }
}
