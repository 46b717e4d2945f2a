/*
 * Debug hooks that do nothing: every register, unregister and bind call is empty, isEnabled and
 * isSupported always return false, and getDefaultIndex always returns -1.
 */
package app.debug;

import app.base.Base;
import app.binding.Binder2;

public class DebugStubs {

    public static int getDefaultIndex() {
        return -1;
    }

    public static void register(Class clazz) {}

    public static void registerName(String simpleName) {}

    public static void unregister(Class clazz) {}

    public static void unregisterName(String simpleName) {}

    public static <T extends Base> void bind(Class<T> objType, Binder2<T, ?> binder) {}

    public static boolean isEnabled() {
        return false;
    }

    public static boolean isSupported(int index) {
        return false;
    }
}
