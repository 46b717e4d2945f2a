package me.drarebex.leafnote.net.model

import java.util.Date

/** The signed-in user with token, premium info and devices. */
open class UserVo {
    var id: Long? = null
    var account: String? = null
    var token: String? = null
    var expireIn: Date? = null
    var vipInfo: VipInfoVo? = null
    var vipInfoList: List<VipInfoVo>? = null
    var devices: List<DeviceUserVo>? = null
    var createdTime: Date = Date()
}
