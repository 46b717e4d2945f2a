/*
 * Immutable width and height pair. Values are kept as given, so 0 or -1 can appear for empty or
 * undecodable sources.
 */
package app.image.source;

public final class ImageSize {
    public final int width;
    public final int height;

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
