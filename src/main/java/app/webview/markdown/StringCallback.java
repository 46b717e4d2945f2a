/*
 * Single-method callback that receives one non-null string value.
 */
package app.webview.markdown;

import org.jetbrains.annotations.NotNull;

public interface StringCallback { void onValue(@NotNull String value); }
