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
        boolean first = true;
        for (Object item : items) {
            if (!first) sb.append(separator);
            first = false;
            sb.append(item);
        }
        return sb.toString();
    }
}
