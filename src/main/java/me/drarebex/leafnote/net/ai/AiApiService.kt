package me.drarebex.leafnote.net.ai

import me.drarebex.leafnote.model.ChatRequest
import me.drarebex.leafnote.model.ChatResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The chat endpoints, relative to the provider's base URL.
 */
interface AiApiService {

    /** The chat-completions endpoint; [authorization] is "Bearer <key>". */
    @POST("chat/completions")
    fun chat(@Header("Authorization") authorization: String, @Body request: ChatRequest): Call<ChatResponse>

    /** Anthropic's messages endpoint; the key goes as it is in x-api-key. */
    @Headers("anthropic-version: 2023-06-01")
    @POST("messages")
    fun chatOfAnthropic(@Header("x-api-key") apiKey: String, @Body request: ChatRequest): Call<ChatResponse>
}
