package app.webview.markdown

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The WebViewClient of a page being clipped: once the page has loaded it reads the page's HTML,
 * hands it to the content listener, converts it to markdown and hands that to the markdown
 * listener. Navigation the request filter blocks stays on the current page. Without a decoder or
 * converter set, the JSON string decoder and the HTML-to-markdown converter do that work.
 */
class MarkdownBridge(private val webView: WebView) : WebViewClient() {
    private var contentListener: ContentListener? = null
    private var converter: HtmlConverter = HtmlToMarkdown()
    private var decoder: StringDecoder = JsonStringDecoder()
    private var requestFilter: WebRequestFilter? = null
    private var listener: StringCallback? = null

    fun setContentListener(listener: ContentListener) {
        contentListener = listener
    }

    fun setConverter(converter: HtmlConverter) {
        this.converter = converter
    }

    fun setDecoder(decoder: StringDecoder) {
        this.decoder = decoder
    }

    fun setRequestFilter(filter: WebRequestFilter) {
        requestFilter = filter
    }

    fun setListener(listener: StringCallback) {
        this.listener = listener
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        requestFilter?.shouldBlockRequest(view, request) ?: false

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        requestFilter?.shouldBlockUrl(view, url) ?: false

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        contentListener?.onStart()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        webView.evaluateJavascript("(function(){return document.documentElement.outerHTML;})()") { raw ->
            if (raw == null || raw == "null") return@evaluateJavascript
            val html = decoder.decode(raw)
            contentListener?.onText(html)
            listener?.onValue(converter.convert(html))
        }
    }
}
