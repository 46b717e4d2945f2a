/*
 * Image source over encoded image bytes held in memory. The size comes from a bounds-only decode,
 * and decode fully decodes with the caller's options. The limit check uses the encoded length, and
 * compressTo writes the bytes out through ImageUtils.writeBytes.
 */
package app.image.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import app.image.io.ImageUtils;

public final class ByteArraySource extends AbstractSource<byte[]> {

    public final byte[] bytes;

    @Override
    public int getRotation() {
        // Always 0; the bytes are not inspected for orientation.
        return 0;
    }

    @Override
    @NotNull
    public ImageSize getSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A fresh Options object keeps the caller's settings out of this pass. Decoding bounds
        // only, with inSampleSize 1, reports the full unsampled dimensions without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeByteArray(this.bytes, 0, this.bytes.length, options);
        // When the bytes cannot be decoded, BitmapFactory sets the width to -1, so the size
        // reports -1 for it.
        return new ImageSize(options.outWidth, options.outHeight);
    }

    @Override
    @Nullable
    public Bitmap decode(@NotNull BitmapFactory.Options options) {
        Intrinsics.checkNotNullParameter(options, "options");
        // Null when the bytes are corrupt or not an image, as ImageSource.decode allows.
        return BitmapFactory.decodeByteArray(this.bytes, 0, this.bytes.length, options);
    }

    /**
     * Within the limit when the encoded length is under KB << 10, for example 50 gives 51200.
     * There is no shortcut for a non-positive limit, so 0 always gives false.
     */
    @Override
    public boolean isWithinLimit(int maxSizeKB) {
        return this.bytes.length < maxSizeKB << 10;
    }

    @Override
    public boolean compressTo(@NotNull File target, @NotNull Bitmap.CompressFormat format, int quality) {
        Intrinsics.checkNotNullParameter(target, "dest");
        Intrinsics.checkNotNullParameter(format, "format");
        // The bytes are written as they are, without re-encoding to the requested format or
        // quality.
        return ImageUtils.writeBytes(this.bytes, target);
    }

    public ByteArraySource(@NotNull byte[] bytes) {
        super(bytes);
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        this.bytes = bytes;
    }

    public static final class Factory implements SourceFactory<byte[]> {
        @Override
        @NotNull
        public ImageSource<byte[]> create (@NotNull Context context, @NotNull byte[] input) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(input, "source");
            return new ByteArraySource(input);
        }
    }
}
