package app.extensions;

/** Joins a list with a separator. */
public final class ListExtensions {

    private ListExtensions() {
    }

    public static String join(String separator, Iterable<?> items) {
        return StringJoinKt.join(separator, items);
    }
}
