package me.drarebex.leafnote.model

/**
 * The answer of a chat call, in either shape the clients read: the chat-completions one (the
 * reply in [choices]) or the messages one (the reply in [content]). A provider that refuses puts
 * its reason in [error].
 */
class ChatResponse : IChatResponse {
    var choices: List<Choice>? = null
    var content: List<Content>? = null
    var error: Error? = null

    class Choice {
        var message: ChatRequest.Message? = null
    }

    class Content {
        var type: String? = null
        var text: String? = null
    }

    class Error {
        var type: String? = null
        var message: String? = null
    }

    override fun getMessage(): String? =
        choices?.firstOrNull()?.message?.content ?: content?.firstOrNull { it.text != null }?.text

    override fun toString(): String = "ChatResponse(message=${getMessage()}, error=${error?.message})"
}
