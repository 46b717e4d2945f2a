package app.image.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;

/**
 * One image input seen through a common set of size, decode and write operations.
 */
public interface ImageSource<T> {

    /**
     * May return null; EmptySource always does.
     */
    @Nullable
    Bitmap decode(@NotNull BitmapFactory.Options options);

    int getRotation();

    @NotNull
    ImageSize getSize();

    // True when the source is within the given limit in KB, so it may be used as it is.
    boolean isWithinLimit(int maxSizeKB);

    boolean compressTo(@NotNull File target, @NotNull Bitmap.CompressFormat format, int quality);

    /**
     * Builds a source from a raw input; the context is needed by some sources.
     */
    public interface SourceFactory<T> {
        @NotNull
        ImageSource<T> create (@NotNull Context context, T input);
    }
}
