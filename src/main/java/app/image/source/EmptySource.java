/*
 * Image source with nothing behind it. Its size is 0x0, it has no rotation, and decode returns
 * null. It counts as within any limit, and compressTo writes nothing and reports false.
 */
package app.image.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implements ImageSource directly, so unlike the other sources it has no wrapped input and no
 * factory.
 */
public final class EmptySource implements ImageSource<Object> {

    @Override
    public int getRotation() {
        return 0;
    }

    @Override
    @NotNull
    public ImageSize getSize() {
        return new ImageSize(0, 0);
    }

    @Override
    @Nullable
    public Bitmap decode(@NotNull BitmapFactory.Options options) {
        Intrinsics.checkNotNullParameter(options, "options");
        return null;
    }

    @Override
    public boolean isWithinLimit(int maxSizeKB) {
        return true;
    }

    @Override
    public boolean compressTo(@NotNull File target, @NotNull Bitmap.CompressFormat format, int quality) {
        Intrinsics.checkNotNullParameter(target, "dest");
        Intrinsics.checkNotNullParameter(format, "format");
        return false;
    }

    public EmptySource() {
    }
}
