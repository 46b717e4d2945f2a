/*
 * Uploads an image to the ImgBB API as a multipart POST and turns the reply into an
 * ImageUploadResult. uploadFile reads the file into memory and passes it to uploadBytes.
 * uploadBytes builds the request URL with the API key and an optional expiration as query
 * parameters, sends the request on the calling thread, and reads the image URL from the JSON
 * reply. Every failure, whether reading the file, HTTP, or parsing, comes back as a failure result
 * and is not thrown.
 */
package app.imagehost;

import java.io.File;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;

import kotlin.io.FilesKt;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImgBBUploader implements ImageUploader {
    /**
     * Passed through ImageHostConfig.endpoint each time before use, never used raw.
     */
    private static final String IMGBB_API_URL = "https://api.imgbb.com/1/upload";

    @NotNull
    public final ImageHostConfig.ImgBBConfig config;
    @NotNull
    public final OkHttpClient httpClient;

    public ImgBBUploader(@NotNull ImageHostConfig.ImgBBConfig config) {
        this.config = config;
        // Each uploader builds and owns its own OkHttpClient.
        this.httpClient = new OkHttpClient();
    }

    @Override
    @Nullable
    public Object uploadFile(@NotNull File file, @Nullable String targetName,
            @NotNull Continuation<? super ImageUploadResult> continuation) {
        // The whole file is read into memory before upload. A read failure becomes a failure result.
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
            // parse returns null when the endpoint string is not a valid http or https URL, and
            // then no builder is made.
            HttpUrl apiUrl = HttpUrl.Companion.parse(ImageHostConfig.endpoint(IMGBB_API_URL));
            HttpUrl.Builder urlBuilder;
            if (apiUrl != null) {
                urlBuilder = apiUrl.newBuilder();
            } else {
                urlBuilder = null;
            }
            if (urlBuilder != null) {
                // The API key goes in the query parameter "key".
                urlBuilder.addQueryParameter("key", config.getApiKey());
            }
            Integer expiration = config.getExpiration();
            // Expiration is added only when it is set and is sent as its decimal string, so 600
            // becomes expiration=600.
            if (expiration != null) {
                int seconds = expiration.intValue();
                if (urlBuilder != null) {
                    urlBuilder.addQueryParameter("expiration", String.valueOf(seconds));
                }
            }
            HttpUrl builtUrl;
            String requestUrl;
            // Falls back to a hand-built URL when the query cannot be built.
            if (urlBuilder == null || (builtUrl = urlBuilder.build()) == null
                    || (requestUrl = builtUrl.toString()) == null) {
                // The fallback URL carries only the key parameter, with no expiration.
                requestUrl = ImageHostConfig.endpoint(IMGBB_API_URL) + "?key=" + config.getApiKey();
            }
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("image", filename,
                    RequestBody.Companion.create(bytes, MediaType.Companion.get("image/*"))).build();
            Request request = new Request.Builder().url(requestUrl).post(body).build();
            // execute() blocks the calling thread until the reply arrives; network errors are
            // thrown and handled by the catch below.
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                String json;
                // A missing body becomes "", which JSONObject cannot parse, so it ends in the
                // error result.
                if (responseBody == null || (json = responseBody.string()) == null) {
                    json = "";
                }
                JSONObject object = new JSONObject(json);
                // getBoolean, getJSONObject and getString throw when a field is missing, which
                // also ends in the error result. On success the URL is taken from data.url.
                if (object.getBoolean("success")) {
                    String url = object.getJSONObject("data").getString("url");
                    result = new ImageUploadResult(true, url, null, 4, null);
                } else {
                    result = new ImageUploadResult(false, null, "ImgBB upload failed: result not success", 2, null);
                }
            } else {
                result = new ImageUploadResult(false, null,
                        "ImgBB upload failed: " + response.code() + " " + response.message(), 2, null);
                // Only this branch closes the response explicitly; on success, string() has
                // already read and closed the body.
                response.close();
            }
        } catch (Exception e) {
            // Any exception, including JSON errors, becomes a failure result with url null.
            result = new ImageUploadResult(false, null, "ImgBB upload error: " + e.getMessage(), 2, null);
        }
        return result;
    }
}
