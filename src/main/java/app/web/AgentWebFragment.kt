/*
 * Shows a web page inside a fragment using the AgentWeb library, set up through the nested
 * Builder, which copies its settings into the fragment's private fields. onCreateView builds a
 * themed error page and a CallbackWebView carrying the scroll callback, then getAgentWeb assembles
 * the AgentWeb instance and starts loading url. Pause, resume, destroy and key events are
 * forwarded to that instance, so onCreateView must run before any of them. Titles, copy-URL and
 * open-URL actions go to the host activity when it implements WebActionListener; URL-loading
 * decisions go to the UrlOverrideCallback through client middleware.
 */
package app.web

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment

import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWeb.SecurityType
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.MiddlewareWebChromeBase
import com.just.agentweb.MiddlewareWebClientBase
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient

import app.extensions.ResourceUtils
import app.resources.R

open class AgentWebFragment : Fragment(), KeyEventHandler {

    /**
     * Assigned only in onCreateView; lateinit, so onPause, onResume, onKey or onDestroyView before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var mAgentWeb: AgentWeb

    private var isDarkTheme = false
    private var indicatorColor = Color.RED
    private var indicatorHeight = 3

    private var url: String? = null
    private var openOtherPageWays: DefaultWebClient.OpenOtherPageWays? = null
    private var securityType: SecurityType = SecurityType.STRICT_CHECK
    private var showMenu: Boolean = true

    private var scrollCallback: ScrollCallback? = null
    private var rootView: View? = null

    private var listener: UrlOverrideCallback? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // With showMenu false nothing is inflated, so the copy and open items never appear.
        if (showMenu) {
            inflater.inflate(R.menu.webMenu, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With no url neither item is handled and selection goes to the default handling.
        val currentUrl = url ?: return super.onOptionsItemSelected(item)
        if (item.itemId == R.id.menuCopyUrl) {
            (activity as? WebActionListener)?.onCopyUrl(currentUrl) ?: run {
                val cmb = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setText(currentUrl)
            }
            return true
        }
        if (item.itemId == R.id.menuOpenUrl) {
            (activity as? WebActionListener)?.onOpenUrl(currentUrl) ?: run {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl))
                startActivity(intent)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated root is kept until onDestroyView clears it, so each view lifecycle inflates
        // a fresh view tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.agentWebLayout, null, false)
        }

        val finalView = rootView
        // The !! holds because rootView was set just above when it was null.
        val group = finalView!!.findViewById<View>(R.id.webContainer) as ViewGroup

        // The error page is inflated again on every onCreateView so it picks up the current theme;
        // it is not cached with rootView.
        val errorLayout =
            LayoutInflater.from(context).inflate(R.layout.errorPageLayout, null, false)
        errorLayout.findViewById<View>(R.id.backgroundView).setBackgroundColor(
            ResourceUtils.getColor(
                if (isDarkTheme) R.color.darkBackgroundColor else R.color.lightBackgroundColor
            )
        )
        errorLayout.findViewById<AppCompatButton>(R.id.reloadButton).setBackgroundResource(
            if (isDarkTheme) R.drawable.reloadButtonDark else R.drawable.reloadButtonLight,
        )
        errorLayout.findViewById<AppCompatButton>(R.id.reloadButton).setTextColor(
            if (isDarkTheme) Color.WHITE else Color.BLACK,
        )
        // Only dark theme recolours the title and message; light theme keeps the layout's own text
        // colours.
        if (isDarkTheme) {
            errorLayout.findViewById<TextView>(R.id.titleText).setTextColor(
                ResourceUtils.getColor(
                    R.color.darkTextColor
                )
            )
            errorLayout.findViewById<TextView>(R.id.messageText).setTextColor(
                ResourceUtils.getColor(
                    R.color.darkTextColor
                )
            )
        }
        // scrollCallback may be null here when the Builder never set one.
        val callbackWebView = CallbackWebView(context).apply {
            setCallback(scrollCallback)
        }
        // Besides building the AgentWeb, this call already starts loading url.
        mAgentWeb = getAgentWeb(group, errorLayout, callbackWebView)
        // Wired after mAgentWeb is assigned; each click reloads through the current instance's url
        // loader.
        errorLayout.findViewById<View>(R.id.reloadButton).setOnClickListener {
            mAgentWeb.urlLoader.reload()
        }
        return finalView
    }

    override fun onPause() {
        // The web view is paused before the fragment's own pause handling, and in onResume resumed
        // before super.
        mAgentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // This tears down the WebView when the view is destroyed and drops the old tree.
        mAgentWeb.webLifeCycle.onDestroy()
        rootView = null
        super.onDestroyView()
    }

    override fun onResume() {
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    /**
     * Open so subclasses can replace the whole setup; the create* hooks below feed the builder, so
     * overriding them changes behaviour without redoing this chain.
     */
    open fun getAgentWeb(
        container: ViewGroup,
        errorView: View,
        callbackWebView: WebView? = null,
    ): AgentWeb {
        val commonBuilder: AgentWeb.CommonBuilder = AgentWeb.with(this)
            .setAgentWebParent(container, ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator(indicatorColor, indicatorHeight)
            .setWebChromeClient(createChromeClient())
            .setWebViewClient(createViewClient())
            .setSecurityType(securityType)
            .useMiddlewareWebChrome(createChromeMiddleware())
            .useMiddlewareWebClient(createClientMiddleware())
            .setMainFrameErrorView(errorView)
            .setOpenOtherPageWays(openOtherPageWays)

        // With no custom WebView, setWebView is skipped and the builder's default web view is
        // kept.
        if (callbackWebView != null) {
            commonBuilder.setWebView(callbackWebView)
        }

        val agentWeb =
            commonBuilder.interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url)
        return agentWeb
    }

