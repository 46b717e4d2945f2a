package app.extensions;

/** File names that every file system takes. */
public final class FileNameUtils {

    private FileNameUtils() {
    }

    /** The name with each character that file systems refuse (\ / : * ? " < > | and controls) replaced by '_'. */
    public static String safeFileName(String name) {
        if (name == null) return "";
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            sb.append(c < 0x20 || "\\/:*?\"<>|".indexOf(c) >= 0 ? '_' : c);
        }
        return sb.toString();
    }
}
