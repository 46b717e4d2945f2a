package me.drarebex.utils.data;

import android.net.Uri;

/**
 * Percent-decoding of link text, such as a Markdown image path written with %20.
 */
public final class TextCodec {

    private TextCodec() {
    }

    public static String decode(String text) {
        return Uri.decode(text);
    }
}
