/*
 * Decodes %-escapes in text by delegating to StringExtensions.urlDecode.
 */
package extensions;

public final class UriExtensionsKt {

    private UriExtensionsKt() {
    }

    public static String decodeUrl(String text) {
        return StringExtensions.urlDecode(text);
    }
}
