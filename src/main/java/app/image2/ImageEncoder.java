package app.image2;

import android.media.Image;

import nullability.NotNull;

/**
 * Implementations must return a non-null array, which may be empty.
 */
public interface ImageEncoder {

    /**
     * Converts an {@link Image} to bytes.
     *
     * @param image original image
     * @return encoded bytes
     */
    @NotNull
    byte[] encode(@NotNull Image image);

}
