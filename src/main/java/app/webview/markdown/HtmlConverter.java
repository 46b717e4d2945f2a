/*
 * Contract for turning an HTML string into another non-null string; HtmlToMarkdown implements it.
 */
package app.webview.markdown;

import org.jetbrains.annotations.NotNull;

public interface HtmlConverter {
    @NotNull
    String convert(@NotNull String html);
}
