package extensions;

public final class HashKt {

    private HashKt() {
    }

    /** The stored-key form of a text (see KeyHelper). */
    public static String hashKey(String text) {
        return app.extensions.KeyHelper.encode(text);
    }
}
