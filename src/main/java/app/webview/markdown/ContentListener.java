/*
 * Callback with a start notification and a method that receives text strings.
 */
package app.webview.markdown;

import org.jetbrains.annotations.NotNull;

public interface ContentListener {

    void onStart();
    void onText(@NotNull String text);
}
