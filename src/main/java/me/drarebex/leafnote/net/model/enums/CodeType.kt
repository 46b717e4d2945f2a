package me.drarebex.leafnote.net.model.enums

/** What a verification code is asked for. */
enum class CodeType {
    REGISTER, CHANGE_PASSWORD
}
