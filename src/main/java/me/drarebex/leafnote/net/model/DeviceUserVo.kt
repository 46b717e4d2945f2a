package me.drarebex.leafnote.net.model

import me.drarebex.leafnote.net.model.base.Platform

/** The registered device user: premium info and sign, stored as JSON and read back with Gson. */
open class DeviceUserVo {
    var id: Long? = null
    var account: String? = null
    var sign: String? = null
    var vipInfo: VipInfoVo? = null
    var vipInfoList: List<VipInfoVo>? = null
    var userMessages: Long? = null
    var platform: String? = null
    var platformObject: Platform? = null
}
