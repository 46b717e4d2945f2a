package utils;

import androidx.core.text.HtmlCompat;

/** Styled texts from string resources. */
public final class TextStyleKt {
    private TextStyleKt() {
    }

    /** The text with its simple HTML markup (bold, italic, colour, line breaks) applied. */
    public static CharSequence applyStyle(String text) {
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
