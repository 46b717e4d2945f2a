/*
 * Callback receiving a title string together with an array of strings.
 */
package app.webview.callback;

public interface HeadersListener {
    void onHeaders(String title, String[] list);
}
