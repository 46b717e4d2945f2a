package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import annotations.Nullable;

/**
 * A callback interface responsible for overriding requests or URLs via {@link WebView}.
 */
public interface UrlOverrideCallback {

    /**
     * URL-based variant; both the view and the url may be null.
     */
    boolean shouldOverrideUrl(@Nullable WebView view, @Nullable String url);

    /**
     * Request-based variant; both the view and the request may be null.
     */
    boolean shouldOverrideRequest(@Nullable WebView view, @Nullable WebResourceRequest request);
}
