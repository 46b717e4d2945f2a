/*
 * Stateless helpers for building upload names: a unique file name, a date-based folder path, and a
 * name reduced to safe characters.
 */
package app.imagehost;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class UploadNames {
    @NotNull
    public static final UploadNames INSTANCE = new UploadNames();

    @NotNull
    public final String generateFileName(@NotNull String original) {
        long ts = System.currentTimeMillis();
        // The extension is whatever follows the last dot: "a.tar.gz" keeps "gz", "photo" with no
        // dot gets "jpg", and "x." gets an empty extension, giving a name that ends in a dot.
        String ext = StringsKt.contains(original, ".", false)
                ? StringsKt.substringAfterLast(original, ".", original)
                : "jpg";
        String uuid = UUID.randomUUID().toString();
        return ts + "-" + uuid + "." + ext;
    }

    @NotNull
    public final String getDatePath() {
        // Formats the current date as year/month/day with slashes, using the device's default
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return sdf.format(new Date());
    }

    /** The name with every character but letters, digits, '.', '-' and '_' replaced by '_'. */
    @NotNull
    public final String safeFileName(@NotNull String name) {
        // Example: "my photo(1).png" becomes "my_photo_1_.png".
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
