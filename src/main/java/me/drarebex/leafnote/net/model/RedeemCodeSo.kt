package me.drarebex.leafnote.net.model

/** Request to redeem a code. */
open class RedeemCodeSo {
    var code: String? = null
}
