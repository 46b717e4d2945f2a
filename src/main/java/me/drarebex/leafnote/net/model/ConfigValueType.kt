package me.drarebex.leafnote.net.model

/** How the value of an [AppConfigItemVo] is to be read. */
enum class ConfigValueType {
    STRING, NUMBER, DOUBLE, BOOLEAN, JSON
}
