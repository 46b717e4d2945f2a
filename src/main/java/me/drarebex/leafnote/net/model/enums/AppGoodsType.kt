package me.drarebex.leafnote.net.model.enums

import android.graphics.Color

/**
 * The premium level a user holds. id is the index the goods list uses; the SVIP kinds include
 * everything VIP gives.
 */
enum class AppGoodsType(val id: Int, val typeName: String, val color: Int) {
    NORMAL(0, "Normal", Color.GRAY),
    VIP(1, "VIP", Color.parseColor("#FF9800")),
    SVIP(2, "SVIP", Color.parseColor("#E91E63")),
    SVIP_YEARLY(3, "SVIP", Color.parseColor("#E91E63")),
    THREE_DAY_TRAIL_VIP(4, "VIP", Color.parseColor("#FF9800")),
    SEVEN_DAY_TRAIL_VIP(5, "VIP", Color.parseColor("#FF9800")),
    THREE_DAY_TRAIL_SVIP(6, "SVIP", Color.parseColor("#E91E63")),
    SEVEN_DAY_TRAIL_SVIP(7, "SVIP", Color.parseColor("#E91E63")),
    AUX_VIP(8, "VIP", Color.parseColor("#FF9800")),
    AUX_SVIP(9, "SVIP", Color.parseColor("#E91E63"));

    fun isSVip(): Boolean = this == SVIP || this == SVIP_YEARLY || this == THREE_DAY_TRAIL_SVIP ||
            this == SEVEN_DAY_TRAIL_SVIP || this == AUX_SVIP

    fun isVip(): Boolean = this != NORMAL

    /** A bought SVIP, not a trial. */
    fun isFormalSVip(): Boolean = this == SVIP || this == SVIP_YEARLY || this == AUX_SVIP

    companion object {
        @JvmStatic
        fun getTypeById(id: Int): AppGoodsType? = values().firstOrNull { it.id == id }
    }
}
