// Stand-in for the analytics SDK's log sanitizer (outside code): an id is logged by its length
// and first character only.
package app.session;

public final class Sanitizer {

    private Sanitizer() {
    }

    public static Object sanitize(String value) {
        if (value == null) return null;
        return value.isEmpty() ? "" : value.charAt(0) + "…(" + value.length() + ")";
    }
}
