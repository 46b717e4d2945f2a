/*
 * Image source over an image file. Rotation and copying go through ImageUtils, and the size comes
 * from a bounds-only decode of the file's absolute path. decode reads the file with the caller's
 * options.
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

public final class FileSource extends AbstractSource<File> {

    /**
     * Same object as the inherited source field; getFile returns it.
     */
    @NotNull
    public final File file;

    @Override
    public int getRotation() {
        // Unlike the byte-array and bitmap sources, rotation is read from the file itself through
        // ImageUtils.
        return ImageUtils.getFileRotation(this.file);
    }

    @Override
    @NotNull
    public ImageSize getSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only pass with inSampleSize 1 reports the file's full dimensions without
        // loading pixels. A missing or unreadable file gives -1 for the width.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(this.file.getAbsolutePath(), options);
        return new ImageSize(options.outWidth, options.outHeight);
    }

    @Override
    @Nullable
    public Bitmap decode(@NotNull BitmapFactory.Options options) {
        Intrinsics.checkNotNullParameter(options, "options");
        // Null when the file is missing, corrupt or not an image, as ImageSource.decode allows.
        return BitmapFactory.decodeFile(this.file.getAbsolutePath(), options);
    }

    /**
     * Within the limit for a non-positive limit, a missing file, or a file shorter than KB << 10
     * bytes, for example 100 gives 102400.
     */
    @Override
    public boolean isWithinLimit(int maxSizeKB) {
        return maxSizeKB <= 0 || !this.file.exists() || this.file.length() < maxSizeKB << 10;
    }

    @Override
    public boolean compressTo(@NotNull File target, @NotNull Bitmap.CompressFormat format, int quality) {
        Intrinsics.checkNotNullParameter(target, "dest");
        Intrinsics.checkNotNullParameter(format, "format");
        // The file is copied as it is, keeping its own encoding, rather than re-encoded with the
        // given format and quality.
        return ImageUtils.copyFile(this.file, target);
    }

    @NotNull
    public final File getFile() {
        return this.file;
    }

    public FileSource(@NotNull File file) {
        super(file);
        Intrinsics.checkNotNullParameter(file, "file");
        this.file = file;
    }

    public static final class Factory implements SourceFactory<File> {
        @Override
        @NotNull
        public ImageSource<File> create (@NotNull Context context, @NotNull File input) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(input, "source");
            return new FileSource(input);
        }
    }
}
