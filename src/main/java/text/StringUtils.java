/*
 * Lower-cases text under English locale rules, independent of the device locale, then trims
 * whitespace.
 */
package text;

import java.util.Locale;

/**
 * String normalization helpers.
 */
public final class StringUtils {

    public static String toLowerCase(String text) {
        // A null text throws here.
        return text.toLowerCase(Locale.ENGLISH);
    }

    public static String normalize(String text) {
        return toLowerCase(text).trim();
    }
}
