package app.webview.markdown;

import f5.NotNull;

/**
 * Receives a single string value, which is marked non-null.
 */
public interface StringCallback { void onValue(@NotNull String value); }
