/*
 * Three callbacks reporting a WebView page start, a URL load and a title.
 */
package app.webview.callback;

import android.webkit.WebView;

public interface PageEventListener {
    void onPageStarted(WebView view, String url);

    void onLoadUrl(String url);

    void onSetTitle(String title);
}
