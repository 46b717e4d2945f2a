package app.webview.markdown

/** Turns a raw value handed back by a page script into plain text. */
interface StringDecoder {
    fun decode(origin: String): String
}
