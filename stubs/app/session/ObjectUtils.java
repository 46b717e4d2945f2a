// Stand-in for the analytics SDK's object helper (outside code): null-safe equality.
package app.session;

public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
