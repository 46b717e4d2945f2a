package me.drarebex.leafnote.net.model

/** The translation engine a [TranslateSo] asks for. */
enum class TranslateEngine {
    GOOGLE
}
