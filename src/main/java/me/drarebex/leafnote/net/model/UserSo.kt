/*
 * One request shape covers all the user calls; all nine fields start null until set.
 */
package me.drarebex.leafnote.net.model

import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.leafnote.net.model.enums.CodeType

/** Request of the user calls (login, register, code, bind, ...). */
open class UserSo {
    var userId: Long? = null
    var devId: Long? = null
    var account: String? = null
    var password: String? = null
    var code: String? = null
    /**
     * Which purpose the code is for: REGISTER or CHANGE_PASSWORD.
     */
    var codeType: CodeType? = null
    var goodsType: AppGoodsType? = null
    var fromDevId: Long? = null
    var toDevId: Long? = null
}
