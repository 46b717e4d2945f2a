/*
 * Contract for chat clients: send a request to a provider and return a Result holding an
 * IChatResponse type.
 */
package me.drarebex.leafnote.net.ai.client

import app.bean.Result
import me.drarebex.leafnote.model.ChatRequest
import me.drarebex.leafnote.model.IChatResponse
import me.drarebex.leafnote.net.ai.AiProvider

interface IAiClient<T: IChatResponse> {
    fun chat(provider: AiProvider, request: ChatRequest): Result<T>
}
