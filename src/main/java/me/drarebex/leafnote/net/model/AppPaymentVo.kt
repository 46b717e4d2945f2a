package me.drarebex.leafnote.net.model

import java.util.Date
import me.drarebex.leafnote.net.model.enums.PayWay
import me.drarebex.leafnote.net.model.enums.PaymentStatus

/** A payment or order record, also the body of a payment commit. */
open class AppPaymentVo {
    var id: Long? = null
    var serial: String? = null
    var payWay: PayWay? = null
    var appGoodsId: Long? = null
    var googleGoodsId: String? = null
    var googlePurchaseToken: String? = null
    var googlePackageName: String? = null
    var googleOrderId: String? = null
    var typeName: String? = null
    var enabled: Boolean? = null
    var createdTime: Date = Date()
    /** The amount in hundredths of [oweMoneyType] (the currency sign). */
    var oweMoney: Int? = null
    var oweMoneyType: String? = null

    /** Confirmed ([enabled]) or still waiting; null while the server has not said. */
    val status: PaymentStatus?
        get() = when (enabled) {
            true -> PaymentStatus.CONFIRMED
            false -> PaymentStatus.PENDING
            null -> null
        }
}
