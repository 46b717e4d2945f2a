/*
 * Contract that decides whether a WebView load should be blocked, given either a full request or
 * only a URL string; either argument may be null.
 */
package app.webview.markdown;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.jetbrains.annotations.Nullable;

public interface WebRequestFilter {
    boolean shouldBlockRequest(@Nullable WebView view, @Nullable WebResourceRequest request);
    boolean shouldBlockUrl(@Nullable WebView view, @Nullable String url);
}
