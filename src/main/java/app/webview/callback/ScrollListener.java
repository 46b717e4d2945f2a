package app.webview.callback;

import android.webkit.WebView;

public interface ScrollListener {
    /**
     * Reports the WebView and its new scroll position as two floats.
     */
    void onScrollChanged(@f5.u2bf_2 WebView view, float x, float y);
}
