// Stand-in for the AgentWeb library (not on Maven Central), only the members the app calls: a
// builder that puts an android.webkit.WebView (with a progress line on top and an error page for
// failed main-frame loads) into a parent view, asks the middleware clients before the page's own,
// hands links that are no web page to other apps, and exposes the loader, lifecycle and back key.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ClipDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public final class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK,
        STRICT_CHECK
    }

    /** Loads pages into the WebView. */
    public static final class UrlLoader {
        private final AgentWeb web;

        UrlLoader(AgentWeb web) {
            this.web = web;
        }

        public void loadUrl(String url) {
            web.errorView.setVisibility(View.GONE);
            if (url != null) web.webView.loadUrl(url);
        }

        /** Hides the error page and loads the current page again. */
        public void reload() {
            web.errorView.setVisibility(View.GONE);
            web.webView.reload();
        }
    }

    /** Passes the host's lifecycle to the WebView. */
    public static final class WebLifeCycle {
        private final AgentWeb web;

        WebLifeCycle(AgentWeb web) {
            this.web = web;
        }

        public void onResume() {
            web.webView.onResume();
            web.webView.resumeTimers();
        }

        /**
         * AgentWeb's own lifecycle also pauses the WebView's timers on pause. This stub leaves
         * them running, while onResume still resumes them.
         */
        public void onPause() {
            web.webView.onPause();
        }

        public void onDestroy() {
            ViewGroup parent = (ViewGroup) web.frame.getParent();
            if (parent != null) parent.removeView(web.frame);
            web.frame.removeAllViews();
            web.webView.destroy();
        }
    }

    public static final class CommonBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private int index = -1;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor = -1;
        private int indicatorHeight = -1;
        private android.webkit.WebChromeClient chromeClient;
        private android.webkit.WebViewClient viewClient;
        private MiddlewareWebChromeBase chromeMiddleware;
        private MiddlewareWebClientBase clientMiddleware;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private View errorView;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private WebView webView;
        private boolean interceptUnknownUrl;

        CommonBuilder(Activity activity) {
            this.activity = activity;
        }

        public CommonBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        /** A progress line of the color and height (in dp) over the page. */
        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            this.indicatorColor = color;
            this.indicatorHeight = heightDp;
            return this;
        }

        public CommonBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            this.chromeClient = client;
            return this;
        }

        public CommonBuilder setWebViewClient(android.webkit.WebViewClient client) {
            this.viewClient = client;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            this.securityType = type;
            return this;
        }

        public CommonBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            this.chromeMiddleware = middleware;
            return this;
        }

        public CommonBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            this.clientMiddleware = middleware;
            return this;
        }

        public CommonBuilder setMainFrameErrorView(View view) {
            this.errorView = view;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        public CommonBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        /** Links that are no web page never load in the WebView. */
        public CommonBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    /** A built AgentWeb whose page is not loaded yet. */
    public static final class PreAgentWeb {
        private final AgentWeb web;

        PreAgentWeb(AgentWeb web) {
            this.web = web;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            web.urlLoader.loadUrl(url);
            return web;
        }
    }

    public static CommonBuilder with(Fragment fragment) {
        return new CommonBuilder(fragment.requireActivity());
    }

    public static CommonBuilder with(Activity activity) {
        return new CommonBuilder(activity);
    }

    private final Activity activity;
    private final WebView webView;
    private final FrameLayout frame;
    private final View errorView;
    private final ProgressBar indicator;
    private final UrlLoader urlLoader = new UrlLoader(this);
    private final WebLifeCycle webLifeCycle = new WebLifeCycle(this);
    private final DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    private final boolean interceptUnknownUrl;

    @SuppressWarnings("SetJavaScriptEnabled")
    private AgentWeb(CommonBuilder b) {
        activity = b.activity;
        openOtherPageWays = b.openOtherPageWays;
        interceptUnknownUrl = b.interceptUnknownUrl;
        webView = b.webView != null ? b.webView : new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // STRICT_CHECK keeps pages away from local files.
        webView.getSettings().setAllowFileAccess(b.securityType != SecurityType.STRICT_CHECK);

        frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        errorView = b.errorView != null ? b.errorView : new View(activity);
        errorView.setVisibility(View.GONE);
        frame.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (b.indicatorHeight > 0) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setProgressDrawable(new ClipDrawable(new ColorDrawable(b.indicatorColor), Gravity.START, ClipDrawable.HORIZONTAL));
            int height = (int) (b.indicatorHeight * activity.getResources().getDisplayMetrics().density);
            frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        } else {
            indicator = null;
        }
        if (b.parent != null) {
            ViewGroup.LayoutParams lp = b.layoutParams != null ? b.layoutParams
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            b.parent.addView(frame, b.index, lp);
        }
        webView.setWebViewClient(new Client(b.clientMiddleware, b.viewClient));
        webView.setWebChromeClient(new Chrome(b.chromeMiddleware, b.chromeClient));
    }

    public UrlLoader getUrlLoader() {
        return urlLoader;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public WebView getWebView() {
        return webView;
    }

    /** The back key steps back in the page history; true when it was used. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private static boolean isWebUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("about:")
                || url.startsWith("data:") || url.startsWith("javascript:") || url.startsWith("file:");
    }

    /** A link that is no web page goes to another app; true when the WebView must not load it. */
    private boolean handleOtherPage(String url) {
        if (url == null || isWebUrl(url)) return false;
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        DefaultWebClient.OpenOtherPageWays ways = openOtherPageWays;
        if (ways == DefaultWebClient.OpenOtherPageWays.DERECT) {
            startOther(intent);
        } else if (ways == DefaultWebClient.OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(activity)
                    .setMessage(url)
                    .setPositiveButton(android.R.string.ok, (d, w) -> startOther(intent))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
        return interceptUnknownUrl || ways != null;
    }

    private void startOther(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no app takes the link
        }
    }

    /**
     * In AgentWeb the middleware client sits in front of the page client for every callback. Here
     * it is asked only about URL overrides. Only page start, finish and error go on to the page
     * client, and every other callback runs the platform default.
     */
    private final class Client extends android.webkit.WebViewClient {
        private final android.webkit.WebViewClient middleware;
        private final android.webkit.WebViewClient client;

        Client(android.webkit.WebViewClient middleware, android.webkit.WebViewClient client) {
            this.middleware = middleware;
            this.client = client;
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (middleware != null && middleware.shouldOverrideUrlLoading(view, url)) return true;
            if (handleOtherPage(url)) return true;
            return client != null && client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (middleware != null && middleware.shouldOverrideUrlLoading(view, request)) return true;
            if (request != null && request.getUrl() != null && handleOtherPage(request.getUrl().toString())) return true;
            return client != null && client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (client != null) client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (client != null) client.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request == null || request.isForMainFrame()) errorView.setVisibility(View.VISIBLE);
            if (client != null) client.onReceivedError(view, request, error);
        }
    }

    /**
     * AgentWeb passes all chrome callbacks through its middleware chain to the page's client. Here
     * only progress and title reach them, and callbacks such as JavaScript dialogs or file
     * choosers run the platform defaults.
     */
    private final class Chrome extends android.webkit.WebChromeClient {
        private final android.webkit.WebChromeClient middleware;
        private final android.webkit.WebChromeClient client;

        Chrome(android.webkit.WebChromeClient middleware, android.webkit.WebChromeClient client) {
            this.middleware = middleware;
            this.client = client;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setProgress(newProgress);
                indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            if (middleware != null) middleware.onProgressChanged(view, newProgress);
            if (client != null) client.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (middleware != null) middleware.onReceivedTitle(view, title);
            if (client != null) client.onReceivedTitle(view, title);
        }
    }
}
