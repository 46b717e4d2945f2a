package me.drarebex.utils.data;

/**
 * Number parsing with a fallback.
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    /** The trimmed text as an int, or [defaultValue] when it is null or no number. */
    public static int toInt(String text, int defaultValue) {
        if (text == null) return defaultValue;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
