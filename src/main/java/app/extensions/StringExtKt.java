package app.extensions;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/** Text with HTML markup as styled text. */
public final class StringExtKt {

    private StringExtKt() {
    }

    public static Spanned toSpannedHtml(String html) {
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
