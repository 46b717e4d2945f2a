/*
 * Immutable width and height pair with value semantics: equals and hashCode use both fields, and
 * copy builds a new instance. copy$default takes each field whose mask bit is set from the source
 * object, and Companion.of is a plain factory.
 */
package app.util;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Common used size structure.
 *
 * @param width the size width.
 * @param height the size height.
 */
public final class Size {

    @NotNull
    public static final Companion Companion = new Companion();

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int component1() {
        return this.width;
    }

    public final int component2() {
        return this.height;
    }

    @NotNull
    public final Size copy(int width, int height) {
        return new Size(width, height);
    }

    /**
     * Bit 1 of mask keeps the source width and bit 2 keeps the source height; for example, mask 2
     * on Size(4, 3) with width 9 gives Size(9, 3). marker is never read.
     */
    public static Size copy$default(Size size, int width, int height, int mask, Object marker) {
        if ((mask & 1) != 0) {
            width = size.width;
        }

        if ((mask & 2) != 0) {
            height = size.height;
        }

        return size.copy(width, height);
    }

    @NotNull
    public String toString() {
        return "Size(width=" + this.width + ", height=" + this.height + ")";
    }

    public int hashCode() {
        // Example: Size(2, 5) hashes to 2 * 31 + 5 = 67; equal sizes hash equally because both
        // fields feed in.
        return this.width * 31 + this.height;
    }

    public static final class Companion {
        @NotNull
        public final Size of(int width, int height) {
            return new Size(width, height);
        }
    }

    /**
     * The same instance returns true at once; otherwise only another Size with equal width and
     * height matches, and null or any other type gives false.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof Size) {
                Size size = (Size)other;
                if (this.width == size.width && this.height == size.height) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }
}
