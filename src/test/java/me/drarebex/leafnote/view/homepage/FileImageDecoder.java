package me.drarebex.leafnote.view.homepage;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowNativeImageDecoder;

/**
 * Robolectric's legacy ImageDecoder opens no file by its descriptor (SDK 31+), which MediaStore.insertImage does when
 * the gallery takes a saved image (MoreMenuJobsTest, D16): this one reads the file as a stream. Named in robolectric.properties.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false, shadowPicker = FileImageDecoder.Picker.class)
public class FileImageDecoder extends ShadowImageDecoder {

    @Implementation(minSdk = 31)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], src);
    }

    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(FileImageDecoder.class, ShadowNativeImageDecoder.class);
        }
    }
}
