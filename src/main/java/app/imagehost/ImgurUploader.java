/*
 * Uploads an image to the Imgur API as a multipart POST and turns the reply into an
 * ImageUploadResult. uploadFile reads the whole file into memory and passes it to uploadBytes.
 * uploadBytes signs the request with the configured client id, sends it on the calling thread, and
 * takes the image link from the JSON reply. Read, HTTP and parse failures all come back as failure
 * results and are not thrown.
 */
package app.imagehost;

import java.io.File;

import org.json.JSONObject;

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

public final class ImgurUploader implements ImageUploader {
    @NotNull
    public final ImageHostConfig.ImgurConfig config;
    @NotNull
    public final OkHttpClient httpClient;

    public ImgurUploader(@NotNull ImageHostConfig.ImgurConfig config) {
        this.config = config;
        // Each uploader builds and owns its own OkHttpClient.
        this.httpClient = new OkHttpClient();
    }

    @Override
    @Nullable
    public Object uploadFile(@NotNull File file, @Nullable String targetName,
            @NotNull Continuation<? super ImageUploadResult> continuation) {
        // The whole file is read into memory. A read failure becomes a failure result.
        byte[] bytes;
        try {
            bytes = FilesKt.readBytes(file);
        } catch (Exception e) {
            // Mask 2 makes url null; the message carries the exception's own text.
            return new ImageUploadResult(false, null, "Failed to read file: " + e.getMessage(), 2, null);
        }
        if (targetName == null) {
            targetName = file.getName();
        }
        return uploadBytes(bytes, targetName, continuation);
    }

    @Override
    @Nullable
    public Object uploadBytes(@NotNull byte[] bytes, @NotNull String filename,
            @NotNull Continuation<? super ImageUploadResult> continuation) {
        ImageUploadResult result;
        try {
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("image", filename,
                    RequestBody.Companion.create(bytes, MediaType.Companion.get("image/*"))).build();
            // Authenticates only with a Client-ID header built from the configured id.
            Request request = new Request.Builder().url(ImageHostConfig.endpoint("https://api.imgur.com/3/image"))
                    .header("Authorization", "Client-ID " + config.getClientId()).post(body).build();
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                String json;
                // A missing body becomes "", which JSONObject cannot parse, so it ends in the
                // error result below.
                if (responseBody == null || (json = responseBody.string()) == null) {
                    json = "";
                }
                JSONObject object = new JSONObject(json);
                if (object.getBoolean("success")) {
                    // The public URL is read from data.link; a missing field throws and ends in
                    // the error result.
                    String link = object.getJSONObject("data").getString("link");
                    result = new ImageUploadResult(true, link, null, 4, null);
                } else {
                    result = new ImageUploadResult(false, null, "Imgur upload failed: result not success", 2, null);
                }
            } else {
                result = new ImageUploadResult(false, null,
                        "Imgur upload failed: " + response.code() + " " + response.message(), 2, null);
                // Only the failure branch closes the response explicitly; on success, string() has
                // already read and closed the body.
                response.close();
            }
        } catch (Exception e) {
            result = new ImageUploadResult(false, null, "Imgur upload error: " + e.getMessage(), 2, null);
        }
        return result;
    }
}
