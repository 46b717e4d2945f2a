package app.extensions;

/** Joins and print-job names of notes. */
public final class TextExtensions {

    private TextExtensions() {
    }

    public static String join(String separator, Iterable<?> items) {
        return StringJoinKt.join(separator, items);
    }

    /** The file name without its extension, as the name of a print job. */
    public static String toJobName(String fileName) {
        if (fileName == null) return "";
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }
}
