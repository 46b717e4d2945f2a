/*
 * Holds the app name and four dot-prefixed string constants as public static finals, plus one
 * shared INSTANCE created when the class loads; it has no methods.
 */
package app.constants;

import nullability.NotNull;

public final class AppConstants {
    @NotNull
    public static final String APP_NAME = "LeafNote";
    @NotNull
    public static final String WEBDAV = ".webdav";
    @NotNull
    public static final String LEAFNOTE = ".leafnote";
    @NotNull
    public static final String OPERATIONS = ".operations";
    @NotNull
    public static final String IMAGE_MODEL = ".imagemodel";
    @NotNull
    public static final AppConstants INSTANCE = new AppConstants();
}
