/*
 * Image source over a Bitmap already in memory. getSize reads the bitmap's own dimensions, and
 * decode draws a scaled copy sized by the options' inSampleSize. isWithinLimit and compressTo hand
 * the bitmap to ImageUtils for the size check and for encoding with the requested format and
 * quality.
 */
package app.image.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import org.jetbrains.annotations.NotNull;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import app.image.io.ImageUtils;

public final class BitmapSource extends AbstractSource<Bitmap> {

    /**
     * Same object as the inherited source field.
     */
    public final Bitmap bitmap;

    @Override
    public int getRotation() {
        // Always 0: a bitmap in memory carries no orientation to read.
        return 0;
    }

    @Override
    @NotNull
    public ImageSize getSize() {
        return new ImageSize(this.bitmap.getWidth(), this.bitmap.getHeight());
    }

    @Override
    @NotNull
    public Bitmap decode(@NotNull BitmapFactory.Options options) {
        Intrinsics.checkNotNullParameter(options, "options");
        // Only inSampleSize is read from options, and the sizes are divided and truncated, so
        // 1001x800 with inSampleSize 2 gives 500x400.
        int targetWidth = (int) ((float) this.bitmap.getWidth() / options.inSampleSize);
        int targetHeight = (int) ((float) this.bitmap.getHeight() / options.inSampleSize);
        // The copy is always ARGB_8888, whatever config the source bitmap or the options use.
        Bitmap result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        float scaleX = (float) targetWidth / (float) this.bitmap.getWidth();
        float scaleY = (float) targetHeight / (float) this.bitmap.getHeight();
        float pivotX = (float) targetWidth / 2.0F;
        float pivotY = (float) targetHeight / 2.0F;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, pivotX, pivotY);
        Canvas canvas = new Canvas(result);
        canvas.setMatrix(matrix);
        // The bitmap is drawn centred on the pivot, and the matrix scales it about that pivot. For
        // 1000x800 at inSampleSize 2 it is drawn from (-250, -200), and scaling by 0.5 about (250,
        // 200) moves that corner to (0, 0), so the bitmap fills the 500x400 result.
        canvas.drawBitmap(this.bitmap, pivotX - (float) (this.bitmap.getWidth() / 2), pivotY - (float) (this.bitmap.getHeight() / 2), new Paint(2));
        return result;
    }

    @Override
    public boolean isWithinLimit(int maxSizeKB) {
        // Within the limit for a non-positive limit, when ImageUtils reports the bitmap empty, or
        // when its size is under the limit. The limit in bytes is KB << 10, so 200 becomes 204800.
        return maxSizeKB <= 0 || ImageUtils.isEmpty(this.bitmap) || ImageUtils.getBitmapSize(this.bitmap) < maxSizeKB << 10;
    }

    @Override
    public boolean compressTo(@NotNull File target, @NotNull Bitmap.CompressFormat format, int quality) {
        Intrinsics.checkNotNullParameter(target, "dest");
        Intrinsics.checkNotNullParameter(format, "format");
        // Encodes with the requested format and quality; the result is whatever
        // ImageUtils.saveBitmap reports.
        return ImageUtils.saveBitmap(this.bitmap, target, format, quality);
    }

    public BitmapSource(@NotNull Bitmap bitmap) {
        super(bitmap);
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.bitmap = bitmap;
    }

    public static final class Factory implements SourceFactory<Bitmap> {
        @Override
        @NotNull
        public ImageSource<Bitmap> create (@NotNull Context context, @NotNull Bitmap input) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(input, "source");
            return new BitmapSource(input);
        }
    }
}
