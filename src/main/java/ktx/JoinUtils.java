package ktx;

import app.extensions.StringJoinKt;

public final class JoinUtils {

    private JoinUtils() {
    }

    /** The items' string forms joined with the separator. */
    public static String join(String separator, Iterable<?> items) {
        return StringJoinKt.join(separator, items);
    }
}
