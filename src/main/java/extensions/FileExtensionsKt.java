/*
 * Null-tolerant directory check: a null file counts as not a directory.
 */
package extensions;

import java.io.File;

public final class FileExtensionsKt {

    private FileExtensionsKt() {
    }

    public static boolean isDirectory(File file) {
        return file != null && file.isDirectory();
    }
}
