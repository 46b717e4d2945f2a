package app.extensions;

/** Joins the items' string forms with a separator; a null collection gives "". */
public final class StringJoinKt {

    private StringJoinKt() {
    }

    public static String join(String separator, Iterable<?> items) {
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
