/*
 * A WebView that, while being built, creates a MarkdownBridge tied to itself, installs that bridge
 * as its WebViewClient and turns on JavaScript. Each public setter passes one listener, converter,
 * decoder or request filter on to the same bridge. The bridge handles the page's work from there.
 */
package me.drarebex.easymark.reverter

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import app.webview.markdown.ContentListener
import app.webview.markdown.HtmlConverter
import app.webview.markdown.MarkdownBridge
import app.webview.markdown.StringCallback
import app.webview.markdown.StringDecoder
import app.webview.markdown.WebRequestFilter

class SourceWebView : WebView {
    /**
     * This is assigned in the four-argument constructor, and both other constructors delegate to
     * that one. Because the type is nullable, every setter reaches the bridge through a safe call.
     */
    private var bridge: MarkdownBridge? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    @SuppressLint("SetJavaScriptEnabled")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        bridge = MarkdownBridge(this)
        // The same bridge object also acts as the page client, so navigation and page-load
        // callbacks for this view go to it.
        webViewClient = bridge!!
        settings.javaScriptEnabled = true
    }

    fun setSourceHtmlListener(listener: ContentListener) {
        bridge?.setContentListener(listener)
    }

    fun setHtml2MarkdownConverter(converter: HtmlConverter) {
        bridge?.setConverter(converter)
    }

    fun setUnescapeResultHandler(handler: StringDecoder) {
        bridge?.setDecoder(handler)
    }

    fun setShouldOverrideUrlLoading(shouldOverrideUrlLoading: WebRequestFilter) {
        bridge?.setRequestFilter(shouldOverrideUrlLoading)
    }

    fun setMarkdownListener(listener: StringCallback) {
        bridge?.setListener(listener)
    }
}
