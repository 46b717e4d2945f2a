package me.drarebex.leafnote.net.model

/** An action the server forbids for a device. */
open class ForbiddenActionVo {
    var actionId: Long? = null
}
