/*
 * Hosts an image on Telegram by posting it to a chat through the Bot API and building a download
 * URL for the stored file. uploadFile reads the file and hands the bytes to uploadBytes, which
 * runs two blocking calls in order. sendPhoto uploads the image, then getFile takes the file_id of
 * the last photo entry and returns a file_path. Every failure point (HTTP status, ok flag, empty
 * photo array, JSON or I/O exception) yields an unsuccessful ImageUploadResult, and the result is
 * returned directly without suspending.
 */
package app.imagehost;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.io.FilesKt;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Telegram 图床：通过 Bot API 的 sendPhoto 上传，再用 getFile 组装文件 URL。
 */
public final class TelegramUploader implements ImageUploader {
   @NotNull
   public final ImageHostConfig.TelegramConfig config;
   @NotNull
   public final OkHttpClient client;

   public TelegramUploader(@NotNull ImageHostConfig.TelegramConfig config) {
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

      // A null objectName is replaced by the file's name, which is sent as the photo's multipart
      // filename.
      String fileName = objectName != null ? objectName : file.getName();
      return uploadBytes(bytes, fileName, continuation);
   }

   @Nullable
   @Override
   public Object uploadBytes(@NotNull byte[] data, @NotNull String objectName, @NotNull Continuation<? super ImageUploadResult> continuation) {
      ImageUploadResult result;

      try {
         // The bot token is embedded in the path of every Bot API URL built here.
         String sendPhotoUrl = ImageHostConfig.endpoint("https://api.telegram.org/bot" + config.getToken() + "/sendPhoto");

         MediaType mediaType = MediaType.get("image/*");
         MultipartBody multipartBody = new MultipartBody.Builder()
               .setType(MultipartBody.FORM)
               .addFormDataPart("chat_id", config.getChatId())
               .addFormDataPart("photo", objectName, RequestBody.create(data, mediaType))
               .build();

         Request request = new Request.Builder()
               .url(sendPhotoUrl)
               .post(multipartBody)
               .build();

         Response response = client.newCall(request).execute();
         if (!response.isSuccessful()) {
            result = new ImageUploadResult(false, null, "Telegram sendPhoto failed: " + response.code() + " " + response.message(), 2, null);
            response.close();
         } else {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : null;
            if (text == null) {
               text = "";
            }

            JSONObject json = new JSONObject(text);
            // optBoolean yields false when ok is missing, so a parseable reply without that flag
            // is reported as not ok rather than thrown.
            if (!json.optBoolean("ok")) {
               result = new ImageUploadResult(false, null, "Telegram sendPhoto result not ok", 2, null);
            } else {
               JSONObject resultObj = json.getJSONObject("result");
               JSONArray photoArray = resultObj.getJSONArray("photo");

               // An empty photo array leaves no file_id to look up, so the second call is skipped.
               if (photoArray.length() == 0) {
                  result = new ImageUploadResult(false, null, "Telegram sendPhoto photo array is empty", 2, null);
               } else {
                  // The last entry is the largest photo size
                  JSONObject lastPhoto = photoArray.getJSONObject(photoArray.length() - 1);
                  String fileId = lastPhoto.getString("file_id");

                  // This request can only follow a successful sendPhoto, because getFile needs the
                  // file_id that sendPhoto returned and resolves it to a file_path.
                  String getFileUrl = ImageHostConfig.endpoint("https://api.telegram.org/bot" + config.getToken() + "/getFile?file_id=" + fileId);
                  Request getFileRequest = new Request.Builder()
                        .url(getFileUrl)
                        .get()
                        .build();

                  Response getFileResponse = client.newCall(getFileRequest).execute();
                  if (!getFileResponse.isSuccessful()) {
                     result = new ImageUploadResult(false, null, "Telegram getFile failed: " + getFileResponse.code() + " " + getFileResponse.message(), 2, null);
                     getFileResponse.close();
                  } else {
                     ResponseBody getFileBody = getFileResponse.body();
                     String getFileBodyStr = getFileBody != null ? getFileBody.string() : null;
                     if (getFileBodyStr == null) {
                        getFileBodyStr = "";
                     }

                     // As with sendPhoto, an empty or non-JSON body makes the parse throw and ends
                     // in the catch with an error result.
                     JSONObject getFileJson = new JSONObject(getFileBodyStr);
                     if (!getFileJson.optBoolean("ok")) {
                        result = new ImageUploadResult(false, null, "Telegram getFile result not ok", 2, null);
                     } else {
                        JSONObject getFileResult = getFileJson.getJSONObject("result");
                        String filePath = getFileResult.getString("file_path");

                        // Downloads use the separate file/bot<token>/ path prefix, so the returned
                        // URL also contains the bot token, e.g.
                        // .../file/bot<token>/photos/file_1.jpg.
                        String fileUrl = ImageHostConfig.endpoint("https://api.telegram.org/file/bot" + config.getToken() + "/" + filePath);
                        result = new ImageUploadResult(true, fileUrl, null, 4, null);
                     }
                  }
               }
            }
         }
      } catch (Exception e) {
         // Catches JSON parse errors, missing keys and network exceptions from either call, and
         // prefixes the message with the uploader name.
         result = new ImageUploadResult(false, null, "Telegram upload error: " + e.getMessage(), 2, null);
      }

      return result;
   }
}
