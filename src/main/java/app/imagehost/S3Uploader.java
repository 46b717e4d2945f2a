/*
 * Uploader for an S3-compatible host. uploadFile loads the file and delegates to uploadBytes, and
 * uploadBytes answers every call with an unsuccessful ImageUploadResult carrying a fixed message.
 * No network request is made, and the result is returned directly rather than through the
 * continuation.
 */
package app.imagehost;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.io.FilesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * S3 兼容图床。此处为占位实现。
 */
public final class S3Uploader implements ImageUploader {
   @NotNull
   public final ImageHostConfig.S3Config config;

   public S3Uploader(@NotNull ImageHostConfig.S3Config config) {
      this.config = config;
   }

   @Nullable
   @Override
   public Object uploadFile(@NotNull File file, @Nullable String objectName, @NotNull Continuation<? super ImageUploadResult> continuation) {
      // Loads the entire file into memory. Read failures are returned as an unsuccessful result.
      byte[] bytes;
      try {
         bytes = FilesKt.readBytes(file);
      } catch (Exception e) {
         return new ImageUploadResult(false, null, "Failed to read file: " + e.getMessage(), 2, null);
      }

      // Falls back to the file's own name only when objectName is null; an empty string is kept as
      // given.
      String fileName = objectName != null ? objectName : file.getName();
      return uploadBytes(bytes, fileName, continuation);
   }

   @Nullable
   @Override
   public Object uploadBytes(@NotNull byte[] data, @NotNull String objectName, @NotNull Continuation<? super ImageUploadResult> continuation) {
      return new ImageUploadResult(false, null, "S3 upload not implemented yet", 2, null);
   }
}
