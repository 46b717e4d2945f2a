package webview

import android.webkit.WebResourceRequest
import android.webkit.WebView

/** Asked before the web page opens a URL; true keeps the page from loading it. */
interface WebClientCallback {
    fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean

    fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean
}
