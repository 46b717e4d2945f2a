package me.drarebex.leafnote.net.model

/** Request of a translation. */
open class TranslateSo {
    var text: String? = null
    var target: String? = null
    var engine: TranslateEngine? = null
}
