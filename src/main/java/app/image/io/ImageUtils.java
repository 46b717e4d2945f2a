/*
 * Static helpers that move image bytes and bitmaps between content URIs, files and streams, read
 * the EXIF orientation as degrees, rotate and save bitmaps, and estimate memory per pixel. Both
 * copy helpers hand their streams to copyStream, which closes both of them, so callers give up
 * ownership. Most I/O failures are printed and come back as false, null or 0 instead of being
 * thrown. The copy, save and write helpers rethrow close() failures unchecked through sneakyThrow.
 */
package app.image.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import nullness.MaybeNull;
import nullness.NeverNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImageUtils {

    /**
     * Copies in 1 KB chunks until read returns a count that is not positive, then closes both
     * streams in the finally. A read or write IOException is logged and gives false, while a
     * failure in close() escapes unchecked through sneakyThrow.
     */
    public static final boolean copyStream(@NeverNull InputStream ins, @NeverNull OutputStream os) {
        try {
            byte[] buf = new byte[1024];
            boolean copied = false;
            try {
                int len;
                for (len = ins.read(buf); len > 0; len = ins.read(buf)) {
                    os.write(buf, 0, len);
                }

                copied = true;
            } catch (IOException e) {
                CompressorLog.INSTANCE.logError("Error copying file : " + e);
                e.printStackTrace();
            } finally {
                ins.close();
                os.close();
            }

            return copied;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Opens the output file first, which creates or truncates it, and then opens the content
     * stream. Returns false when the URI gives no stream or when any IOException occurs, for
     * example when the target directory is missing.
     */
    public static final boolean copyUriToFile(@NeverNull Uri uri, @NeverNull Context context, @NeverNull File file) {
        boolean copied = false;
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            InputStream inputStream = null;
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
            } finally {
                // The output is closed here only when the URI gave no stream, whether
                // openInputStream returned null or threw. Otherwise ownership passes to
                // copyStream, which closes both streams.
                if (inputStream == null) {
                    outputStream.close();
                }
            }
            if (inputStream == null) {
                return false;
            }
            copied = copyStream(inputStream, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return copied;
    }

    /**
     * Opens the source before the target. If the target can't be opened, the source is closed and
     * the error is rethrown to the outer catch, which prints it and returns false.
     */
    public static final boolean copyFile(@NeverNull File source, @NeverNull File file) {
        boolean copied = false;
        try {
            FileInputStream inputStream = new FileInputStream(source);
            FileOutputStream outputStream;
            try {
                outputStream = new FileOutputStream(file);
            } catch (IOException e) {
                inputStream.close();
                throw e;
            }
            copied = copyStream(inputStream, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return copied;
    }

    /**
     * Decodes with the caller's options, so when inJustDecodeBounds is set it only fills the out
     * fields and returns null. It also returns null when the URI can't be opened or the data can't
     * be decoded.
     */
    @MaybeNull
    public static final Bitmap decodeUri(@NeverNull Uri uri, @NeverNull Context context, @NeverNull BitmapFactory.Options options) {
        Bitmap resultBitmap = null;

        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            resultBitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return resultBitmap;
    }

    /**
     * Returns a named subdirectory of the app's external cache. Returns null when the storage
     * state isn't "mounted", when the external cache dir is unavailable, or when the subdirectory
     * can neither be created nor found as a directory.
     */
    @MaybeNull
    public static final File getDiskCacheDir(@NeverNull Context context, @NeverNull String cacheName) {
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return null;
        } else {
            File cacheDir;
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                cacheDir = new File(externalCacheDir, cacheName);
                // mkdirs returns false when the directory already exists, so the exists and
                // isDirectory check keeps an earlier cache directory usable.
                return cacheDir.mkdirs() || cacheDir.exists() && cacheDir.isDirectory() ? cacheDir : null;
            } else {
                CompressorLog.INSTANCE.logError("Default disk cache dir is null");
                return null;
            }
        }
    }

    /**
     * A null bitmap, or one with zero width or height, counts as empty; saveBitmap refuses to
     * write such a bitmap.
     */
    public static final boolean isEmpty(@MaybeNull Bitmap bitmap) {
        if (bitmap == null) {
            return true;
        } else {
            return bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
        }
    }

    public static final boolean isNotEmpty(@MaybeNull Bitmap bitmap) {
        return !isEmpty(bitmap);
    }

    /**
     * Maps the EXIF orientation tag to degrees for rotateBitmap: 3 gives 180, 6 gives 90 and 8
     * gives 270. Any other value, including a missing tag read as 0, gives 0.
     */
    public static final int getUriRotation(@NeverNull Uri uri, @NeverNull Context context) {
        // The InputStream constructor of ExifInterface needs API 24, so older releases always
        // report 0.
        if (Build.VERSION.SDK_INT >= 24) {
            int orientation = 0;
            try {
                ExifSupport.warmUp();
                ExifInterface exif;
                // The stream is closed once the tags are parsed, and an open failure lands in the
                // IOException catch, which returns 0.
                try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                    exif = ExifReader.openExif(inputStream);
                }

                switch (exif.getAttributeInt("Orientation", 0)) {
                    case 3:
                        return 180;
                    case 6:
                        return 90;
                    case 8:
                        return 270;
                    default:
                        return orientation;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 主要是判断图片是旋转后的，
     */
    public static final int getFileRotation(@NeverNull File file) {
        int orientation = 0;
        try {

            // Reads the tags by file path, so there is no API-level check here. An unreadable file
            // gives 0 through the catch, and the same 3/6/8 mapping applies.
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());

            switch (exif.getAttributeInt("Orientation", 0)) {
                case 3:
                    return 180;
                case 6:
                    return 90;
                case 8:
                    return 270;
                default:
                    return orientation;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * outConfig is filled in only from API 26, so older releases assume 4 bytes per pixel. A null
     * outConfig also ends up as 4 through getConfigBytesPerPixel.
     */
    public static final int getOptionsBytesPerPixel(@NeverNull BitmapFactory.Options options) {
        return Build.VERSION.SDK_INT >= 26 ? getConfigBytesPerPixel(options.outConfig) : 4;
    }

    /**
     * A rotation of 0 returns the same bitmap instance. Any other rotation builds a new filtered
     * bitmap from the whole source through a rotation matrix, so 90 turns a 400×300 bitmap into
     * 300×400. The source bitmap is left to the caller.
     */
    @NeverNull
    public static final Bitmap rotateBitmap(@NeverNull Bitmap bitmap, int rotation) {
        if (rotation == 0) {
            return bitmap;
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate((float) rotation);

            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return newBitmap;
        }
    }

    /**
     * Returns false for an empty bitmap and when the bitmap can't be written.
     */
    public static final boolean saveBitmap(@MaybeNull Bitmap bitmap, @NeverNull File file, @NeverNull Bitmap.CompressFormat format, int quality) {
        try {
            boolean out;
            if (isEmpty(bitmap)) {
                out = false;
            } else {
                FileOutputStream outputStream = null;
                boolean written = false;
                try {
                    // Opening the file creates or truncates it. The result is whatever compress
                    // returns, and an IOException from opening or flushing turns it into false.
                    outputStream = new FileOutputStream(file);
                    if (bitmap != null) {
                        written = bitmap.compress(format, quality, (OutputStream) outputStream);
                    }

                    outputStream.flush();

                } catch (IOException e) {
                    e.printStackTrace();
                    written = false;
                } finally {
                    // A close() failure is not caught here; it surfaces unchecked through the
                    // outer sneakyThrow.
                    if (outputStream != null) {
                        outputStream.close();
                    }

                }

                out = written;
            }
            return out;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes the whole array and creates or truncates the file. An open, write or flush failure is
     * printed and gives false, while a close() failure escapes unchecked. An empty array still
     * gives an empty file and true.
     */
    public static final boolean writeBytes(@NeverNull byte[] bytes, @NeverNull File file) {
        try {
            boolean result = true;
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                outputStream.write(bytes);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                result = false;

            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }

            }

            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Null and any config not listed in the switch fall through to the last line, which gives 8
     * for RGBA_F16 (four 16-bit channels) and 4 for the rest. The SDK check keeps that API 26
     * constant from being read on older releases.
     */
    public static final int getConfigBytesPerPixel(@MaybeNull Bitmap.Config config) {
        if (config != null) {
            switch (config) {
                //单色 占用1B
                case ALPHA_8:
                    return 1;
                case ARGB_4444:
                case RGB_565:
                    //占用2B
                    return 2;
                case ARGB_8888:
                    return 4;
                default:
                    break;
            }
        }

        //专门针对android8.0加入的
        return Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.RGBA_F16 ? 8 : 4;
    }

    /**
     * getAllocationByteCount measures the memory that backs the bitmap. This can be more than
     * width × height × bytes per pixel when a larger buffer was reused.
     */
    public static final int getBitmapSize(@MaybeNull Bitmap bitmap) {
        //bitmap null size=0
        if (bitmap == null) {
            return 0;
        } else {
            return bitmap.getAllocationByteCount();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception is thrown
        // unchanged and nothing is ever returned. The RuntimeException return type only lets
        // callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
