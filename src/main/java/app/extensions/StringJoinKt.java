package app.extensions;

/** Joins the items' string forms with a separator; a null collection gives "". */
public final class StringJoinKt {

    private StringJoinKt() {
    }

    public static String join(String separator, Iterable<?> items) {
        StringBuilder sb = new StringBuilder();
        if (items == null) return "";
        for (Object item : items) {
            if (sb.length() > 0) sb.append(separator);
            sb.append(item);
        }
        return sb.toString();
    }
}
