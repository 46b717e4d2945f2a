/*
 * Forwards to StringJoinKt.join, passing the separator first and the collection second.
 */
package me.drarebex.utils.data;

import java.util.Collection;

import app.extensions.StringJoinKt;

/**
 * String joining.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String join(Collection<?> items, String separator) {
        return StringJoinKt.join(separator, items);
    }
}
