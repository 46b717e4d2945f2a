package me.drarebex.leafnote.net.model

/** Goods on sale: store product id, price, price type and discounts. */
open class AppGoodsVo {
    var googleGoodsId: String? = null
    var price: Double? = null
    var priceType: String? = null
    var discounts: List<AppGoodsDiscountVo>? = null
}
