/*
 * Encodes a camera Image to bytes by passing YUV_420_888 frames to the shared ImageConverter and
 * returning an empty array for every other format. Callers can detect an unsupported frame by
 * checking for zero length.
 */
package app.image2;

import android.graphics.ImageFormat;
import android.media.Image;

import nullability.NotNull;

import runtime.Intrinsics;

import annotation.TargetApi2;

import app.converter.ImageConverter;

public final class YuvImageEncoder implements ImageEncoder {

    @Override
    @NotNull
    @TargetApi2(api = 19)
    public byte[] encode(@NotNull Image image) {
        Intrinsics.checkParameterIsNotNull(image, "image");
        // Only YUV_420_888 images are converted; other formats give no bytes
        return image.getFormat() == ImageFormat.YUV_420_888 ? ImageConverter.INSTANCE.convert(image) : new byte[0];
    }
}
