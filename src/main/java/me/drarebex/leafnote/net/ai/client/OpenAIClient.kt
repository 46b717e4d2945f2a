/*
 * Follows the same flow as AnthropicClient, with a different endpoint and simpler failure
 * handling. Each call creates a fresh OkHttp client and Retrofit instance, then makes a blocking
 * chat call with the key sent as a Bearer token. Any non-success response or I/O error is reported
 * as THIRD_PART_REQUEST_ERROR. The request is sent unchanged, and its model is not set here.
 */
package me.drarebex.leafnote.net.ai.client

import logging.LogUtils
import app.bean.Result
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.model.ChatRequest
import me.drarebex.leafnote.model.ChatResponse
import me.drarebex.leafnote.net.ai.AiApiService
import me.drarebex.leafnote.net.ai.AiProvider
import me.drarebex.leafnote.net.model.enums.ResultCode
import net.brimeza.AuthInterceptor
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import java.io.IOException
import java.util.concurrent.TimeUnit

class OpenAIClient : IAiClient<ChatResponse> {

    companion object {
        private const val TIMEOUT_IN_SECONDS = 60L
    }

    /**
     * The getter runs on each access, so every chat call builds a new client with 60-second
     * timeouts and its own AuthInterceptor.
     */
    private val okHttpClient: OkHttpClient
        get() = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptor())
            .build()

    override fun chat(provider: AiProvider, request: ChatRequest): Result<ChatResponse> {
        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(provider.getBaseUrl())
            .addConverterFactory(JSON.getConvertFactory())
            .build()
        val apiService = retrofit.create(AiApiService::class.java)
        try {
            // Prefixes the key with "Bearer "; execute() blocks the calling thread until a
            // response arrives or a timeout fires.
            val rsp = apiService.chat("Bearer ${provider.apiKey}", request).execute()
            if (rsp.isSuccessful && rsp.body() != null) {
                return Result.success(rsp.body() as ChatResponse)
            } else {
                // Error detail in the error body is not read, so a non-2xx status and a 2xx with
                // no body both end in the same generic failure.
                LogUtils.error("Failed to request [${rsp.code()}] [${rsp.body()}]")
                val code = ResultCode.THIRD_PART_REQUEST_ERROR
                return Result.failed(code.code.toString(), code.message)
            }
        } catch (e: IOException) {
            // Only IOException is caught here; other exceptions propagate to the caller.
            LogUtils.error("Failed to request due to io exception :${e}")
            val code = ResultCode.THIRD_PART_REQUEST_ERROR
            return Result.failed(code.code.toString(), code.message)
        }
    }
}
