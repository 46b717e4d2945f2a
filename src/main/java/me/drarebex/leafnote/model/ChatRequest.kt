package me.drarebex.leafnote.model

/**
 * The body of a chat call: the model and the conversation so far. [max_tokens] is sent only where
 * the provider sets it (Anthropic requires it).
 */
class ChatRequest(var model: String, val messages: List<Message>) {

    var max_tokens: Long? = null

    /** One turn of the conversation: [role] is "system", "user" or "assistant". */
    class Message(val role: String, val content: String) {
        companion object {
            /** A stored chat message as a turn: the AI's messages are the assistant's. */
            @JvmStatic
            fun from(message: ChatMessage): Message =
                Message(if (message.isFromAi()) "assistant" else "user", message.message ?: "")
        }

        override fun toString(): String = "Message(role=$role, content=$content)"
    }

    override fun toString(): String = "ChatRequest(model=$model, messages=$messages, max_tokens=$max_tokens)"
}
