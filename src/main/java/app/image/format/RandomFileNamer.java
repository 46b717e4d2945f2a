/*
 * Builds output file names from the current time plus a random offset. The extension is chosen by
 * compression format, and only PNG, JPEG and WEBP are accepted.
 */
package app.image.format;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;

import java.util.Random;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class RandomFileNamer implements FileExtensionResolver {

    public static final RandomFileNamer INSTANCE = new RandomFileNamer();

    @Override
    @NotNull
    public String toFileName(@NotNull Bitmap.CompressFormat format) {
        Intrinsics.checkNotNullParameter(format, "format");
        // The name is the millisecond clock plus one random int, added as a long, so a clock of
        // 1000000000000 and a draw of 5 give "1000000000005".
        StringBuilder builder = (new StringBuilder()).append(String.valueOf(System.currentTimeMillis() + (long)(new Random()).nextInt()));
        String suffix;
        switch(format) {
            case PNG:
                suffix = ".png";
                break;
            case JPEG:
                suffix = ".jpeg";
                break;
            case WEBP:
                suffix = ".webp";
                break;
            default:
                // Any format other than PNG, JPEG or WEBP throws instead of producing a name.
                throw new NoWhenBranchMatchedException();
        }

        return builder.append(suffix).toString();
    }
}
