package files;

import java.io.File;

public final class FileHashUtils {

    private FileHashUtils() {
    }

    /** The MD5 of the file as lowercase hex (see FileUtils.md5). */
    public static String getFileMD5ToString(File file) {
        return FileUtils.md5(file);
    }
}
