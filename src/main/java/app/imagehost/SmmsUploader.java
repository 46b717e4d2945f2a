/*
 * Uploads an image to the SM.MS v2 upload API as a multipart field named smfile, authenticated
 * with the configured token in the Authorization header. uploadFile reads the file and defers to
 * uploadBytes, which makes one blocking OkHttp call. It maps the HTTP status, the JSON success
 * flag and the error code into an ImageUploadResult. No exception escapes, and the result is
 * returned directly instead of suspending.
 */
package app.imagehost;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * SM.MS 图床上传：返回 URL。
 */
public final class SmmsUploader implements ImageUploader {
   @NotNull
   public final ImageHostConfig.SmmsConfig config;
   @NotNull
   public final OkHttpClient client;

   public SmmsUploader(@NotNull ImageHostConfig.SmmsConfig config) {
      this.config = config;
      this.client = new OkHttpClient();
   }

   @Nullable
   @Override
   public Object uploadFile(@NotNull File file, @Nullable String objectName, @NotNull Continuation<? super ImageUploadResult> continuation) {
      byte[] bytes;
      try {
         bytes = FilesKt.readBytes(file);
      } catch (Exception e) {
         return new ImageUploadResult(false, null, "Failed to read file: " + e.getMessage(), 2, null);
      }

      // Uses the file's own name when no objectName is supplied; that name becomes the multipart
      // filename.
      String fileName = objectName != null ? objectName : file.getName();
      return uploadBytes(bytes, fileName, continuation);
   }

   @Nullable
   @Override
   public Object uploadBytes(@NotNull byte[] data, @NotNull String objectName, @NotNull Continuation<? super ImageUploadResult> continuation) {
      ImageUploadResult result;

      try {
         MediaType mediaType = MediaType.get("image/*");
         MultipartBody multipartBody = new MultipartBody.Builder()
               .setType(MultipartBody.FORM)
               .addFormDataPart("smfile", objectName, RequestBody.create(data, mediaType))
               .build();

         Request request = new Request.Builder()
               .url(ImageHostConfig.endpoint("https://sm.ms/api/v2/upload"))
               .header("Authorization", config.getToken())
               .post(multipartBody)
               .build();

         Response response = client.newCall(request).execute();
         if (response.isSuccessful()) {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : null;
            if (text == null) {
               text = "";
            }

            JSONObject json = new JSONObject(text);
            // getBoolean throws when success is missing, and the catch below reports that as an
            // upload error.
            boolean success = json.getBoolean("success");
            if (success) {
               JSONObject data2 = json.getJSONObject("data");
               String url = data2.getString("url");
               result = new ImageUploadResult(true, url, null, 4, null);
            } else {
               String code = json.optString("code");
               // A response with code image_repeated counts as success. The optString value of
               // images becomes the URL, or an empty string if that field is absent.
               if (Intrinsics.areEqual(code, "image_repeated")) {
                  String images = json.optString("images");
                  result = new ImageUploadResult(true, images, null, 4, null);
               } else {
                  // Falls back to a fixed message when the response carries no message field.
                  String message = json.optString("message", "SM.MS upload failed");
                  result = new ImageUploadResult(false, null, message, 2, null);
               }
            }
         } else {
            // The status code and message are read before close so the failed result can quote
            // them, e.g. "SM.MS upload failed: 401 Unauthorized".
            int statusCode = response.code();
            result = new ImageUploadResult(false, null, "SM.MS upload failed: " + statusCode + " " + response.message(), 2, null);
            response.close();
         }
      } catch (Exception e) {
         result = new ImageUploadResult(false, null, "SM.MS upload error: " + e.getMessage(), 2, null);
      }

      return result;
   }
}
