package app.extensions;

/** Null-safe string checks. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Equal texts; two nulls are equal. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Equal texts; two nulls are equal. */
    public static boolean equals(String a, String b) {
        return isEqual(a, b);
    }

    /** text[start, end), with both ends clamped into the text; "" for null or an empty range. */
    public static String substring(String text, int start, int end) {
        if (text == null) return "";
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(end, text.length()));
        return text.substring(from, to);
    }
}
