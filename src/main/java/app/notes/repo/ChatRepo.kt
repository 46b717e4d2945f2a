/*
 * Keeps each note's chat history in the app database and runs at most one AI reply at a time.
 * load, deleteMessage and sendMessage start coroutines on the main dispatcher, do database work on
 * the IO dispatcher and return the result through a callback on the main thread. sendMessage then
 * calls doAiResponse. doAiResponse claims the shared busy flag, checks entitlement, sends a system
 * prompt plus the last five stored messages, and stores the reply. Replies, errors and busy
 * changes are not delivered through the callback. They reach the registered MessageListener and
 * StatusListener objects, posted to the main looper, so listeners must be registered before
 * sending.
 */
package app.notes.repo

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import ai.AiManager
import app.converter.AppDatabaseHolder
import app.extensions.ResourceUtils
import logging.LogUtils
import app.bean.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.model.ChatMessage
import me.drarebex.leafnote.model.ChatRequest
import me.drarebex.leafnote.model.IChatResponse
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.net.ai.AiProvider
import me.drarebex.leafnote.net.ai.client.IAiClient
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV

/**
 * Singleton, so the listener lists and the busy flag are shared by every caller in the process.
 */
object ChatRepo {

    /**
     * 对话模型的上下文范围数量
     */
    private const val CONTEXT_SIZE = 5

    /**
     * 对话状态
     */
    @Volatile
    private var busy: Boolean = false

    /**
     * 缓存所有通知者
     */
    private val messageListeners: MutableList<MessageListener> = ArrayList()

