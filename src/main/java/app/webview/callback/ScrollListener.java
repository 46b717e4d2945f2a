/*
 * Callback reporting float x and y scroll values with a nullable WebView.
 */
package app.webview.callback;

import android.webkit.WebView;

public interface ScrollListener {
    void onScrollChanged(@org.jetbrains.annotations.Nullable WebView view, float x, float y);
}
