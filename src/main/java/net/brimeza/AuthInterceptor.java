/*
 * Watches OkHttp responses for an unauthorized result. Only 200 responses with a JSON body are
 * read, logged and parsed. On an unsuccessful unauthorized code, a BooleanConfig event is posted
 * saying whether the URL is a user endpoint, and for those the stored user is also cleared. Other
 * responses are returned unread.
 */
package net.brimeza;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

import me.drarebex.leafnote.net.model.enums.ResultCode;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import user.repo.UserRepo;

import app.common2.BooleanConfig;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import logging.LogUtils;
import org.greenrobot.eventbus.EventBus;

public final class AuthInterceptor implements Interceptor {
    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        // The rebuilt body carries this plain type, so any charset parameter on the original body
        // is not kept.
        MediaType mediaType = MediaType.Companion.parse("application/json");
        // Only the type and subtype are compared, so parameters such as a
        // charset do not stop the body from being read.
        if (response.code() != 200 || response.body() == null || response.body().contentType() == null
                || !"application".equalsIgnoreCase(response.body().contentType().type())
                || !"json".equalsIgnoreCase(response.body().contentType().subtype())) {
            return response;
        }

        // The whole body is buffered into memory here before parsing.
        String originBodyString = response.body().string();
        String fullUrl = request.url().toString();
        LogUtils.info("Request : " + fullUrl + "\n" + "Response: " + originBodyString);

        try {
            // A malformed body, or one lacking the success or code keys, only logs an error; the
            // response is still returned.
            try {
                JSONObject jsonObject = new JSONObject(originBodyString);
                boolean success = jsonObject.getBoolean("success");
                long code = jsonObject.getLong("code");
                if (!success && code == ResultCode.UNAUTHORIZED.getCode()) {
                    // Other endpoints still post the event, with false, but keep the stored user.
                    boolean userApi = fullUrl.startsWith("https://server.example/rest/user");
                    EventBus.getDefault().post(new BooleanConfig(userApi));
                    if (userApi) {
                        LogUtils.info("Cleared the user info due to token expire in api: " + fullUrl);
                        UserRepo.Companion.getInstance().clearUser();
                    }
                }
            } catch (Exception e) {
                LogUtils.error("Failed while while parse from response.");
            }
        } finally {
            // The body was consumed above, so hand back a fresh copy of it.
            return response.newBuilder()
                    .body(ResponseBody.Companion.create(originBodyString, mediaType))
                    .build();
        }
    }
}
