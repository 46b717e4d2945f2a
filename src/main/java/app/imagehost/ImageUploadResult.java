/*
 * Immutable outcome of one upload: whether it worked, the image URL on success, and a message on
 * failure. Beside plain getters it offers component accessors, copy, value equality, hashCode and
 * toString, all over the same three fields.
 */
package app.imagehost;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageUploadResult {
      public final boolean success;
      @Nullable
      public final String url;
    @Nullable
    public final String message;

    public ImageUploadResult(boolean success, @Nullable String url, @Nullable String message) {
        this.success = success;
        this.url = url;
        this.message = message;
    }

    // Bits 2 and 4 of the mask replace url and message with null.
    public ImageUploadResult(boolean success, String url, String message, int mask,
            DefaultConstructorMarker marker) {
        // Example: (false, "u", "m", 2, null) gives url null and message "m". The uploaders pass 2
        // for failures and 4 for successes.
        this(success, (mask & 2) != 0 ? null : url, (mask & 4) != 0 ? null : message);
    }

    public boolean isSuccess() {
        return success;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    public final boolean component1() {
        return success;
    }

    @Nullable
    public final String component2() {
        return url;
    }

    @Nullable
    public final String component3() {
        return message;
    }

    @NotNull
    public final ImageUploadResult copy(boolean success, @Nullable String url, @Nullable String message) {
        return new ImageUploadResult(success, url, message);
    }

    // Bits 1, 2 and 4 of the mask keep the current success, url and message.
    public static ImageUploadResult copy$default(ImageUploadResult result, boolean success, String url,
            String message, int mask, Object marker) {
        // Example: mask 6 with success false keeps the current url and message and sets success to
        // false.
        return result.copy((mask & 1) != 0 ? result.success : success, (mask & 2) != 0 ? result.url : url,
                (mask & 4) != 0 ? result.message : message);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageUploadResult)) {
            return false;
        }
        ImageUploadResult that = (ImageUploadResult) other;
        if (success != that.success) {
            return false;
        }
        // Intrinsics.areEqual counts two nulls as equal, so results with no url still compare
        // equal.
        if (!Intrinsics.areEqual(url, that.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(message, that.message)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: success true, url null and message null give 1231 * 31 = 38161, then 38161 * 31
        // = 1182991, plus 0, so the hash is 1182991.
        int result = Boolean.hashCode(success) * 31;
        result = (result + (url == null ? 0 : url.hashCode())) * 31;
        return result + (message != null ? message.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "ImageUploadResult(success=" + success + ", url=" + url + ", message=" + message + ")";
    }
}
