package me.drarebex.leafnote.net.model

import java.util.Date
import me.drarebex.leafnote.net.model.enums.PayWay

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
}
