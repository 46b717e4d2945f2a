package me.drarebex.utils.data;

import java.util.Collection;

/**
 * String joining.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String join(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items == null) return "";
        for (Object item : items) {
            if (sb.length() > 0) sb.append(separator);
            sb.append(item);
        }
        return sb.toString();
    }
}
