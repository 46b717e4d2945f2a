package app.webview.markdown;

import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import debug.DebugFlags;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

public final class HttpOnlyWebViewClient implements WebRequestFilter {

    @NotNull
    public static final HttpOnlyWebViewClient instance = new HttpOnlyWebViewClient();

    @Override
    public boolean shouldBlockRequest(@Nullable WebView view, @Nullable WebResourceRequest request) {
        // A null request or URL becomes the string "null" through String.valueOf, which has no
        // http prefix and is therefore blocked.
        return isBlockedUrl(String.valueOf(request != null ? request.getUrl() : null));
    }

    @Override
    public boolean shouldBlockUrl(@Nullable WebView view, @Nullable String url) {
        return isBlockedUrl(url);
    }

    public final boolean isBlockedUrl(String url) {
        // A null URL string is allowed, unlike a null request.
        if (url == null) return false;
        if (StringsKt.startsWith(url, "http://", false) || StringsKt.startsWith(url, "https://", false))
            return false;
        // The block is logged only when the debug flag is set.
        if (DebugFlags.isDebug())
            Log.w("SourceWebViewClient", "Blocked non-http URL: " + url);
        return true;
    }
}
