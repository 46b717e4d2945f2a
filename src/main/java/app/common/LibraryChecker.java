/*
 * Checks for optional libraries by loading a class by name; HAS_MMKV is worked out once, when this
 * class is initialised.
 */
package app.common;

public class LibraryChecker {
    public static final boolean HAS_MMKV = isClassPresent("com.tencent.mmkv.MMKV");

    public static boolean isClassPresent(final String className) {
        try {
            Class.forName(className);
            return true;
        } catch (final ClassNotFoundException e) {
            return false;
        }
    }
}
