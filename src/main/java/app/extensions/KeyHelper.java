package app.extensions;

/** Stores keys and marker values as hashes, so that they read as no plain text. */
public final class KeyHelper {

    private KeyHelper() {
    }

    public static String encode(String text) {
        return CryptoUtils.hashText(text);
    }

    /** Whether the stored value is the given encoded one. */
    public static boolean matches(String encoded, String stored) {
        return encoded != null && encoded.equals(stored);
    }
}
