/*
 * Gathers the compressor defaults: the cache name, JPEG output at quality 75 out of a maximum of
 * 100, a 612 by 816 width and height pair, copying turned on, and a rotation of 0.
 */
package compressor.config;

import android.graphics.Bitmap;

import nullness.NeverNull;

public final class CompressorConfig {

    @NeverNull
    public static final String CACHE_NAME = "compressor";
    public static final boolean DEFAULT_ENABLED = true;
    public static final int DEFAULT_QUALITY = 75;
    public static final int MAX_QUALITY = 100;
    public static final boolean DEFAULT_COPY_WHEN_IGNORE = true;
    public static final float MAX_WIDTH = 612.0F;
    public static final float MAX_HEIGHT = 816;

    public static final int DEFAULT_ROTATION = 0;

    @NeverNull
    public final Bitmap.CompressFormat getDefaultFormat() {
        return DEFAULT_FORMAT;
    }

    @NeverNull
    public static final Bitmap.CompressFormat DEFAULT_FORMAT = Bitmap.CompressFormat.JPEG;
    public static final CompressorConfig INSTANCE = new CompressorConfig();

}
