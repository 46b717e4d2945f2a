/*
 * Single-method callback that hands one message string to its implementer.
 */
package app.webview.callback;

public interface MessageCallback {
    void onMessage(String msg);
}
