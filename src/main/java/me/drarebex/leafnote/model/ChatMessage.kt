package me.drarebex.leafnote.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One message of the AI chat about a note (table ChatMessage); target is the note's relative path,
 * sendId tells who wrote it ([SEND_ID_AI] or [SEND_ID_USER]).
 */
@Entity
open class ChatMessage {
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null
    var target: String? = null
    var sessionId: String? = null
    var message: String? = null
    var sendId: Int? = null
    var createdTime: Date? = null

    /** Set when the message was sent while a reply was still running; not stored. */
    @Ignore
    var ignoredByAi: Boolean = false

    fun isFromAi(): Boolean = sendId == SEND_ID_AI

    /** The same message as the list type that shows it. */
    fun map(): ChatMessage {
        val copy = if (isFromAi()) AIChatMessage() else UserChatMessage()
        copy.id = id
        copy.target = target
        copy.sessionId = sessionId
        copy.message = message
        copy.sendId = sendId
        copy.createdTime = createdTime
        copy.ignoredByAi = ignoredByAi
        return copy
    }

    override fun equals(other: Any?): Boolean =
        other is ChatMessage && other.id == id && other.target == target && other.message == message

    override fun hashCode(): Int = (id?.hashCode() ?: 0) * 31 + (message?.hashCode() ?: 0)

    companion object {
        const val SEND_ID_AI = 0
        const val SEND_ID_USER = 1

        @JvmStatic
        fun newAIMessage(target: String?, message: String?): ChatMessage = create(target, message, SEND_ID_AI)

        @JvmStatic
        fun newUserMessage(target: String?, message: String?): ChatMessage = create(target, message, SEND_ID_USER)

        private fun create(target: String?, message: String?, sendId: Int) = ChatMessage().also {
            it.target = target
            it.message = message
            it.sendId = sendId
            it.createdTime = Date()
        }
    }
}

/** A chat message written by the AI. */
class AIChatMessage : ChatMessage()

/** A chat message written by the user. */
class UserChatMessage : ChatMessage()
