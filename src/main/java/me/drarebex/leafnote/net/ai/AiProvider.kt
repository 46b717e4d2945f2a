/*
 * Lists the chat backends the app can call, each constant carrying a numeric id, a label, a fixed
 * endpoint root, a docs link, a list of models to pick from, a region flag and the client class
 * used to reach it. The key, the model and the custom endpoint are not held on the constants. They
 * are read from the KV store under fixed keys on every access, so every constant sees the same
 * stored values. getAll filters the constants by the region flag, setupRequest adjusts an outgoing
 * ChatRequest for one provider, and ModelInfo builds a label that shows a model's identifier in
 * smaller text.
 */
package me.drarebex.leafnote.net.ai

import ai.AiManager
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.ChatRequest
import me.drarebex.leafnote.model.IChatResponse
import me.drarebex.leafnote.net.ai.client.AnthropicClient
import me.drarebex.leafnote.net.ai.client.IAiClient
import me.drarebex.leafnote.net.ai.client.OpenAIClient
import me.drarebex.utils.store.KV
import app.extensions.ResourceUtils

/**
 * client defaults to OpenAIClient, so only a constant that passes client explicitly uses a
 * different class, and cnOnly is false unless passed positionally as true. The ids run 1 to 8 in
 * declaration order with no repeats.
 */
