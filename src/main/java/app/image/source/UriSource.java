/*
 * Image source over a Uri, read through a Context. Each query (rotation, size, limit check,
 * decode, copy) goes through ImageUtils again, and nothing about the image is cached. The size
 * limit is judged on estimated decoded memory rather than on the stored length.
 */
package app.image.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import app.image.io.ImageUtils;

public final class UriSource extends AbstractSource<Uri> {

    public final Uri uri;
    /**
     * Passed with the Uri to every ImageUtils call.
     */
    public final Context context;

    @Override
    public int getRotation() {
        return ImageUtils.getUriRotation(this.uri, this.context);
    }

    @Override
    @NotNull
    public ImageSize getSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        // The bounds-only options ask ImageUtils for dimensions only; the size is then read back
        // from outWidth and outHeight.
        ImageUtils.decodeUri(this.uri, this.context, options);
        return new ImageSize(options.outWidth, options.outHeight);
    }

    @Override
    @Nullable
    public Bitmap decode(@NotNull BitmapFactory.Options options) {
        Intrinsics.checkNotNullParameter(options, "options");
        return ImageUtils.decodeUri((Uri) this.uri, this.context, options);
    }

    /**
     * Within the limit when the estimated decoded pixel memory, not the stream size, is under it.
     * For example, 1000x1000 at 4 bytes per pixel is 4000000, which is not under 1024 KB
     * (1048576 bytes).
     */
    @Override
    public boolean isWithinLimit(int maxSizeKB) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        // The same bounds-only pass as getSize; its options also give the bytes per pixel used
        // below.
        ImageUtils.decodeUri(this.uri, this.context, options);
        // Example: 800x600 at 2 bytes per pixel is 960000, which is under 1024 KB (1048576 bytes),
        // so the Uri counts as within the limit.
        return options.outWidth * options.outHeight * ImageUtils.getOptionsBytesPerPixel(options) < maxSizeKB << 10;
    }

    @Override
    public boolean compressTo(@NotNull File target, @NotNull Bitmap.CompressFormat format, int quality) {
        Intrinsics.checkNotNullParameter(target, "dest");
        Intrinsics.checkNotNullParameter(format, "format");
        Uri sourceUri = this.uri;
        Context sourceContext = this.context;
        // Copies the Uri's content to the target as it is; format and quality are not passed on.
        return ImageUtils.copyUriToFile(sourceUri, sourceContext, target);
    }

    public UriSource(@NotNull Uri uri, @NotNull Context context) {
        super(uri);
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(context, "context");
        this.uri = uri;
        this.context = context;
    }

    public static final class Factory implements SourceFactory<Uri> {
        @Override
        @NotNull
        public ImageSource<Uri> create (@NotNull Context context, @NotNull Uri input) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(input, "source");
            return new UriSource(input, context);
        }
    }
}
