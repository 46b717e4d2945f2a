package webview

import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.web.AgentWebFragment
import app.web.UrlOverrideCallback
import com.just.agentweb.DefaultWebClient

/** The settings of a web page shown in a fragment; the page is app.web.AgentWebFragment. */
class WebConfig {

    class WebConfigBuilder {
        private val builder = AgentWebFragment.Builder()

        /** The page fragment lays itself out in the container it is added to. */
        @Suppress("UNUSED_PARAMETER")
        fun setParent(parent: ViewGroup?) = this

        fun setIndicatorEnabled(enabled: Boolean) = apply { if (!enabled) builder.setIndicatorHeight(0) }

        fun setOpenOtherPageWays(ways: DefaultWebClient.OpenOtherPageWays) = apply { builder.setOpenOtherPageWays(ways) }

        /** The page fragment keeps its own chrome client. */
        @Suppress("UNUSED_PARAMETER")
        fun setWebChromeClient(client: WebChromeClient?) = this

        fun setCallback(callback: WebClientCallback) = apply {
            builder.setListener(object : UrlOverrideCallback {
                override fun shouldOverrideUrl(view: WebView?, url: String?) = callback.shouldOverrideUrlLoading(view, url)

                override fun shouldOverrideRequest(view: WebView?, request: WebResourceRequest?) =
                    callback.shouldOverrideUrlLoading(view, request)
            })
        }

        fun setUrl(url: String) = apply { builder.setUrl(url) }

        fun <T : AgentWebFragment> createFragment(clazz: Class<T>): Fragment = builder.createFragment(clazz)
    }
}
