/*
 * Minio-configured uploader that reads a file fully into memory and hands the bytes to
 * uploadBytes. uploadBytes returns a failed ImageUploadResult with a fixed message for every
 * input. Both methods complete synchronously and return the result object directly instead of
 * suspending on the continuation.
 */
package app.imagehost;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.io.FilesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Minio 图床。此处为占位实现。
 */
public final class MinioUploader implements ImageUploader {
   @NotNull
   public final ImageHostConfig.MinioConfig config;

   public MinioUploader(@NotNull ImageHostConfig.MinioConfig config) {
      this.config = config;
   }

   @Nullable
   @Override
   public Object uploadFile(@NotNull File file, @Nullable String objectName, @NotNull Continuation<? super ImageUploadResult> continuation) {
      // Reads the whole file into memory. An I/O error here becomes a failed ImageUploadResult.
      byte[] bytes;
      try {
         bytes = FilesKt.readBytes(file);
      } catch (Exception e) {
         return new ImageUploadResult(false, null, "Failed to read file: " + e.getMessage(), 2, null);
      }

      // An explicit object name wins over the file's own name, so a null objectName for
      // /tmp/photo.png is passed on as photo.png.
      String fileName = objectName != null ? objectName : file.getName();
      return uploadBytes(bytes, fileName, continuation);
   }

   @Nullable
   @Override
   public Object uploadBytes(@NotNull byte[] data, @NotNull String objectName, @NotNull Continuation<? super ImageUploadResult> continuation) {
      return new ImageUploadResult(false, null, "Minio upload not implemented yet", 2, null);
   }
}
