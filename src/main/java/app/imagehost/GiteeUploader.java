/*
 * Creates a file in a Gitee repository from image bytes and returns its download address.
 * uploadFile reads the whole file into memory and passes it to uploadBytes. uploadBytes sends the
 * access token inside the JSON body, not in a header, and POSTs it to the v5 contents endpoint.
 * OkHttp's execute runs the request synchronously on the calling thread. Read, HTTP and parse
 * failures become an unsuccessful ImageUploadResult instead of an exception.
 */
package app.imagehost;

import android.util.Base64;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.io.FilesKt;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Gitee as image host: the file is created in the repository through the v5 contents API, under
 * "<yyyy/MM/dd>/<generated name>" on the configured branch; the address is its download address.
 */
public final class GiteeUploader implements ImageUploader {
    @NotNull
    public final ImageHostConfig.GiteeConfig config;
    @NotNull
    public final OkHttpClient client;

    public GiteeUploader(@NotNull ImageHostConfig.GiteeConfig config) {
        this.config = config;
        this.client = new OkHttpClient();
    }

    @Nullable
    @Override
    public Object uploadFile(@NotNull File file, @Nullable String objectName, @NotNull Continuation<? super ImageUploadResult> continuation) {
        byte[] bytes;
        try {
            // The whole file is loaded into memory before encoding.
            bytes = FilesKt.readBytes(file);
        } catch (Exception e) {
            return new ImageUploadResult(false, null, "Failed to read file: " + e.getMessage());
        }
        // The file's own name is used only when objectName is null.
        String fileName = objectName != null ? objectName : file.getName();
        return uploadBytes(bytes, fileName, continuation);
    }

    @Nullable
    @Override
    public Object uploadBytes(@NotNull byte[] data, @NotNull String objectName, @NotNull Continuation<? super ImageUploadResult> continuation) {
        try {
            String path = UploadNames.INSTANCE.getDatePath() + "/" + UploadNames.INSTANCE.generateFileName(objectName);
            JSONObject json = new JSONObject();
            // Gitee authenticates from this body field, so the JSON carries the token itself.
            json.put("access_token", config.getAccessToken());
            json.put("content", Base64.encodeToString(data, Base64.NO_WRAP));
            json.put("message", "Upload " + path);
            json.put("branch", config.getBranch());

            Request request = new Request.Builder()
                    .url(ImageHostConfig.endpoint("https://gitee.com/api/v5/repos/" + config.getUsername() + "/"
                            + config.getRepoName() + "/contents/" + path))
                    .post(RequestBody.create(json.toString(), MediaType.get("application/json")))
                    .build();

            // Blocks until Gitee replies.
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                // A non-2xx reply is closed, and its status code and message become the error
                // text.
                return new ImageUploadResult(false, null, "Gitee upload failed: " + response.code() + " " + response.message());
            }
            ResponseBody body = response.body();
            String text = body != null ? body.string() : "";
            // A missing body gives empty text; parsing that, or a reply without
            // content.download_url, throws into the catch below.
            String url = new JSONObject(text).getJSONObject("content").getString("download_url");
            return new ImageUploadResult(true, url, null);
        } catch (Exception e) {
            return new ImageUploadResult(false, null, "Gitee upload error: " + e.getMessage());
        }
    }
}
