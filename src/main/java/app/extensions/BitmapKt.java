/*
 * Exposes static wrappers over image.BackgroundKt for bitmaps and drawables, covering conversion,
 * clipping, compression, scaling, rotation, color changes and saving. Each wrapper except the
 * tintDrawable alias follows the same path: it checks its receiver and any object arguments for
 * null, then forwards every argument unchanged to one BackgroundKt function. For object results,
 * it also checks that result for null before returning it, so a null from BackgroundKt becomes a
 * thrown exception here. Most operations come in pairs, where the Recycle variant adds a boolean
 * recycle flag that is passed through as is, and no state is kept between calls.
 */
package app.extensions;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;

import java.io.File;

import image.BackgroundKt;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class BitmapKt {
    /**
     * Returns the Drawable that BackgroundKt.bitmapToDrawable gives for the receiver bitmap, so
     * callers never receive null from this method.
     */
    @NotNull
    public static final Drawable bitmap2Drawable2(@NotNull Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Drawable result = BackgroundKt.bitmapToDrawable(bitmap);
        // A null result is rejected with a thrown exception whose message quotes this text, and
        // the same step ends each object-returning wrapper below.
        Intrinsics.checkNotNullExpressionValue(result, "bitmap2Drawable(this)");
        return result;
    }

    /**
     * Both the bitmap and the format are null-checked before BackgroundKt.bitmapToBytes runs; an
     * empty array still passes the result check, since only null is rejected.
     */
    @NotNull
    public static final byte[] bitmap2Bytes2(@NotNull Bitmap bitmap, @NotNull Bitmap.CompressFormat format) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Intrinsics.checkNotNullParameter(format, "format");
        byte[] result = BackgroundKt.bitmapToBytes(bitmap, format);
        Intrinsics.checkNotNullExpressionValue(result, "bitmap2Bytes(this, format)");
        return result;
    }

    /**
     * Passes x, y, width and height straight to BackgroundKt.clip with no range check, so any rule
     * on the rectangle's bounds lives in that function.
     */
    @NotNull
    public static final Bitmap clip2(@NotNull Bitmap bitmap, int x, int y, int width, int height) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.clip(bitmap, x, y, width, height);
        Intrinsics.checkNotNullExpressionValue(result, "clip(this, x, y, width, height)");
        return result;
    }

    /**
     * Same clip as clip2 but routed to BackgroundKt.clipAndRecycle, with recycle forwarded as
     * given; whatever recycling means for the source bitmap is decided there.
     */
    @NotNull
    public static final Bitmap clipRecycle(@NotNull Bitmap bitmap, int x, int y, int width, int height, boolean recycle) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.clipAndRecycle(bitmap, x, y, width, height, recycle);
        Intrinsics.checkNotNullExpressionValue(result, "clip(this, x, y, width, height, recycle)");
        return result;
    }

    /**
     * Forwards maxByteSize, a long, unchecked to BackgroundKt.compressToMaxByteSize; a zero or
     * negative limit is not filtered here.
     */
    @NotNull
    public static final Bitmap compressByMaxByteSize(@NotNull Bitmap bitmap, long maxByteSize) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.compressToMaxByteSize(bitmap, maxByteSize);
        Intrinsics.checkNotNullExpressionValue(result, "compressByQuality(this, maxByteSize)");
        return result;
    }

    /**
     * Recycle form of compressByMaxByteSize, routed to
     * BackgroundKt.compressToMaxByteSizeAndRecycle with the flag unchanged.
     */
    @NotNull
    public static final Bitmap compressByMaxByteSizeRecycle(@NotNull Bitmap bitmap, long maxByteSize, boolean recycle) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.compressToMaxByteSizeAndRecycle(bitmap, maxByteSize, recycle);
        Intrinsics.checkNotNullExpressionValue(result, "compressByQuality(this, maxByteSize, recycle)");
        return result;
    }

    /**
     * The 0 to 100 bound on quality is only a lint annotation, so a value such as 150 is not
     * rejected at run time and reaches BackgroundKt.compressByQuality as is.
     */
    @NotNull
    public static final Bitmap compressByQuality2(@NotNull Bitmap bitmap, @IntRange(from = 0, to = 100) int quality) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.compressByQuality(bitmap, quality);
        Intrinsics.checkNotNullExpressionValue(result, "compressByQuality(this, quality)");
        return result;
    }

    /**
     * Recycle form of compressByQuality2, handed to BackgroundKt.compressByQualityAndRecycle;
     * quality is likewise not range-checked at run time.
     */
    @NotNull
    public static final Bitmap compressByQualityRecycle(@NotNull Bitmap bitmap, @IntRange(from = 0, to = 100) int quality, boolean recycle) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.compressByQualityAndRecycle(bitmap, quality, recycle);
        Intrinsics.checkNotNullExpressionValue(result, "compressByQuality(this, quality, recycle)");
        return result;
    }

    /**
     * Takes one float factor per axis for BackgroundKt.compressByScale, unlike
     * compressByScaleSize, which takes target sizes as ints.
     */
    @NotNull
    public static final Bitmap compressByScale2(@NotNull Bitmap bitmap, float scaleWidth, float scaleHeight) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.compressByScale(bitmap, scaleWidth, scaleHeight);
        Intrinsics.checkNotNullExpressionValue(result, "compressByScale(this, scaleWidth, scaleHeight)");
        return result;
    }

    /**
     * Recycle form of compressByScale2, delegating to BackgroundKt.compressByScaleAndRecycle.
     */
    @NotNull
    public static final Bitmap compressByScaleRecycle(@NotNull Bitmap bitmap, float scaleWidth, float scaleHeight, boolean recycle) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.compressByScaleAndRecycle(bitmap, scaleWidth, scaleHeight, recycle);
        Intrinsics.checkNotNullExpressionValue(result, "compressByScale(this, scaleWidth, scaleHeight, recycle)");
        return result;
    }

    /**
     * Forwards newWidth and newHeight as ints to BackgroundKt.compressToSize; zero or negative
     * sizes are not filtered here.
     */
    @NotNull
    public static final Bitmap compressByScaleSize(@NotNull Bitmap bitmap, int newWidth, int newHeight) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.compressToSize(bitmap, newWidth, newHeight);
        Intrinsics.checkNotNullExpressionValue(result, "compressByScale(this, newWidth, newHeight)");
        return result;
    }

    /**
     * Recycle form of compressByScaleSize, delegating to BackgroundKt.compressToSizeAndRecycle
     * with the flag unchanged.
     */
    @NotNull
    public static final Bitmap compressByScaleSizeRecycle(@NotNull Bitmap bitmap, int newWidth, int newHeight, boolean recycle) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.compressToSizeAndRecycle(bitmap, newWidth, newHeight, recycle);
        Intrinsics.checkNotNullExpressionValue(result, "compressByScale(this, newWidth, newHeight, recycle)");
        return result;
    }

    /**
     * Forwards sampleSize to BackgroundKt.compressBySampleSize without checking that it is
     * positive.
     */
    @NotNull
    public static final Bitmap compressBySampleSize2(@NotNull Bitmap bitmap, int sampleSize) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.compressBySampleSize(bitmap, sampleSize);
        Intrinsics.checkNotNullExpressionValue(result, "compressBySampleSize(this, sampleSize)");
        return result;
    }

    /**
     * Recycle form of compressBySampleSize2, routed through
     * BackgroundKt.compressBySampleSizeAndRecycle.
     */
    @NotNull
    public static final Bitmap compressBySampleSizeRecycle(@NotNull Bitmap bitmap, int sampleSize, boolean recycle) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.compressBySampleSizeAndRecycle(bitmap, sampleSize, recycle);
        Intrinsics.checkNotNullExpressionValue(result, "compressBySampleSize(this, sampleSize, recycle)");
        return result;
    }

    /**
     * Unlike compressBySampleSize2, the caller supplies maxWidth and maxHeight rather than a
     * sample size, and those bounds go unchanged to BackgroundKt.compressToMaxSize.
     */
    @NotNull
    public static final Bitmap compressBySampleSizeBounds(@NotNull Bitmap bitmap, int maxWidth, int maxHeight) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.compressToMaxSize(bitmap, maxWidth, maxHeight);
        Intrinsics.checkNotNullExpressionValue(result, "compressBySampleSize(this, maxWidth, maxHeight)");
        return result;
    }

    /**
     * Recycle form of compressBySampleSizeBounds, routed through
     * BackgroundKt.compressToMaxSizeAndRecycle.
     */
    @NotNull
    public static final Bitmap compressBySampleSizeBoundsRecycle(@NotNull Bitmap bitmap, int maxWidth, int maxHeight, boolean recycle) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.compressToMaxSizeAndRecycle(bitmap, maxWidth, maxHeight, recycle);
        Intrinsics.checkNotNullExpressionValue(result, "compressBySampleSize(this, maxWidth, maxHeight, recycle)");
        return result;
    }

    /**
     * Works in the opposite direction to bitmap2Drawable2: it takes a Drawable receiver and
     * returns the null-checked bitmap from BackgroundKt.drawableToBitmap.
     */
    @NotNull
    public static final Bitmap drawable2Bitmap2(@NotNull Drawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "<this>");
        Bitmap result = BackgroundKt.drawableToBitmap(drawable);
        Intrinsics.checkNotNullExpressionValue(result, "drawable2Bitmap(this)");
        return result;
    }

    /**
     * Returns the bitmap from BackgroundKt.toGray for the receiver; as with the other wrappers, a
     * null result throws instead of being returned.
     */
    @NotNull
    public static final Bitmap getGray(@NotNull Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.toGray(bitmap);
        Intrinsics.checkNotNullExpressionValue(result, "toGray(this)");
        return result;
    }

    /**
     * Recycle form of getGray, routed through BackgroundKt.toGrayAndRecycle.
     */
    @NotNull
    public static final Bitmap getGrayRecycle(@NotNull Bitmap bitmap, boolean recycle) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.toGrayAndRecycle(bitmap, recycle);
        Intrinsics.checkNotNullExpressionValue(result, "toGray(this, recycle)");
        return result;
    }

    /**
     * Returns the null-checked bitmap from BackgroundKt.toRound for the receiver.
     */
    @NotNull
    public static final Bitmap getRound(@NotNull Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.toRound(bitmap);
        Intrinsics.checkNotNullExpressionValue(result, "toRound(this)");
        return result;
    }

    /**
     * Recycle form of getRound, routed through BackgroundKt.toRoundAndRecycle.
     */
    @NotNull
    public static final Bitmap getRoundRecycle(@NotNull Bitmap bitmap, boolean recycle) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.toRoundAndRecycle(bitmap, recycle);
        Intrinsics.checkNotNullExpressionValue(result, "toRound(this, recycle)");
        return result;
    }

    /**
     * degree is an int while the pivot px, py is given as floats, and all three go unchanged to
     * BackgroundKt.rotate, so a value such as 450 is not reduced here.
     */
    @NotNull
    public static final Bitmap rotate2(@NotNull Bitmap bitmap, int degree, float px, float py) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.rotate(bitmap, degree, px, py);
        Intrinsics.checkNotNullExpressionValue(result, "rotate(this, degree, px, py)");
        return result;
    }

    /**
     * Recycle form of rotate2, routed through BackgroundKt.rotateAndRecycle with the same
     * unreduced degree and pivot.
     */
    @NotNull
    public static final Bitmap rotateRecycle(@NotNull Bitmap bitmap, int degree, float px, float py, boolean recycle) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.rotateAndRecycle(bitmap, degree, px, py, recycle);
        Intrinsics.checkNotNullExpressionValue(result, "rotate(this, degree, px, py, recycle)");
        return result;
    }

    /**
     * Returns the drawable from BackgroundKt.tint for the receiver and a packed ARGB ColorInt;
     * tintDrawable forwards here.
     */
    @NotNull
    public static final Drawable tintDrawable2(@NotNull Drawable drawable, @ColorInt int color) {
        Intrinsics.checkNotNullParameter(drawable, "<this>");
        Drawable result = BackgroundKt.tint(drawable, color);
        Intrinsics.checkNotNullExpressionValue(result, "tintDrawable(this, color)");
        return result;
    }

    /** The same tint under the name most callers use. */
    @NotNull
    public static final Drawable tintDrawable(@NotNull Drawable drawable, @ColorInt int color) {
        // Forwards both arguments, so the null checks in tintDrawable2 also cover this alias.
        return tintDrawable2(drawable, color);
    }

    /**
     * Returns the null-checked bitmap from BackgroundKt.toAlpha for the receiver.
     */
    @NotNull
    public static final Bitmap toAlpha2(@NotNull Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.toAlpha(bitmap);
        Intrinsics.checkNotNullExpressionValue(result, "toAlpha(this)");
        return result;
    }

    /**
     * Recycle form of toAlpha2, routed through BackgroundKt.toAlphaAndRecycle.
     */
    @NotNull
    public static final Bitmap toAlphaRecycle(@NotNull Bitmap bitmap, boolean recycle) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.toAlphaAndRecycle(bitmap, recycle);
        Intrinsics.checkNotNullExpressionValue(result, "toAlpha(this, recycle)");
        return result;
    }

    /**
     * Path-string form of the save calls: filePath and format are null-checked, then the boolean
     * from BackgroundKt.saveToPath is returned directly; an empty path is not rejected here.
     */
    public static final boolean save(@NotNull Bitmap bitmap, @NotNull String filePath, @NotNull Bitmap.CompressFormat format) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(format, "format");
        return BackgroundKt.saveToPath(bitmap, filePath, format);
    }

    /**
     * Recycle form of save, routed through BackgroundKt.saveToPathAndRecycle, whose boolean is
     * returned untouched.
     */
    public static final boolean saveRecycle(@NotNull Bitmap bitmap, @NotNull String filePath, @NotNull Bitmap.CompressFormat format, boolean recycle) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(format, "format");
        return BackgroundKt.saveToPathAndRecycle(bitmap, filePath, format, recycle);
    }

    /**
     * Takes a File instead of a path string and returns the boolean from BackgroundKt.saveToFile;
     * a primitive result needs no null check.
     */
    public static final boolean saveFile(@NotNull Bitmap bitmap, @NotNull File file, @NotNull Bitmap.CompressFormat format) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(format, "format");
        return BackgroundKt.saveToFile(bitmap, file, format);
    }

    /**
     * Recycle form of saveFile, routed through BackgroundKt.saveToFileAndRecycle.
     */
    public static final boolean saveFileRecycle(@NotNull Bitmap bitmap, @NotNull File file, @NotNull Bitmap.CompressFormat format, boolean recycle) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(format, "format");
        return BackgroundKt.saveToFileAndRecycle(bitmap, file, format, recycle);
    }

    /**
     * Takes the same float-factor arguments as compressByScale2 but calls a different function,
     * BackgroundKt.scale.
     */
    @NotNull
    public static final Bitmap scale2(@NotNull Bitmap bitmap, float scaleWidth, float scaleHeight) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.scale(bitmap, scaleWidth, scaleHeight);
        Intrinsics.checkNotNullExpressionValue(result, "scale(this, scaleWidth, scaleHeight)");
        return result;
    }

    /**
     * Recycle form of scale2, routed through BackgroundKt.scaleAndRecycle.
     */
    @NotNull
    public static final Bitmap scaleRecycle(@NotNull Bitmap bitmap, float scaleWidth, float scaleHeight, boolean recycle) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.scaleAndRecycle(bitmap, scaleWidth, scaleHeight, recycle);
        Intrinsics.checkNotNullExpressionValue(result, "scale(this, scaleWidth, scaleHeight, recycle)");
        return result;
    }

    /**
     * Target-size scale using ints: width and height pass unchecked to BackgroundKt.scaleToSize.
     */
    @NotNull
    public static final Bitmap scaleSize(@NotNull Bitmap bitmap, int width, int height) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.scaleToSize(bitmap, width, height);
        Intrinsics.checkNotNullExpressionValue(result, "scale(this, width, height)");
        return result;
    }

    /**
     * Recycle form of scaleSize, routed through BackgroundKt.scaleToSizeAndRecycle.
     */
    @NotNull
    public static final Bitmap scaleSizeRecycle(@NotNull Bitmap bitmap, int width, int height, boolean recycle) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Bitmap result = BackgroundKt.scaleToSizeAndRecycle(bitmap, width, height, recycle);
        Intrinsics.checkNotNullExpressionValue(result, "scale(this, width, height, recycle)");
        return result;
    }

}
