package markdown

import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.vladsch.flexmark.html.HtmlRenderer
import com.vladsch.flexmark.parser.Parser

/** Shows markdown in a plain TextView: rendered to HTML with flexmark, then to styled text. */
class MarkdownTextRenderer {

    private val parser = Parser.builder().build()
    private val renderer = HtmlRenderer.builder().build()

    fun setMarkdown(textView: TextView, markdown: String) {
        val html = renderer.render(parser.parse(markdown))
        textView.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).trimEnd()
    }
}
