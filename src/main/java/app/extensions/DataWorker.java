package app.extensions;

import android.text.Spanned;

/** Text with HTML markup as styled text. */
public final class DataWorker {

    private DataWorker() {
    }

    public static Spanned fromHtml(String html) {
        return StringExtKt.toSpannedHtml(html);
    }
}
