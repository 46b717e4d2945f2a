package extensions;

public final class AppInfo {

    private AppInfo() {
    }

    /** A new fragment tag for a dialog. */
    public static String getDialogTag() {
        return app.extensions.TagUtils.generateTag();
    }
}
