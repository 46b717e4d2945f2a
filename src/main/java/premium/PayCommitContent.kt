package premium

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import me.drarebex.leafnote.databinding.ActivityPayCommitContentBinding
import me.drarebex.leafnote.net.model.enums.PayWay
import widget.InputView

/**
 * The content of the dialog a local payment is committed with (PremiumManager.showPayCommitDialog):
 * the trade number the user copies from the payment app and the pay way it went through, Alipay or
 * WeChat, picked by tapping its row. The dialog's OK callback reads both.
 */
class PayCommitContent(@Suppress("UNUSED_PARAMETER") context: Context, private var payWay: PayWay) : InputView() {

    private var binding: ActivityPayCommitContentBinding? = null

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        val b = ActivityPayCommitContentBinding.inflate(LayoutInflater.from(context), parent, false)
        binding = b
        b.alipayLayout.setOnClickListener { select(PayWay.ALI_PAY) }
        b.wechatLayout.setOnClickListener { select(PayWay.WX) }
        select(payWay)
        return b.root
    }

    private fun select(way: PayWay) {
        payWay = way
        binding?.alipayLayout?.isSelected = way == PayWay.ALI_PAY
        binding?.wechatLayout?.isSelected = way == PayWay.WX
    }

    fun getTradeNo(): String = binding?.inputText?.text?.toString()?.trim().orEmpty()

    fun getPayWay(): PayWay = payWay
}
