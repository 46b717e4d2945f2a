/*
 * Lookup table indexed by Bitmap.CompressFormat ordinal, sized to however many formats the
 * platform enum has.
 */
package app.image.format;

import android.graphics.Bitmap;

public final class CompressFormatMapping {
    public static final int[] $SwitchMap$android$graphics$Bitmap$CompressFormat = new int[Bitmap.CompressFormat.values().length];

    static {
        // PNG, JPEG and WEBP get 1, 2 and 3; the slot of every other format stays 0.
        $SwitchMap$android$graphics$Bitmap$CompressFormat[Bitmap.CompressFormat.PNG.ordinal()] = 1;
        $SwitchMap$android$graphics$Bitmap$CompressFormat[Bitmap.CompressFormat.JPEG.ordinal()] = 2;
        $SwitchMap$android$graphics$Bitmap$CompressFormat[Bitmap.CompressFormat.WEBP.ordinal()] = 3;
    }
}
