package app.extensions;

import java.nio.charset.Charset;

/** Compares charset names by the charsets they name (aliases included). */
public final class CharsetUtilsKt {

    private CharsetUtilsKt() {
    }

    public static boolean isSameCharset(String a, String b) {
        if (a == null || b == null) return a == b;
        try {
            return Charset.forName(a).equals(Charset.forName(b));
        } catch (IllegalArgumentException unknown) {
            return a.equalsIgnoreCase(b);
        }
    }
}
