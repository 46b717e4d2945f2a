package files;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.IoUtils;
import me.drarebex.utils.UtilsApp;

/**
 * File-system operations on paths and files. Nothing here throws for a failed operation: it
 * gives false, null or an empty list.
 */
public final class FileUtils {

    private FileUtils() {
    }

    private static File file(String path) {
        return path == null || path.isEmpty() ? null : new File(path);
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /** Whether the folder exists afterwards, made with its parents where missing. */
    public static boolean createOrExistsDir(File dir) {
        return dir != null && (dir.isDirectory() || (!dir.exists() && dir.mkdirs()));
    }

    public static boolean createOrExistsDir(String path) {
        return createOrExistsDir(file(path));
    }

    /** Whether the file exists afterwards, made empty (with its folders) where missing. */
    public static boolean createOrExistsFile(File file) {
        if (file == null) return false;
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** A new empty file in place of any file there, with its folders made. */
    public static boolean createFile(File file) {
        if (file == null) return false;
        if (file.exists() && !file.delete()) return false;
        return createOrExistsFile(file);
    }

    /** Deletes the folder with all it holds; true where nothing is left of it. */
    public static boolean deleteDir(File dir) {
        if (dir == null) return false;
        if (!dir.exists()) return true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() ? !deleteDir(child) : !child.delete()) return false;
            }
        }
        return dir.delete();
    }

    public static boolean deleteDir(String path) {
        return deleteDir(file(path));
    }

    /** The files and folders directly in the folder (empty where it is none). */
    public static List<File> listFilesInDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return new ArrayList<>();
        List<File> list = new ArrayList<>(children.length);
        Collections.addAll(list, children);
        return list;
    }

    /** The files below the folder, at any depth (folders themselves left out). */
    public static List<File> listFiles(File dir) {
        List<File> result = new ArrayList<>();
        for (File child : listFilesInDir(dir)) {
            if (child.isDirectory()) result.addAll(listFiles(child));
            else result.add(child);
        }
        return result;
    }

    /** Copies a file, or a folder with all it holds, to dest (parents made). */
    public static boolean copyFile(File src, File dest) {
        if (src == null || dest == null || !src.exists()) return false;
        if (src.isDirectory()) {
            if (!createOrExistsDir(dest)) return false;
            for (File child : listFilesInDir(src)) {
                if (!copyFile(child, new File(dest, child.getName()))) return false;
            }
            return true;
        }
        try {
            InputStream in = new FileInputStream(src);
            return IoUtils.writeStream(dest, in);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(String src, String dest) {
        return copyFile(file(src), file(dest));
    }

    public static boolean copyPath(String src, String dest) {
        return copyFile(src, dest);
    }

    /** Moves by renaming, else by copying and deleting the source. */
    public static boolean moveFile(File src, File dest) {
        if (src == null || dest == null || !src.exists()) return false;
        if (dest.exists()) return false;
        createOrExistsDir(dest.getParentFile());
        if (src.renameTo(dest)) return true;
        if (!copyFile(src, dest)) return false;
        return src.isDirectory() ? deleteDir(src) : src.delete();
    }

    public static boolean moveFolder(String src, File dest) {
        return moveFile(file(src), dest);
    }

    /** Renames the file within its folder; false where the name is taken. */
    public static boolean rename(File file, String newName) {
        if (file == null || !file.exists() || newName == null || newName.isEmpty()) return false;
        if (newName.equals(file.getName())) return true;
        File dest = new File(file.getParentFile(), newName);
        return !dest.exists() && file.renameTo(dest);
    }

    public static boolean renameFile(File file, String newName) {
        return rename(file, newName);
    }

    /** True when path is base itself or lies below it; a sibling such as base + "x" is not. */
    public static boolean isUnderPath(String path, String base) {
        return path.equals(base) || path.startsWith(base + File.separator);
    }

    /** The last path segment. */
    public static String getFileName(String path) {
        if (path == null) return "";
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar));
        return path.substring(slash + 1);
    }

    /** The text after the file name's last dot, or "". */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getFileExtension(String path) {
        return getExtension(path);
    }

    /** The MD5 of the file's bytes as lowercase hex, or "" where it cannot be read. */
    public static String md5(File file) {
        if (file == null || !file.isFile()) return "";
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) digest.update(buffer, 0, n);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The display name a content or file Uri has, or null. */
    public static String queryFileName(Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getLastPathSegment();
        try (Cursor cursor = UtilsApp.getApp().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return uri.getLastPathSegment();
    }

    /** The file-system path behind a file or media Uri, or null where it has none. */
    @SuppressWarnings("deprecation")
    public static String getFilePath(Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = UtilsApp.getApp().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
