/*
 * Sends one chat request synchronously through Retrofit and wraps the outcome in a Result. Each
 * call builds a new OkHttp client through the okHttpClient getter and a new Retrofit instance on
 * the provider's base URL with the shared JSON converter. It then calls chatOfAnthropic with the
 * raw API key. A successful response with a body becomes a success. Otherwise the error body is
 * decoded as a ChatResponse, and its error type and message fill the failure, falling back to
 * THIRD_PART_REQUEST_ERROR; an I/O error also maps to that code.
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

class AnthropicClient : IAiClient<ChatResponse> {

    companion object {
        private const val TIMEOUT_IN_SECONDS = 60L
    }

    /**
     * Custom getter, not a stored field: every read builds a new client with 60-second connect,
     * read and write timeouts and a new AuthInterceptor, so each chat call gets its own client.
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
        // Overwrites the model on the caller's request object in place, so it stays set to the
        // provider's model after this call returns.
        request.model = provider.model
        val apiService = retrofit.create(AiApiService::class.java)
        try {
            // execute() blocks the calling thread until a response or a timeout; the key is passed
            // as given, without the Bearer prefix OpenAIClient adds.
            val rsp = apiService.chatOfAnthropic(provider.apiKey, request).execute()
            if (rsp.isSuccessful && rsp.body() != null) {
                return Result.success(rsp.body() as ChatResponse)
            } else {
                // On a non-2xx status Retrofit leaves body() null, so the error body is decoded
                // with the same converter; a decode failure gives null rather than throwing, and a
                // 2xx with no body also ends with bd null.
                val bd = rsp.body() as? ChatResponse ?: rsp.errorBody()?.let { eb ->
                    runCatching {
                        retrofit.responseBodyConverter<ChatResponse>(ChatResponse::class.java, emptyArray<Annotation>())
                            .convert(eb)
                    }.getOrNull()
                }
                LogUtils.error("Failed to request [${rsp.code()}] [${rsp.body()}]")
                // Example: an error body decoding to error.type T and message M gives failed(T,
                // M); if nothing decodes, both come from THIRD_PART_REQUEST_ERROR, its numeric
                // code turned into a string.
                return Result.failed(bd?.error?.type ?: ResultCode.THIRD_PART_REQUEST_ERROR.code.toString(),
                    bd?.error?.message ?: ResultCode.THIRD_PART_REQUEST_ERROR.message)
            }
        } catch (e: IOException) {
            // Only IOException, such as a timeout or a dropped connection, is mapped here; other
            // exceptions reach the caller.
            LogUtils.error("Failed to request due to io exception :${e}")
            val code = ResultCode.THIRD_PART_REQUEST_ERROR
            return Result.failed(code.code.toString(), code.message)
        }
    }
}
