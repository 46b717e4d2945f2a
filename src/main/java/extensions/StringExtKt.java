package extensions;

import android.text.Spanned;

public final class StringExtKt {

    private StringExtKt() {
    }

    /** Text with HTML markup as styled text. */
    public static Spanned toSpanned(String html) {
        return app.extensions.StringExtKt.toSpannedHtml(html);
    }
}
