package me.drarebex.leafnote.net.model

import java.util.Date

/** A time-limited discount on goods. */
open class AppGoodsDiscountVo {
    var brief: String? = null
    var discount: Double? = null
    var startTime: Date? = null
    var endTime: Date? = null
}
