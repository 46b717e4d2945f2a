package app.cssformat

/**
 * Tidies style sheets typed in the CSS editor.
 */
object CssFormatter {

    /** Drops comments and collapses runs of whitespace to one space. */
    @JvmStatic
    fun clean(css: String): String =
        css.replace(Regex("/\\*.*?\\*/", RegexOption.DOT_MATCHES_ALL), "")
            .replace(Regex("\\s+"), " ")
            .replace(Regex("\\s*([{};:,>])\\s*"), "$1")
            .trim()

    /**
     * One selector or declaration a line, declarations indented by four spaces a level, a blank
     * line after each rule. Expects the output of [clean].
     */
    @JvmStatic
    fun beautify(css: String): String {
        val out = StringBuilder()
        var depth = 0
        var inString: Char? = null
        val line = StringBuilder()
        fun indent() = "    ".repeat(depth)
        fun flush() {
            val text = line.toString().trim()
            if (text.isNotEmpty()) out.append(indent()).append(text).append('\n')
            line.setLength(0)
        }
        for (c in css) {
            if (inString != null) {
                line.append(c)
                if (c == inString) inString = null
                continue
            }
            when (c) {
                '"', '\'' -> { inString = c; line.append(c) }
                '{' -> {
                    out.append(indent()).append(line.toString().trim()).append(" {\n")
                    line.setLength(0)
                    depth++
                }
                ';' -> { line.append(';'); flush() }
                '}' -> {
                    if (line.isNotBlank()) { line.append(';'); flush() }
                    depth = (depth - 1).coerceAtLeast(0)
                    out.append(indent()).append("}\n")
                    if (depth == 0) out.append('\n')
                }
                ':' -> line.append(if (depth > 0) ": " else ":")
                ',' -> line.append(", ")
                else -> line.append(c)
            }
        }
        flush()
        return out.toString().trimEnd() + "\n"
    }
}
