/*
 * Single-method contract, implemented by RandomFileNamer, that returns a non-null name for a
 * format.
 */
package app.image.format;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;

/**
 * 压缩格式到文件名的映射工具
 */
public interface FileExtensionResolver {
    @NotNull
    String toFileName(@NotNull Bitmap.CompressFormat format);
}
