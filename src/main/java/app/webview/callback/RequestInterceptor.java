/*
 * Hook that receives a WebView and its WebResourceRequest and returns a WebResourceResponse.
 */
package app.webview.callback;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface RequestInterceptor {
    WebResourceResponse interceptRequest(WebView view, WebResourceRequest request);
}
