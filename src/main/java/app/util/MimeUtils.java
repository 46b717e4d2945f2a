/*
 * Resolves the MIME type of a URI, asking the content resolver first and falling back to a guess
 * from the URI's file extension through the platform MimeTypeMap.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MimeUtils {

    private MimeUtils() { }

    /**
     * A null or empty answer from the resolver triggers the fallback, and the result can still be
     * null when the extension is not recognized.
     */
    @Nullable
    public final String getMimeType(@NotNull Context ctx, @NotNull Uri uri) {
        String ret = ctx.getContentResolver().getType(uri);
        if (TextUtils.isEmpty(ret)) {
            ret = getMimeTypeFromUrl(uri.toString());
        }
        return ret;
    }

    @Nullable
    public final String getMimeTypeFromUrl(String url) {
        // The variable first holds the extension and then the type looked up for it, so a null
        // from either step makes the method return null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return extension;
    }

    @NotNull
    public static final MimeUtils INSTANCE = new MimeUtils();
}
