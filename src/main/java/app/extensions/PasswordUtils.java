package app.extensions;

/** The form in which a password is sent to the account server: never the plain text, its MD5 hex. */
public final class PasswordUtils {

    private PasswordUtils() {
    }

    public static String encrypt(String password) {
        return CryptoUtils.hashText(password);
    }
}
