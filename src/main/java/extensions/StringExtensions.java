package extensions;

import android.net.Uri;

public final class StringExtensions {

    private StringExtensions() {
    }

    /** The text with %-escapes decoded (UTF-8). */
    public static String urlDecode(String text) {
        return Uri.decode(text);
    }
}