    /**
     * 添加接收通知的通知者
     */
    @JvmStatic
    fun addMessageListener(listener: MessageListener) {
        // The contains check makes adding the same listener twice leave a single entry, so it gets
        // each notification once.
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener)
        }
    }

    /**
     * 移除消息通知者
     */
    @JvmStatic
    fun removeMessageListener(listener: MessageListener) {
        // Removing a listener that was never added does nothing.
        if (messageListeners.contains(listener)) {
            messageListeners.remove(listener)
        }
    }

    /**
     * 缓存所有状态通知者
     */
    private val statusListeners: MutableList<StatusListener> = ArrayList()

    /**
     * 添加通知者
     */
    @JvmStatic
    fun addStatusListener(listener: StatusListener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener)
        }
    }

    /**
     * 移除通知者
     */
    @JvmStatic
    fun removeStatusListener(listener: StatusListener) {
        if (statusListeners.contains(listener)) {
            statusListeners.remove(listener)
        }
    }

    /**
     * 是否正在对话
     */
    @JvmStatic
    fun isBusy(): Boolean {
        // Reads the volatile flag without locking, so the answer can be stale by the time the
        // caller acts on it; doAiResponse makes its own locked check.
        return busy
    }

    /**
     * 获取聊天记录
     */
    @JvmStatic
    fun load(note: Note, callback: (Result<List<ChatMessage>>) -> Unit) {
        // The coroutine starts on the main dispatcher so the callback runs on the main thread;
        // only the query block moves to IO.
        GlobalScope.launch(Dispatchers.Main) {
            val messages = withContext(Dispatchers.IO) {
                val path = getChatPath(note)
                var messages= AppDatabaseHolder.Companion.instance.getChatMessageDao().getByTarget(path).map {
                    it.map()
                }
                // A note with no history gets a stored AI welcome message and the list is read
                // again. A new note therefore never yields an empty list, and later loads show the
                // same welcome.
                if (messages.isEmpty()) {
                    val defaultMessage = ChatMessage.newAIMessage(path, ResourceUtils.getString(R.string.stringIdWelcome))
                    defaultMessage.id = AppDatabaseHolder.Companion.instance.getChatMessageDao().insert(defaultMessage)
                    messages = AppDatabaseHolder.Companion.instance.getChatMessageDao().getByTarget(path).map {
                        it.map()
                    }
                }
                return@withContext messages
            }
            callback.invoke(Result.success(messages))
        }
    }

    /**
     * 获取聊天记录的路径
     */
    @JvmStatic
    fun getChatPath(note: Note) = NoteFileUtils.toRelativePath(note.path)

    /**
     * 删除消息
     */
    @JvmStatic
    fun deleteMessage(message: ChatMessage, callback: (Result<ChatMessage>) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                return@withContext runCatching {
                    // runCatching turns a DAO exception into a failed Result instead of letting it
                    // escape the coroutine.
                    AppDatabaseHolder.Companion.instance.getChatMessageDao().delete(message)
                }
            }
            // Only one of the two callbacks fires. A failure gives an empty code and the
            // exception's text; a success hands back the message that was passed in.
            result.exceptionOrNull()?.also {
                callback(Result.failed("", it?.message))
            }
            if (result.isSuccess) {
                callback(Result.success(message))
            }
        }
    }

    /**
     * 发送消息
     */
    @JvmStatic
    fun sendMessage(note: Note, article: String, message: String, callback: (Result<ChatMessage>) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val chatPath = getChatPath(note)
            // 保存消息
            val chatMessage = withContext(Dispatchers.IO) {
                // The user's message is saved before any availability or entitlement check, so it
                // stays in history even when no reply follows.
                val newMessage = ChatMessage.newUserMessage(chatPath, message)
                newMessage.id = AppDatabaseHolder.Companion.instance.getChatMessageDao().insert(newMessage)
                // Records on the returned object whether a reply was already running when the
                // message was saved; it is set after the insert, so the stored row does not carry
                // it.
                newMessage.ignoredByAi = busy
                return@withContext newMessage
            }
            // 构建对话上下文
            val messages = withContext(Dispatchers.IO) {
                // History is read after the insert so the new message is included when the context
                // window is cut.
                return@withContext AppDatabaseHolder.Companion.instance.getChatMessageDao().getByTarget(chatPath)
            }
            // The callback reports only the saved user message; the AI reply or its failure
            // arrives later through MessageListener.
            callback.invoke(Result.success(chatMessage))
            doAiResponse(note, article, messages)
        }
    }

    /**
     * 对话响应
     */
    private suspend fun doAiResponse(note: Note, article: String, messages: List<ChatMessage>) {
        // 检查AI可用性
        if (AiManager.isAiDisabled()) {
            // When AI is disabled, listeners get busy false and a failure with code -1 and a
            // localized text.
            busy = false
            postStatus(busy)
            postError("-1", ResourceUtils.getString(R.string.stringIdAiDisabled))
            return
        }
        withContext(Dispatchers.IO) {
            // Another reply is already running. Return without touching busy, because that request
            // clears it when it finishes.
            // 修改对话状态
            if (synchronized(this@ChatRepo) { busy.also { if (!it) busy = true } }) {
                postError("-2", ResourceUtils.getString(R.string.stringIdBusy))
                return@withContext
            }
            postStatus(busy)
            // 获取AI提供者
            var provider: AiProvider? = null
            val premiumType = Shield.getPremiumType()
            // 检查vip信息
            val user = KV.get().getString("__user")
            val type = if (!TextUtils.isEmpty(user)) {
                // A missing or empty stored user record, or one whose JSON does not parse, leaves
                // type null, which fails the check further down.
                JSON.fromJson(user!!, DeviceUserVo::class.java)?.vipInfo?.type
            } else {
                null
            }
            val supportedAITypes = listOf(
                AppGoodsType.SVIP,
                AppGoodsType.THREE_DAY_TRAIL_SVIP,
                AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                AppGoodsType.AUX_SVIP,
                AppGoodsType.SVIP_YEARLY
            )
            val zk = Shield.isUserPro()
            if (!TextUtils.isEmpty(zk)) {
                // The string from Shield.isUserPro is accepted only when it splits on underscores
                // into exactly three parts. The first must equal true ignoring case, the second
                // must parse as a long, and the third must equal the SHA-256 of that number's text
                // plus a fixed suffix. For example, "true_1000_x" gives ts 1000, and it passes
                // only within 60000 ms of 1000 on either side.
                val splits = zk!!.split("_")
                if (splits != null
                    && splits.isNotEmpty()
                    && splits.size==3
                    && "true".equals(splits[0], ignoreCase = true)) {
                    val ts = splits[1].toLongOrNull()
                    if (ts != null) {
                        val period = System.currentTimeMillis() - ts
                        if (Math.abs(period) <= 60 * 1000) {
                            val actualSign = splits[2]
                            val expectSign = EncryptUtils.sha256(ts.toString() + "####")
                            val isMatch = TextUtils.equals(expectSign, actualSign)
                            if (isMatch) {
                                // Both the premium type from Shield and the vip type from the
                                // stored user must be in supportedAITypes.
                                if (premiumType.isSVip() && supportedAITypes.indexOf(premiumType) >= 0) {
                                    if (type != null && supportedAITypes.indexOf(type) >= 0) {
                                        val ap = Shield.getAP()
                                        if (ap != null) {
                                            // The provider is the first AiProvider whose id,
                                            // hashed with SHA-256, equals the value from
                                            // Shield.getAP.
                                            for (enums in AiProvider.values()) {
                                                val aa2 = EncryptUtils.sha256(enums.id.toString())
                                                if (aa2 == ap) {
                                                    provider = enums
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Any failed check leaves provider null. busy is cleared and posted, but listeners
            // receive no error message.
            if (provider == null) {
                busy = false
                postStatus(busy)
                return@withContext
            }
            // 准备请求
            val systemPrompt = AiManager.buildChatPrompt(article)
            val requestMessages = ArrayList<ChatRequest.Message>()
            // 设置系统提示
            requestMessages.add(ChatRequest.Message("system", systemPrompt))
            // 设置对话上下文
            requestMessages += messages.takeLast(CONTEXT_SIZE).map {
                ChatRequest.Message.from(it)
            }
            // 构建请求
            val request = ChatRequest(provider.model, requestMessages)
            if (LogUtils.isEnabled()) {
                LogUtils.debug("ai chatting request: $request")
            }
            // 配置请求
            provider.setupRequest(request)
            // 发送请求
            val client = provider.client.newInstance() as IAiClient<*>
            val result = client.chat(provider, request)
            // 生成结果
            if (result.isSuccess()) {
                val chatPath = NoteFileUtils.toRelativePath(note.path)
                val responseMessage = result.data?.message
                val responseContent = if (responseMessage != null) responseMessage else ""
                val message = ChatMessage.newAIMessage(chatPath, responseContent)
                message.id = AppDatabaseHolder.Companion.instance.getChatMessageDao().insert(message)
                postMessage(message)
            } else {
                // On failure, only the client's code and message reach listeners.
                postResult(result)
            }
            busy = false
            postStatus(busy)
        }
    }

    /**
     * 向通知者发送对话结果
     */
    private fun postResult(result: Result<out IChatResponse>) {
        // Posting to the main looper runs every listener on the main thread, whatever thread
        // called this.
        Handler(Looper.getMainLooper()).post {
            messageListeners.forEach {
                // Any response type becomes a failed Result of ChatMessage that keeps only the
                // code and message.
                it.onMessage(Result.failed(result.code, result.message))
            }
        }
    }

    /**
     * 向通知者发送对话错误
     */
    private fun postError(code: String, message: String) {
        Handler(Looper.getMainLooper()).post {
            messageListeners.forEach {
                it.onMessage(Result.failed(code, message))
            }
        }
    }

    /**
     * 向通知者发送对话消息
     */
    private fun postMessage(message: ChatMessage) {
        Handler(Looper.getMainLooper()).post {
            messageListeners.forEach {
                it.onMessage(Result.success(message))
            }
        }
    }

    /**
     * 向通知者发送状态通知
     */
    private fun postStatus(busy: Boolean) {
        // busy is the parameter captured at post time, so listeners see the value passed in even
        // if the field changes before the post runs.
        Handler(Looper.getMainLooper()).post {
            statusListeners.forEach {
                it.onStatusChanged(busy)
            }
        }
    }

    /**
     * 消息通知
     */
    interface MessageListener {

        /**
         * Receives either a stored AI reply or a failure whose code is -1 for disabled, -2 for
         * busy, or the client's own code.
         */
        fun onMessage(result: Result<ChatMessage>)
    }

    /**
     * 状态通知
     */
    interface StatusListener {

        /**
         * 状态变更
         */
        fun onStatusChanged(busy: Boolean)
    }
}
