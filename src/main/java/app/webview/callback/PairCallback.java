/*
 * Callback receiving two strings, both annotated as never null.
 */
package app.webview.callback;

public interface PairCallback {
    void onPair(@org.jetbrains.annotations.NotNull String first, @org.jetbrains.annotations.NotNull String second);
}
