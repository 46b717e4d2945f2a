package me.drarebex.leafnote.net.model

import me.drarebex.leafnote.net.model.enums.AppGoodsType

/** A premium level. */
open class VipInfoVo {
    var type: AppGoodsType? = null
}
