/*
 * Callback handing a single string value, named key, to its implementer.
 */
package app.webview.callback;

public interface StringCallback {
    void onValue(String key);
}
