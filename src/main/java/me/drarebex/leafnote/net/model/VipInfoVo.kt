package me.drarebex.leafnote.net.model

import me.drarebex.leafnote.net.model.enums.AppGoodsType
import java.util.Date

/** A premium level. */
open class VipInfoVo {
    var type: AppGoodsType? = null
    /** When the level runs out. */
    var endTime: Date? = null
}
