/*
 * Reads files and streams into bytes, text or lines, and writes bytes, text or a whole input
 * stream into files or output streams. readAll is the byte reader that readBytes and the read
 * aliases lead to. The two writeBytes forms and writeStream do the writing, and the text forms
 * encode to UTF-8 on top of them. Each method that takes a stream closes it through closeQuietly
 * on every path, early returns included.
 */
package io;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes whole files and streams. Nothing here throws: a read that fails gives null and
 * a write that fails gives false (the error is printed). Text is UTF-8. Streams passed in are closed.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Errors from close are dropped, so callers can use this in finally blocks without a second
     * try.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** All bytes of the stream, which is closed; null where it is null or fails. */
    public static byte[] readAll(InputStream in) {
        if (in == null) return null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs after the return value is built, so the stream is closed on success and on
            // failure alike.
            closeQuietly(in);
        }
    }

    public static byte[] readStreamBytes(InputStream in) {
        return readAll(in);
    }

    public static byte[] readBytes(File file) {
        // A missing file or a folder gives null at once, without printing an error.
        if (file == null || !file.isFile()) return null;
        try {
            // Opening can still fail, for instance without read permission. Once it opens, readAll
            // takes over the stream and closes it.
            return readAll(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] readBytes(String path) {
        return path == null ? null : readBytes(new File(path));
    }

    public static byte[] readFileBytes(File file) {
        return readBytes(file);
    }

    public static String readText(File file) {
        byte[] bytes = readBytes(file);
        // Bytes that are not valid UTF-8 are replaced instead of failing, so the result is null
        // only when reading failed.
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static List<String> readLines(File file) {
        if (file == null || !file.isFile()) return null;
        // readLine drops the line endings, so "a\nb\n" gives ["a", "b"] and an empty file gives an
        // empty list.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            List<String> lines = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) lines.add(line);
            return lines;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Writes the bytes to the stream, which is closed. */
    public static boolean writeBytes(OutputStream out, byte[] bytes) {
        // The stream is closed even when there is nothing to write, keeping the rule that a stream
        // passed in gets closed.
        if (out == null || bytes == null) {
            closeQuietly(out);
            return false;
        }
        try {
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** Replaces the file's content with the bytes, making its parent folders. */
    public static boolean writeBytes(File file, byte[] bytes) {
        if (file == null || bytes == null) return false;
        File parent = file.getParentFile();
        // If the parent path exists as a plain file, mkdirs fails and false comes back before the
        // file is touched.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) return false;
        try {
            // FileOutputStream without append truncates an existing file, which is what makes this
            // a replace.
            return writeBytes(new FileOutputStream(file), bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean writeText(File file, String text) {
        // A null text gives false without creating or truncating the file.
        return text != null && writeBytes(file, text.getBytes(StandardCharsets.UTF_8));
    }

    public static boolean writeText(OutputStream out, String text) {
        return writeBytes(out, text == null ? null : text.getBytes(StandardCharsets.UTF_8));
    }

    /** Copies the stream, which is closed, into the file, making its parent folders. */
    public static boolean writeStream(File file, InputStream in) {
        if (file == null || in == null) {
            closeQuietly(in);
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            closeQuietly(in);
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean copy(File file, InputStream in) {
        return writeStream(file, in);
    }

    public static boolean copyToFile(File file, InputStream in) {
        return writeStream(file, in);
    }

    public static boolean writeToFile(String path, InputStream in) {
        // A null path reaches writeStream as a null file, which closes in and returns false.
        return writeStream(path == null ? null : new File(path), in);
    }
}
