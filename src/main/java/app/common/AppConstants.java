/*
 * Fixed values for a release build: debug off, the package names, version code 1 with name "1.0",
 * and a shared empty string.
 */
package app.common;

public final class AppConstants {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "me.drarebex.utils";
    @Deprecated public static final String LEGACY_PACKAGE_NAME = "me.drarebex.utils";
    public static final String BUILD_TYPE = "release";
    public static final String EMPTY = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
