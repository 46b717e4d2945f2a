package me.drarebex.leafnote.net.model

/** One remote config entry: its value and the value type. */
open class AppConfigItemVo {
    var configKey: String? = null
    var value: String? = null
    var type: ConfigValueType? = null
}