    /**
     * Adds no overrides of its own; it is a hook subclasses can override to insert chrome
     * handling.
     */
    open fun createChromeMiddleware(): MiddlewareWebChromeBase {
        return object : MiddlewareWebChromeBase() {
        }
    }

    open fun createClientMiddleware(): MiddlewareWebClientBase {

        return object : MiddlewareWebClientBase() {

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // The == true comparison makes a missing listener count as false, so loading
                // continues normally unless the callback explicitly returns true.
                return listener?.shouldOverrideUrl(view, url) == true
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                // Same rule for the request-based variant: only an explicit true from the listener
                // overrides the load.
                return listener?.shouldOverrideRequest(view, request) == true
            }
        }
    }

    open fun createChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String) {
                (activity as? WebActionListener)?.onTitleReceived(title)
            }
        }
    }

    open fun createViewClient(): WebViewClient {
        return object : WebViewClient() {

        }
    }

    override fun onKey(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns whether AgentWeb consumed the key, letting the caller decide whether to handle
        // it further.
        return mAgentWeb.handleKeyEvent(keyCode, event)
    }

    /**
     * Default values match the fragment's own field defaults, so an unset option leaves the
     * fragment as if the Builder were not used.
     */
    class Builder {

        private var darkTheme: Boolean = false
        private var url: String? = null
        private var openOtherPageWays: DefaultWebClient.OpenOtherPageWays? = null
        private var scrollCallback: ScrollCallback? = null
        private var listener: UrlOverrideCallback? = null
        private var indicatorColor: Int = Color.RED
        private var indicatorHeight: Int = 3
        private var securityType: SecurityType = SecurityType.STRICT_CHECK
        private var showMenu = true

        fun build(): AgentWebFragment {
            val fragment: AgentWebFragment = AgentWebFragment()
            // The Builder can be reused: each build applies the same settings to a new fragment,
            // and the listener and scroll callback objects are shared by reference.
            applyTo(fragment)
            return fragment
        }

        // Falls back to a plain AgentWebFragment when the given class cannot be instantiated
        fun <T : AgentWebFragment> createFragment(clazz: Class<T>): AgentWebFragment {
            // newInstance needs an accessible no-argument constructor; any failure prints its
            // stack trace, and the result is typed as AgentWebFragment, not T.
            val fragment: AgentWebFragment = runCatching { clazz.newInstance() }.onFailure { it.printStackTrace() }.getOrNull() ?: AgentWebFragment()
            applyTo(fragment)
            return fragment
        }

        /**
         * Private fragment fields are reachable here because Builder is nested in
         * AgentWebFragment; all nine settings are copied on each call.
         */
        private fun applyTo(fragment: AgentWebFragment) {
            fragment.isDarkTheme = darkTheme
            fragment.url = url
            fragment.securityType = securityType
            fragment.showMenu = showMenu
            fragment.indicatorColor = indicatorColor
            fragment.indicatorHeight = indicatorHeight
            fragment.openOtherPageWays = openOtherPageWays
            fragment.scrollCallback = scrollCallback
            fragment.listener = listener
        }

        fun setDarkTheme(darkTheme: Boolean): Builder {
            this.darkTheme = darkTheme
            return this
        }

        fun setIndicatorColor(indicatorColor: Int): Builder {
            this.indicatorColor = indicatorColor
            return this
        }

        fun setIndicatorHeight(indicatorHeight: Int): Builder {
            this.indicatorHeight = indicatorHeight
            return this
        }

        fun setScrollCallback(onScrollChangeCallback: ScrollCallback): Builder {
            this.scrollCallback = onScrollChangeCallback
            return this
        }

        fun setOpenOtherPageWays(openOtherPageWays: DefaultWebClient.OpenOtherPageWays): Builder {
            this.openOtherPageWays = openOtherPageWays
            return this
        }

        fun setSecurityType(securityType: SecurityType): Builder {
            this.securityType = securityType
            return this
        }

        fun setListener(shouldOverrideUrlLoading: UrlOverrideCallback): Builder {
            this.listener = shouldOverrideUrlLoading
            return this
        }

        fun setUrl(url: String): Builder {
            this.url = url
            return this
        }

        fun setShowMenu(showMenu: Boolean): Builder {
            this.showMenu = showMenu
            return this
        }
    }

    /**
     * Looked up with a safe cast on the host activity at each use, so implementing it is optional
     * and each method replaces the fragment's default for that action.
     */
    interface WebActionListener {

        fun onTitleReceived(title: String)

        fun onCopyUrl(url: String)

        fun onOpenUrl(url: String)
    }

}
