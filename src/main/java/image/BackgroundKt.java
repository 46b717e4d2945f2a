/*
 * Converts bitmaps to bytes, drawables and files, and makes transformed copies: clipped, scaled,
 * re-encoded, grey, round, rotated or alpha-only. Each plain method calls its AndRecycle form with
 * recycle false, and each bitmap transform ends in done. The compress methods encode to JPEG in
 * memory and decode the bytes again. compressToMaxSize only picks a sample size and then hands
 * over to compressBySampleSizeAndRecycle.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import me.drarebex.utils.UtilsApp;

/**
 * Bitmap conversions, compression and transforms (app.extensions.BitmapKt wraps them). The
 * "AndRecycle" forms recycle the source when recycle is true and the result is another bitmap.
 */
public final class BackgroundKt {

    private BackgroundKt() {
    }

    /**
     * Called last by each transform that returns a new bitmap. The identity check matters because
     * Bitmap.createBitmap can hand back the source itself when nothing changes, and recycling it
     * would leave the caller with a dead result. A source that is already recycled is not recycled
     * twice.
     */
    private static Bitmap done(Bitmap src, Bitmap result, boolean recycle) {
        if (recycle && result != src && !src.isRecycled()) src.recycle();
        return result;
    }

    /**
     * The drawable holds this same bitmap object, so recycling the bitmap later breaks the
     * drawable.
     */
    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(UtilsApp.getApp().getResources(), bitmap);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        return bytes(bitmap, format, 100);
    }

    /**
     * Encodes into memory only. Quality runs from 0 to 100, and formats without a quality setting,
     * such as PNG, ignore it.
     */
    private static byte[] bytes(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }

    public static Bitmap clip(Bitmap bitmap, int x, int y, int width, int height) {
        return clipAndRecycle(bitmap, x, y, width, height, false);
    }

    public static Bitmap clipAndRecycle(Bitmap bitmap, int x, int y, int width, int height, boolean recycle) {
        // The rectangle must lie inside the bitmap or createBitmap throws. For example, x 10 with
        // width 50 needs a bitmap at least 60 pixels wide.
        return done(bitmap, Bitmap.createBitmap(bitmap, x, y, width, height), recycle);
    }

    /** JPEG quality lowered step by step until the encoded size is at most maxByteSize (quality 0 at the least). */
    public static Bitmap compressToMaxByteSize(Bitmap bitmap, long maxByteSize) {
        return compressToMaxByteSizeAndRecycle(bitmap, maxByteSize, false);
    }

    /**
     * Quality goes 100, 95, 90 and so on down to 0, with one full encode per step, so there are at
     * most 21 encodes. For example, a 120 KB encode with a 100 KB limit goes on to 95 and stops at
     * the first quality that fits. If even quality 0 is too large, those bytes are decoded anyway.
     */
    public static Bitmap compressToMaxByteSizeAndRecycle(Bitmap bitmap, long maxByteSize, boolean recycle) {
        int quality = 100;
        byte[] data = bytes(bitmap, Bitmap.CompressFormat.JPEG, quality);
        while (data.length > maxByteSize && quality > 0) {
            quality = Math.max(0, quality - 5);
            data = bytes(bitmap, Bitmap.CompressFormat.JPEG, quality);
        }
        // The result is a new decoded bitmap that carries the JPEG losses, and since JPEG stores
        // no alpha, transparency is not kept.
        return done(bitmap, BitmapFactory.decodeByteArray(data, 0, data.length), recycle);
    }

    public static Bitmap compressByQuality(Bitmap bitmap, int quality) {
        return compressByQualityAndRecycle(bitmap, quality, false);
    }

    public static Bitmap compressByQualityAndRecycle(Bitmap bitmap, int quality, boolean recycle) {
        byte[] data = bytes(bitmap, Bitmap.CompressFormat.JPEG, quality);
        return done(bitmap, BitmapFactory.decodeByteArray(data, 0, data.length), recycle);
    }

    public static Bitmap compressByScale(Bitmap bitmap, float scaleWidth, float scaleHeight) {
        return scaleAndRecycle(bitmap, scaleWidth, scaleHeight, false);
    }

    public static Bitmap compressByScaleAndRecycle(Bitmap bitmap, float scaleWidth, float scaleHeight, boolean recycle) {
        return scaleAndRecycle(bitmap, scaleWidth, scaleHeight, recycle);
    }

    public static Bitmap compressToSize(Bitmap bitmap, int newWidth, int newHeight) {
        return scaleToSizeAndRecycle(bitmap, newWidth, newHeight, false);
    }

    public static Bitmap compressToSizeAndRecycle(Bitmap bitmap, int newWidth, int newHeight, boolean recycle) {
        return scaleToSizeAndRecycle(bitmap, newWidth, newHeight, recycle);
    }

    public static Bitmap compressBySampleSize(Bitmap bitmap, int sampleSize) {
        return compressBySampleSizeAndRecycle(bitmap, sampleSize, false);
    }

    public static Bitmap compressBySampleSizeAndRecycle(Bitmap bitmap, int sampleSize, boolean recycle) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decoder keeps every sampleSize-th pixel in each direction and rounds down to a power
        // of two. Values below 1 become 1, which decodes at full size. For example, 4 turns
        // 800x600 into 200x150.
        options.inSampleSize = Math.max(1, sampleSize);
        byte[] data = bytes(bitmap, Bitmap.CompressFormat.JPEG, 100);
        return done(bitmap, BitmapFactory.decodeByteArray(data, 0, data.length, options), recycle);
    }

    /** Decoded with the largest power-of-two sample size that keeps it at least maxWidth x maxHeight. */
    public static Bitmap compressToMaxSize(Bitmap bitmap, int maxWidth, int maxHeight) {
        return compressToMaxSizeAndRecycle(bitmap, maxWidth, maxHeight, false);
    }

    public static Bitmap compressToMaxSizeAndRecycle(Bitmap bitmap, int maxWidth, int maxHeight, boolean recycle) {
        int sample = 1;
        // Doubles while the next halving still leaves both sides at or above the maximum. For
        // example, 1000x800 with a 200x200 maximum: 500x400 fits, so 2; 250x200 fits, so 4;
        // 125x100 does not. It stops at 4 and decodes about 250x200.
        while (bitmap.getWidth() / (sample * 2) >= maxWidth && bitmap.getHeight() / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return compressBySampleSizeAndRecycle(bitmap, sample, recycle);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as it is, not copied, so changing or recycling
        // it affects the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as a ColorDrawable, report -1. Clamping to 1
        // keeps createBitmap from throwing and yields a 1x1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap toGray(Bitmap bitmap) {
        return toGrayAndRecycle(bitmap, false);
    }

    public static Bitmap toGrayAndRecycle(Bitmap bitmap, boolean recycle) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0f, 0f, paint);
        return done(bitmap, result, recycle);
    }

    /** The largest centred circle of the bitmap, transparent outside. */
    public static Bitmap toRound(Bitmap bitmap) {
        return toRoundAndRecycle(bitmap, false);
    }

    public static Bitmap toRoundAndRecycle(Bitmap bitmap, boolean recycle) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix shift = new Matrix();
        // Shifts the shader so the middle square lands under the circle. For example, a 200x100
        // bitmap gives size 100 and an offset of -50 in x and 0 in y.
        shift.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(shift);
        paint.setShader(shader);
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return done(bitmap, result, recycle);
    }

    /** Rotated degree degrees around (px, py). */
    public static Bitmap rotate(Bitmap bitmap, int degree, float px, float py) {
        return rotateAndRecycle(bitmap, degree, px, py, false);
    }

    public static Bitmap rotateAndRecycle(Bitmap bitmap, int degree, float px, float py, boolean recycle) {
        // A zero angle returns the source untouched and never recycles it, whatever recycle says.
        if (degree == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.setRotate(degree, px, py);
        // With a matrix, the result takes the bounds of the rotated image, so 90 degrees on a
        // 200x100 bitmap yields 100x200. The pivot only adds a translation, which those new bounds
        // absorb.
        return done(bitmap, Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), recycle);
    }

    /** A tinted copy: the drawable is mutated first, so other users of the resource keep their colour. */
    public static Drawable tint(Drawable drawable, int color) {
        // Use the return value, since wrap may give a wrapper rather than the same drawable.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /** The alpha channel only. */
    public static Bitmap toAlpha(Bitmap bitmap) {
        return toAlphaAndRecycle(bitmap, false);
    }

    public static Bitmap toAlphaAndRecycle(Bitmap bitmap, boolean recycle) {
        return done(bitmap, bitmap.extractAlpha(), recycle);
    }

    public static boolean saveToPath(Bitmap bitmap, String filePath, Bitmap.CompressFormat format) {
        return saveToFileAndRecycle(bitmap, new File(filePath), format, false);
    }

    public static boolean saveToPathAndRecycle(Bitmap bitmap, String filePath, Bitmap.CompressFormat format, boolean recycle) {
        return saveToFileAndRecycle(bitmap, new File(filePath), format, recycle);
    }

    public static boolean saveToFile(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        return saveToFileAndRecycle(bitmap, file, format, false);
    }

    /** Written at full quality, the parent folders created first; false when nothing could be written. */
    public static boolean saveToFileAndRecycle(Bitmap bitmap, File file, Bitmap.CompressFormat format, boolean recycle) {
        // A recycled bitmap cannot be compressed, so it is turned away before any folder or file
        // is made.
        if (bitmap.isRecycled()) return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        boolean ok;
        try (OutputStream out = new FileOutputStream(file)) {
            ok = bitmap.compress(format, 100, out);
        } catch (IOException e) {
            ok = false;
        }
        // The source is recycled when asked even if the write failed, so a caller that may retry
        // should pass recycle false.
        if (recycle && !bitmap.isRecycled()) bitmap.recycle();
        return ok;
    }

    public static Bitmap scale(Bitmap bitmap, float scaleWidth, float scaleHeight) {
        return scaleAndRecycle(bitmap, scaleWidth, scaleHeight, false);
    }

    public static Bitmap scaleAndRecycle(Bitmap bitmap, float scaleWidth, float scaleHeight, boolean recycle) {
        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight);
        return done(bitmap, Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), recycle);
    }

    public static Bitmap scaleToSize(Bitmap bitmap, int width, int height) {
        return scaleToSizeAndRecycle(bitmap, width, height, false);
    }

    public static Bitmap scaleToSizeAndRecycle(Bitmap bitmap, int width, int height, boolean recycle) {
        // Unlike scaleAndRecycle, this takes target pixel sizes, so the aspect ratio changes when
        // width and height are out of proportion to the source.
        return done(bitmap, Bitmap.createScaledBitmap(bitmap, width, height, true), recycle);
    }
}
