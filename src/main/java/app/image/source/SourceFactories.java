/*
 * Shared holder for the byte-array and bitmap source factories. It also creates fresh sampling and
 * scaling strategy objects.
 */
package app.image.source;

import org.jetbrains.annotations.NotNull;

import app.image.strategy.sampling.SamplingStrategy;
import app.image.strategy.scaling.ScalingStrategy;

public final class SourceFactories {

    public static final SourceFactories INSTANCE = new SourceFactories();

    /** Reads the input from encoded bytes. */
    public static final ImageSource.SourceFactory<byte[]> byteArrayFactory = new ByteArraySource.Factory();

    /**
     * A single shared factory with no fields; getBitmapFactory returns this same instance.
     */
    public static final ImageSource.SourceFactory<android.graphics.Bitmap> bitmapFactory = new BitmapSource.Factory();

    public static ImageSource.SourceFactory<android.graphics.Bitmap> getBitmapFactory() {
        return bitmapFactory;
    }

    @NotNull
    public final SamplingStrategy createSamplingStrategy() {
        // Each call returns a new strategy object and nothing is cached, and createScalingStrategy
        // works the same way.
        return new SamplingStrategy();
    }

    @NotNull
    public final ScalingStrategy createScalingStrategy() {
        return new ScalingStrategy();
    }
}