public enum class AiProvider(
    public val id: Int,
    public val displayName: String,
    private val baseUrl: String,
    public val docUrl: String,
    public val models: List<ModelInfo>,
    public val cnOnly: Boolean = false,
    public val client: Class<out IAiClient<out IChatResponse>> = OpenAIClient::class.java
) {
    OEPNAI(
        1, "OpenAI",
        "https://api.openai.com/v1/",
        "https://platform.openai.com/docs/guides/text?api-mode=chat",
        listOf(
            ModelInfo("gpt-4o-mini", "GPT-4o mini"),
            ModelInfo("gpt-4.1-mini", "GPT-4.1 mini"),
            ModelInfo("gpt-4.1-nano", "GPT-4.1 nano"),
            ModelInfo("gpt-4.1", "GPT-4.1"),
            ModelInfo("gpt-4o", "GPT-4o"),
            ModelInfo("gpt-4.5-preview", "GPT-4.5 Preview"),
            ModelInfo("o1-pro", "o1-pro"),
            ModelInfo("o3", "o3"),
            ModelInfo("o1", "o1"),
            ModelInfo("o4-mini", "o4-mini"),
            ModelInfo("o3-mini", "o3-mini"),
            ModelInfo("o1-mini", "o1-mini")
        )
    ),
    QWEN(
        2, "通义千问",
        "https://dashscope.aliyuncs.com/compatible-mode/v1/",
        "https://bailian.console.aliyun.com/?tab=api#/api/?type=model&url=https%3A%2F%2Fhelp.aliyun.com%2Fdocument_detail%2F2712576.html",
        listOf(
            ModelInfo("qwen-plus-latest", "通义千问-Plus-Latest"),
            ModelInfo("qwen-turbo-latest", "通义千问-Turbo-Latest"),
            ModelInfo("qwen-turbo", "通义千问-Turbo"),
            ModelInfo("qwen-plus", "通义千问-Plus"),
            ModelInfo("qwen-max", "通义千问-Max"),
            ModelInfo("qwen-max-latest", "通义千问-Max-Latest")
        ), true
    ),
    DEEPSEEK(
        3, "DeepSeek",
        "https://api.deepseek.com/v1/",
        "https://api-docs.deepseek.com",
        listOf(
            ModelInfo("deepseek-chat", "DeepSeek Chat"),
            ModelInfo("deepseek-reasoner", "DeepSeek Reasoner")
        )
    ),
    ANTHROPIC(
        4, "Anthropic",
        "https://api.anthropic.com/v1/",
        "https://docs.anthropic.com/en/api/overview",
        listOf(
            ModelInfo("claude-opus-4-0", "Claude Opus 4"),
            ModelInfo("claude-sonnet-4-0", "Claude Sonnet 4"),
            ModelInfo("claude-3-7-sonnet-latest", "Claude Sonnet 3.7"),
            ModelInfo("claude-3-5-sonnet-latest", "Claude Sonnet 3.5"),
            ModelInfo("claude-3-5-haiku-latest", "Claude Haiku 3.5"),
            ModelInfo("claude-3-sonnet-20240229", "Claude Sonnet 3"),
            ModelInfo("claude-3-haiku-20240307", "Claude Haiku 3"),
            ModelInfo("claude-3-opus-latest", "Claude Opus 3")
        ),
        client = AnthropicClient::class.java
    ),
    ZHIPU(
        5, "智谱",
        "https://open.bigmodel.cn/api/paas/v4/",
        "https://open.bigmodel.cn/dev/api/normal-model/glm-4",
        listOf(
            ModelInfo("glm-4-plus", "GLM-4 Plus"),
            ModelInfo("glm-4-air-250414", "GLM-4 Air 250414"),
            ModelInfo("glm-4-airx", "GLM-4 AirX"),
            ModelInfo("glm-4-long", "GLM-4 Long"),
            ModelInfo("glm-4-flashx", "GLM-4 FlashX"),
            ModelInfo("glm-4-flash-250414", "GLM-4 Flash 250414"),
            ModelInfo("glm-z1-air", "GLM-Z1 Air"),
            ModelInfo("glm-z1-airx", "GLM-Z1 AirX"),
            ModelInfo("glm-z1-flash", "GLM-Z1 Flash")
        ), true
    ),
    GROK(
        6, "Grok",
        "https://api.x.ai/v1/",
        "https://docs.x.ai/docs/api-reference",
        listOf(
            ModelInfo("grok-3-beta", "Grok 3"),
            ModelInfo("grok-3-fast-beta", "Grok 3 Fast"),
            ModelInfo("grok-3-mini-beta", "Grok 3 Mini"),
            ModelInfo("grok-3-mini-fast-beta", "Grok 3 Mini Fast")
        ),
    ),
    GEMINI(
        7, "Gemini",
        "https://generativelanguage.googleapis.com/v1beta/openai/",
        "https://ai.google.dev/gemini-api/docs/text-generation",
        listOf(
            ModelInfo("gemini-2.5-flash-preview-05-20", "Gemini 2.5 Flash Preview"),
            ModelInfo("gemini-2.5-pro-preview-05-06", "Gemini 2.5 Pro Preview"),
            ModelInfo("gemini-2.5-pro-exp-03-25", "Gemini 2.5 Pro"),
            ModelInfo("gemini-2.0-flash", "Gemini 2.0 Flash"),
            ModelInfo("gemini-2.0-flash-lite", "Gemini 2.0 Flash Lite"),
            ModelInfo("gemini-2.0-flash-thinking-exp-01-21", "Gemini 2.0 Flash Thinking"),
            ModelInfo("gemini-2.0-pro-exp-02-05", "Gemini 2.0 Pro"),
            ModelInfo("gemini-1.5-pro", "Gemini 1.5 Pro"),
            ModelInfo("gemini-1.5-flash", "Gemini 1.5 Flash"),
            ModelInfo("gemini-1.5-flash-8b", "Gemini 1.5 Flash-8B")
        )
    ),
    /**
     * This entry has an empty endpoint root, an empty docs link and no models. Its label is read
     * from string resource L7 once, when the enum constants are created, and is not read again
     * afterwards.
     */
    CUSTOM(
        8, ResourceUtils.getString(R.string.L7), "", "", listOf()
    );

    /**
     * Every constant except CUSTOM returns its constructor value unchanged, so only CUSTOM depends
     * on what has been saved in the store.
     */
    public fun getBaseUrl(): String {
        if (this == CUSTOM) {
            // The custom provider uses the base URL stored by the user
            return KV.get().getString("__ai_baseurl__", "")
        } else {
            return this.baseUrl
        }
    }

    /**
     * The store holds one key for all providers, so switching the selected constant returns the
     * same key until a caller overwrites it.
     */
    public val apiKey: String
        get() {
            return KV.get().getString("__ai_api_key__", "")
        }

    /**
     * The stored model is not checked against models, so it can name a model that this constant's
     * list does not contain.
     */
    public val model: String
        get() {
            return KV.get().getString("__ai_model__", "")
        }

    /**
     * Changes the request in place and returns nothing. For every other constant the request is
     * left exactly as it came in.
     */
    public fun setupRequest(request: ChatRequest) {
        if (this === ANTHROPIC) {
            // Only Anthropic requests carry max_tokens.
            request.max_tokens = AiManager.getMaxTokens()
        }
    }

    public class ModelInfo(public val model: String, public val name: String) {
        /**
         * Appends the identifier in parentheses and shrinks that part to 70% size. For example,
         * name "GPT-4o mini" and model "gpt-4o-mini" give "GPT-4o mini (gpt-4o-mini)", and indexOf
         * finds the 13-character suffix at 12, so the span covers 12 to 25.
         */
        public fun getDisplayName(): CharSequence {
            val modelName = "(" + this.model + ")"

            val spanString = SpannableStringBuilder("$name $modelName")
            val index = spanString.indexOf(modelName)
            val sizeSpan = RelativeSizeSpan(0.7f)
            // With the exclusive-exclusive flag, text inserted later at either edge of the span is
            // not shrunk.
            spanString.setSpan(sizeSpan, index, index + modelName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            return spanString
        }
    }

    public companion object {
        @JvmStatic
        public fun getAll(includeCN: Boolean): List<AiProvider> {
            // mapNotNull keeps declaration order. With includeCN true all eight constants come
            // back, and with false the two flagged entries are dropped, leaving six.
            return AiProvider.values().mapNotNull { provider ->
                if (provider.cnOnly && !includeCN) {
                    return@mapNotNull null
                } else {
                    return@mapNotNull provider
                }
            }
        }
    }
}
