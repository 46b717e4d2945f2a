package me.drarebex.leafnote.net.model

import me.drarebex.leafnote.net.model.enums.AppGoodsType

/** Goods on sale: store product id, price, price type and discounts. */
open class AppGoodsVo {
    /** The server's goods id, which a payment names as its appGoodsId. */
    var id: Long? = null
    var type: AppGoodsType? = null
    var googleGoodsId: String? = null
    var price: Double? = null
    var priceType: String? = null
    var discounts: List<AppGoodsDiscountVo>? = null
}
