package app.extensions;

/** Fragment tags for dialogs: the shared default one, or a new one per dialog. */
public final class DialogTags {

    public static final String DEFAULT = "dialog";

    private DialogTags() {
    }

    public static String getDefault() {
        return DEFAULT;
    }

    public static String getTag() {
        return TagUtils.generateTag();
    }
}
