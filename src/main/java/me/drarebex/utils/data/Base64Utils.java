/*
 * Encoding uses NO_WRAP and decoding uses DEFAULT flags; a null input gives an empty string or an
 * empty array instead of an error.
 */
package me.drarebex.utils.data;

import android.util.Base64;

/**
 * Base64 without line breaks.
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return text == null ? new byte[0] : Base64.decode(text, Base64.DEFAULT);
    }
}
