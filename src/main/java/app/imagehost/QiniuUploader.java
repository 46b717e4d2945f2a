/*
 * Uploads an image to Qiniu object storage through its multipart form upload endpoint and turns
 * the returned key into a public URL. uploadFile reads the file and forwards the bytes to
 * uploadBytes. uploadBytes builds the object key from the configured path, a date path and a
 * sanitized name, signs a one-hour put policy with generateUploadToken, and posts token, key and
 * data in one blocking OkHttp call. Every outcome, exceptions included, becomes an
 * ImageUploadResult that is returned directly instead of suspending.
 */
package app.imagehost;

import android.util.Base64;

import java.io.File;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.coroutines.Continuation;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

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
 * 七牛图床：使用表单上传接口，返回 key 组装成访问 URL。
 */
public final class QiniuUploader implements ImageUploader {
   @NotNull
   public final ImageHostConfig.QiniuConfig config;
   @NotNull
   public final OkHttpClient client;

   public QiniuUploader(@NotNull ImageHostConfig.QiniuConfig config) {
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

      // A null objectName falls back to the file's name; uploadBytes sanitizes the chosen name and
      // uses it in the key.
      String fileName = objectName != null ? objectName : file.getName();
      return uploadBytes(bytes, fileName, continuation);
   }

   @Nullable
   @Override
   public Object uploadBytes(@NotNull byte[] data, @NotNull String objectName, @NotNull Continuation<? super ImageUploadResult> continuation) {
      ImageUploadResult result;

      try {
         String datePath = UploadNames.INSTANCE.getDatePath();

         String safeName = UploadNames.INSTANCE.safeFileName(objectName);

         // A blank configured path drops the prefix, so the key never starts with a slash. For
         // example, path "img" gives img/<datePath>/<safeName>, while a blank path gives
         // <datePath>/<safeName>.
         String key = StringsKt.isBlank(config.getPath())
               ? datePath + "/" + safeName
               : config.getPath() + "/" + datePath + "/" + safeName;

         JSONObject putPolicy = new JSONObject();
         putPolicy.put("scope", config.getBucket());
         // The deadline is in Unix seconds, one hour (3600 s) after now; currentTimeMillis is
         // divided by 1000 before the offset is added.
         putPolicy.put("deadline", System.currentTimeMillis() / 1000 + 3600);

         // Signing can throw for key or algorithm problems; the outer catch turns that into a
         // failed result.
         String token = generateUploadToken(config.getAccessKey(), config.getSecretKey(), putPolicy.toString());

         MediaType mediaType = MediaType.get("application/octet-stream");
         MultipartBody multipartBody = new MultipartBody.Builder()
               .setType(MultipartBody.FORM)
               .addFormDataPart("token", token)
               .addFormDataPart("key", key)
               .addFormDataPart("file", safeName, RequestBody.create(data, mediaType))
               .build();

         String endpoint = ImageHostConfig.endpoint("https://upload-" + config.getRegion() + ".qiniup.com");
         Request request = new Request.Builder()
               .url(endpoint)
               .post(multipartBody)
               .build();

         Response response = client.newCall(request).execute();
         if (response.isSuccessful()) {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : null;
            if (text == null) {
               text = "";
            }

            // A missing body is parsed as an empty string, which makes JSONObject throw and ends
            // in the catch as an error result. getString likewise throws when key is absent.
            JSONObject json = new JSONObject(text);
            String returnedKey = json.getString("key");

            String domain = config.getDomain();
            String url;
            if (StringsKt.startsWith(domain, "http", false)) {
               url = domain + "/" + returnedKey;
            } else {
               url = "http://" + domain + "/" + returnedKey;
            }

            result = new ImageUploadResult(true, url, null, 4, null);
         } else {
            response.close();
            result = new ImageUploadResult(false, null, "Qiniu upload failed: " + response.code() + " " + response.message(), 2, null);
         }
      } catch (Exception e) {
         result = new ImageUploadResult(false, null, "Qiniu upload error: " + e.getMessage(), 2, null);
      }

      return result;
   }

   // Token format: accessKey:urlSafeBase64(HmacSHA1(encodedPolicy)):encodedPolicy
   public final String generateUploadToken(String accessKey, String secretKey, String putPolicy) throws InvalidKeyException, NoSuchAlgorithmException {
      String encodedPolicy = Base64.encodeToString(putPolicy.getBytes(Charsets.UTF_8), 11);
      Mac mac = Mac.getInstance("HmacSHA1");
      mac.init(new SecretKeySpec(secretKey.getBytes(Charsets.UTF_8), "HmacSHA1"));
      byte[] signature = mac.doFinal(encodedPolicy.getBytes(Charsets.UTF_8));
      String encodedSign = Base64.encodeToString(signature, 11);
      return accessKey + ":" + encodedSign + ":" + encodedPolicy;
   }
}
