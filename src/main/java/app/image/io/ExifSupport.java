/*
 * Holds a no-op hook that getUriRotation calls before it reads EXIF data.
 */
package app.image.io;

public final class ExifSupport {

    // Intentionally empty.
    public static void warmUp() {
    }
}
