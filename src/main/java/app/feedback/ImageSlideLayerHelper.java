/*
 * Caches the file path for each image Uri, keyed by the Uri's string form. The map is static and
 * shared by every caller, so entries persist until clearCache runs. resolvePaths turns a list of
 * Uris into paths using only what was cached earlier.
 */
package app.feedback;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存图片 Uri 对应的文件路径
 */
public final class ImageSlideLayerHelper {

    @NotNull
    public static final ImageSlideLayerHelper instance = new ImageSlideLayerHelper();

    @NotNull
    public static final Map<String, String> pathCache = new LinkedHashMap<>();

    public final void cachePath(@NotNull Uri uri, @NotNull String path) {
        // A second put for the same Uri string replaces the earlier path.
        pathCache.put(uri.toString(), path);
    }

    public final void clearCache() {
        pathCache.clear();
    }

    @Nullable
    public final String getCachedPath(@NotNull Uri uri) {
        return pathCache.get(uri.toString());
    }

    /**
     * 解析 Uri 为 path
     */
    @NotNull
    public final List<String> resolvePaths(@Nullable List<? extends Uri> uris) {
        List<String> paths = new ArrayList<>();
        if (uris != null) {
            // Uris without a cached path are skipped, so the result can be shorter than the input
            // while keeping input order. For example, [a, b] with only b cached gives [pathB], and
            // null input gives an empty list.
            for (Uri uri : uris) {
                String path = instance.getCachedPath(uri);
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }
}
