/*
 * Extends WebViewClient so a WebView reports page, link, request and zoom events to optional
 * listeners and keeps a running text log of load errors. Listeners come from the constructor or
 * setters, and each callback checks for null before use. Error callbacks log through EditorUtils
 * and append one line each to errorLog, which getErrorLog returns; onScaleChanged records the
 * latest zoom in scale.
 */
package web.client;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import nullness.NotNull;
import nullness.Nullable;

import kotlin.jvm.internal.Intrinsics;

import app.webview.callback.MessageCallback;
import app.webview.callback.PageEventListener;
import app.webview.callback.RequestInterceptor;
import app.webview.callback.ScrollListener;

import util.editor.EditorUtils;

/**
 * wrap WebViewClient
 * Android webView handler client to handle on click event of link & html error
 */
public final
class MdWebViewClient extends WebViewClient {

    /**
     * Public and nullable: the setters reject null, but the constructor or direct assignment can
     * still leave a listener unset.
     */
    @Nullable
    public PageEventListener    lifecycleListener;
    @Nullable
    public MessageCallback      urlClickListener;
    @Nullable
    public RequestInterceptor   interceptRequestListener;
    @Nullable
    public ScrollListener       scaleChangeListener;
    /**
     * Grows by one line for each reported error; nothing in this class clears it.
     */
    @NotNull
    public final StringBuilder errorLog = new StringBuilder();
    /**
     * Starts at 1.0 and then holds the newScale from the most recent onScaleChanged.
     */
    public       float          scale   = 1.0f;

    public
    MdWebViewClient(@Nullable PageEventListener lifecycleListener,
                    @Nullable MessageCallback onUrlClickListener,
                    @Nullable RequestInterceptor onInterceptRequestListener,
                    @Nullable ScrollListener scaleChangeListener) {
        this.lifecycleListener = lifecycleListener;
        this.urlClickListener = onUrlClickListener;
        this.interceptRequestListener = onInterceptRequestListener;
        this.scaleChangeListener = scaleChangeListener;
    }

    @Override
    public
    void onPageFinished(@NotNull final WebView webView, @NotNull final String str) {
        // Kotlin's Intrinsics checks throw at once if the platform passes null for these
        // parameters.
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(str, "str");

        // The finished page's URL is passed to the listener's onPageStarted callback.
        if (lifecycleListener != null) {
            lifecycleListener.onPageStarted(webView, str);
        }
    }

    @Override
    public
    void onReceivedError(@Nullable WebView view, int errorCode, @Nullable String description, @Nullable String failingUrl) {
        // Each error handler lets the base class run first, then formats one line that goes both
        // to the debug-gated log and to errorLog.
        super.onReceivedError(view, errorCode, description, failingUrl);
        String err = "onReceivedError : errorCode [" + errorCode + "], description [" + description +
                "], failingUrl: [" + failingUrl + "]";
        EditorUtils.logError("MdWebViewClient", err);
        errorLog.append(err).append("\n");
    }

    @Override
    public
    void onReceivedHttpError(@Nullable WebView view, @Nullable WebResourceRequest request, @Nullable WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Either argument may be null, in which case the log line shows null for the URL or the
        // status code.
        Uri url = request == null ? null : request.getUrl();
        Integer code = errorResponse == null ? null : errorResponse.getStatusCode();
        String err = "onReceivedHttpError : request [" + url + "], statusCode [" + code + "]";
        EditorUtils.logError("MdWebViewClient", err);
        errorLog.append(err).append("\n");
    }

    @Override
    public
    void onReceivedSslError(@Nullable WebView view, @Nullable SslErrorHandler handler, @Nullable SslError error) {
        // The base handler runs first, so the error is handled as WebViewClient does by default;
        // this override only records it.
        super.onReceivedSslError(view, handler, error);
        String err = "onReceivedSslError : error [" + error + "]";
        EditorUtils.logError("MdWebViewClient", err);
        errorLog.append(err).append("\n");
    }

    @Override
    @Nullable
    public
    WebResourceResponse shouldInterceptRequest(@Nullable WebView view, @Nullable WebResourceRequest request) {
        // A non-null response from the interceptor replaces the network load; a null one, or no
        // interceptor, falls back to the base implementation.
        final WebResourceResponse response = interceptRequestListener != null ? interceptRequestListener.interceptRequest(view, request) : null;
        return response == null ? super.shouldInterceptRequest(view, request) : response;
    }

    @Override
    public
    boolean shouldOverrideUrlLoading(@NotNull WebView webView, @NotNull String url) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(url, "url");
        // Every URL goes to the listener when one is set, and returning true tells the WebView not
        // to load it itself, so clicked links are not loaded by the view.
        if (urlClickListener != null) {
            urlClickListener.onMessage(url);
        }
        return true;
    }

    @NotNull
    public
    String getErrorLog() {
        // Returns a snapshot string that later errors do not change.
        String sb = errorLog.toString();
        Intrinsics.checkNotNullExpressionValue(sb, "toString(...)");
        return sb;
    }

    public
    float getScale() {
        return scale;
    }

    @Override
    public
    void onScaleChanged(@Nullable WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        // The listener is notified before scale is updated, so getScale still returns the old
        // value during the callback.
        if (scaleChangeListener != null) {
            scaleChangeListener.onScrollChanged(view, oldScale, newScale);
        }
        scale = newScale;
    }

    public
    void setLifecycleListener(@NotNull PageEventListener lifecycleListener) {
        // Each setter throws on null through Intrinsics and replaces the current listener in
        // place.
        Intrinsics.checkNotNullParameter(lifecycleListener, "lifecycleListener");

        this.lifecycleListener = lifecycleListener;
    }

    public
    void setOnInterceptRequestListener(@NotNull RequestInterceptor onInterceptRequestListener) {
        Intrinsics.checkNotNullParameter(onInterceptRequestListener, "onInterceptRequestListener");

        this.interceptRequestListener = onInterceptRequestListener;
    }

    public
    void setOnScaleChangeListener(@NotNull ScrollListener onScaleChangeListener) {
        Intrinsics.checkNotNullParameter(onScaleChangeListener, "onScaleChangeListener");

        this.scaleChangeListener = onScaleChangeListener;
    }

    public
    void setOnUrlClickListener(@NotNull MessageCallback onUrlClickListener) {
        Intrinsics.checkNotNullParameter(onUrlClickListener, "onUrlClickListener");

        this.urlClickListener = onUrlClickListener;
    }
}
