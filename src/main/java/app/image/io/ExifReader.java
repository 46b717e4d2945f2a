/*
 * Builds an ExifInterface that reads EXIF tags from an already open stream, which the caller
 * closes.
 */
package app.image.io;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public final class ExifReader {

    public static ExifInterface openExif(InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }
}
