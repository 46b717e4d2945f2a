package user.repo

import android.content.Context
import android.text.TextUtils
import app.extensions.ToastHelper
import app.login.LoginFragment
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.R
import me.drarebex.leafnote.net.model.UserMessageSo
import me.drarebex.leafnote.net.model.UserMessageVo
import me.drarebex.leafnote.net.model.UserSo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.base.BusinessResponse
import app.extensions.PasswordUtils
import app.net2.Net
import app.net2.NetworkHolder
import net.ixtemex.UserApi
import me.drarebex.leafnote.net.model.UserVo
import me.drarebex.leafnote.net.model.base.ClientInfo
import me.drarebex.leafnote.net.model.base.Platform
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.leafnote.net.model.enums.CodeType
import me.drarebex.utils.store.KV
import logging.LogUtils
import java.util.Date

/**
 * User repo. Get user information here.
 *
 */
class UserRepo {

    companion object {

        /**
         * Kotlin's lazy is synchronized by default, so every thread shares one instance.
         */
        private val instance = lazy { UserRepo() }

        fun getInstance(): UserRepo = instance.value
    }

    /**
     * The complete version of the user info.
     */
    private var user: UserVo? = null

    /**
     * Whether is fetching user.
     */
    private var isFetchingUser: Boolean = false

    /**
     * User messages.
     */
    internal var messages: List<UserMessageVo>? = null

    /**
     * Whether the current user is an active vip; shows a toast and opens the login page otherwise.
     */
    fun ensureLoggedIn(context: Context): Boolean {
        if (isVipActive()) {
            return true // The member is active
        }
        // The toast is shown and the login page opened only when the vip is not active, and false
        // is then returned.
        ToastHelper.showToast(R.string.a)
        LoginFragment.launch(context)
        return false
    }

    /**
     * Find if user is vip
     * @return true if user is vip, false otherwise
     */
    fun isVipActive(): Boolean =
        readCachedUser()?.expireIn?.let { it.time > System.currentTimeMillis() } ?: false

    /**
     * Find local user if exists, then fetch the user from the server.
     *
     * @param onSuccess the callback when succeeded
     * @param onFailed the callback when failed
     */
    fun getCurrentUser(onSuccess: (UserVo) -> Unit, onFailed: (String, String) -> Unit) {
        // Once any user is saved, later calls are answered from memory here and never reach the
        // server.
        val user = this.user
        if (user != null) {
            onSuccess.invoke(user)
            return
        }
        // With no in-memory user, a stored copy is delivered through onSuccess before the network
        // fetch below, so a single call can invoke onSuccess twice: once from the cache and once
        // from the server.
        val json = KV.get().getString("______user_______")
        val onUserFetchedLocally: (UserVo) -> Unit = {
            saveUser(it)
            onSuccess.invoke(it)
        }
        if (!TextUtils.isEmpty(json)) {
            JSON.fromJson(json, UserVo::class.java)?.let(onUserFetchedLocally)
        }
        // A second call while a fetch is pending returns here after serving only the stored copy.
        // Its onFailed is never called, and it gets no server result.
        if (isFetchingUser) {
            return
        }
        isFetchingUser = true
        // The request runs on IO, and the callbacks run on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val responseModel = withContext(Dispatchers.IO) { KtApiClient.getUser() }
                if (responseModel.success) {
                    // A successful response must carry data; a null one throws here.
                    val fetched = responseModel.data!!
                    checkVipChange(fetched)
                    onUserFetchedLocally.invoke(fetched)
                } else {
                    onFailed.invoke(responseModel.code!!, responseModel.message!!)
                }
            } finally {
                isFetchingUser = false
            }
        }
    }

    /**
     * Refresh the device user.
     */
    internal fun invokeSubscribeVipChanges() = subscribeVipChanges()

    internal fun invokeSubscribeVipChange(user: UserVo) = checkVipChange(user)

    internal fun invokeSaveUser(user: UserVo) = saveUser(user)

    internal suspend fun register(account: String, password: String, code: String) =
        registerRequestCoroutine(account, password, code)

    private fun subscribeVipChanges() {
        // Both results of the restore are ignored.
        DeviceRepo.getInstance().restoreSession({ }, { _, _ -> })
    }

    /**
     * Check the vip changes on the device list and refresh the device user if it changed.
     * @param user logged in user information
     */
    internal fun checkVipChange(user: UserVo) {
        val userId = KV.get().getLong("__user_id")
        val deviceUser = user.devices?.firstOrNull { it.id == userId }
        // With no valid device user loaded, no comparison or refresh takes place.
        val oldDevice = DeviceRepo.getInstance().loadValidUser() ?: return
        // A refresh happens only when this device appears in the fetched list and its vip type
        // differs. Two null types count as equal.
        if (deviceUser != null && oldDevice.vipInfo?.type != deviceUser.vipInfo?.type) {
            subscribeVipChanges()
        }
    }

    /**
     * Send code to the given account.
     *
     * @param account the account to send code to
     * @param codeType the code type
     * @param onSuccess the callback when succeeded
     * @param onFailed the callback when failed
     */
    fun sendCode(account: String, codeType: CodeType, onSuccess: (Long) -> Unit, onFailed: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val responseModel = withContext(Dispatchers.IO) { KtApiClient.sendCode(account, codeType) }
            if (responseModel.success) {
                onSuccess.invoke(responseModel.data!!)
            } else {
                onFailed.invoke(responseModel.code!!, responseModel.message!!)
            }
        }
    }

    /**
     * Check if the given code is correct.
     *
     * @param account the account
     * @param code the code
     * @param codeType the code type
     * @param onSuccess the callback when succeeded
     * @param onFailed the callback when failed
     */
    fun verifyCode(
        account: String,
        code: String,
        codeType: CodeType,
        onSuccess: () -> Unit,
        onFailed: (String, String) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val responseModel = withContext(Dispatchers.IO) { KtApiClient.verifyCode(account, code, codeType) }
            if (responseModel.success) {
                onSuccess.invoke()
            } else {
                onFailed.invoke(responseModel.code!!, responseModel.message!!)
            }
        }
    }

    /**
     * Log in to the system and get the current user information.
     *
     * @param account the account
     * @param password the password
     * @param onSuccess the callback when succeeded
     * @param onFailed the callback when failed
     */
    @Deprecated("use login instead")
    fun loginLegacy(userId: Long, account: String, password: String, onSuccess: (UserVo) -> Unit, onFailed: (String, String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val responseModel = withContext(Dispatchers.IO) { KtApiClient.legacyLogin(userId, account, password) }
            if (responseModel.success) {
                val loggedIn = responseModel.data!!
                saveUser(loggedIn)
                onSuccess.invoke(loggedIn)
            } else {
                // The account is passed back so the failure can be tied to the attempted account.
                onFailed.invoke(responseModel.code!!, responseModel.message!!, account)
            }
        }
    }

    /**
     * Get the user information of the given user id.
     *
     * @param userId the user id
     * @param onSuccess the callback when succeeded
     * @param onFailed the callback when failed
     */
    fun loadUser(userId: Long, onSuccess: (UserVo) -> Unit, onFailed: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val responseModel = withContext(Dispatchers.IO) { KtApiClient.getUserById(userId) }
            if (responseModel.success) {
                val loaded = responseModel.data!!
                saveUser(loaded)
                onSuccess.invoke(loaded)
            } else {
                onFailed.invoke(responseModel.code!!, responseModel.message!!)
            }
        }
    }

    /**
     * Log in to the system and get the current user information.
     *
     * @param account the account
     * @param password the password
     * @param onSuccess the callback when succeeded
     * @param onFailed the callback when failed
     */
    fun loginWithPassword(userId: Long, account: String, password: String, onSuccess: (UserVo) -> Unit, onFailed: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val responseModel = withContext(Dispatchers.IO) { KtApiClient.login(account, password, userId) }
            if (responseModel.success) {
                val loggedIn = responseModel.data!!
                saveUser(loggedIn)
                onSuccess.invoke(loggedIn)
            } else {
                onFailed.invoke(responseModel.code!!, responseModel.message!!)
            }
        }
    }

    /**
     * Bind the account with the given code.
     *
     * @param account the account
     * @param password the password
     * @param code the code
     * @param onSuccess the callback when succeeded
     * @param onFailed the callback when failed
     */
    fun bindAccount(account: String, password: String, code: String, onSuccess: () -> Unit, onFailed: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val responseModel = withContext(Dispatchers.IO) { KtApiClient.bindAccount(account, password, code) }
            if (responseModel.success) {
                onSuccess.invoke()
            } else {
                onFailed.invoke(responseModel.code!!, responseModel.message!!)
            }
        }
    }

    /**
     * Register with the given code.
     *
     * @param account the account
     * @param password the password
     * @param code the code
     * @param onSuccess the callback when succeeded
     * @param onFailed the callback when failed
     */
    fun registerWithCode(account: String, password: String, code: String, onSuccess: () -> Unit, onFailed: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val responseModel = withContext(Dispatchers.IO) { KtApiClient.register(account, password, code) }
            if (responseModel.success) {
                onSuccess.invoke()
            } else {
                onFailed.invoke(responseModel.code!!, responseModel.message!!)
            }
        }
    }

    /**
     * Mark the given messages as read.
     *
     * @param messageIds the ids to mark
     * @param onSuccess the callback when succeeded
     * @param onFailed the callback when failed
     */
    fun markMessagesRead(messageIds: List<Long>, onSuccess: () -> Unit, onFailed: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) { markReadCoroutine(onSuccess, onFailed, messageIds) }
    }

    /**
     * Get the user information which is bound to this device.
     *
     * @param userId the user id
     * @param onSuccess the callback when succeeded
     * @param onFailed the callback when failed
     */
    fun fetchUserDetail(userId: Long, onSuccess: (UserVo) -> Unit, onFailed: (String, String) -> Unit) {
        // The current id is read at call time from the "__user_id" key.
        val currentUserId = KV.get().getLong("__user_id")
        GlobalScope.launch(Dispatchers.Main) {
            val responseModel = withContext(Dispatchers.IO) { KtApiClient.getUserDetail(currentUserId, userId) }
            if (responseModel.success) {
                val detail = responseModel.data!!
                saveUser(detail)
                onSuccess.invoke(detail)
            } else {
                onFailed.invoke(responseModel.code!!, responseModel.message!!)
            }
        }
    }

    /**
     * Request the goods of the given type for the user.
     *
     * @param currentUserId current user id
     * @param goodsType vip goods type
     * @param onSuccess the callback when succeeded
     * @param onFailed the callback when failed
     */
    fun fetchGoodsInfo(currentUserId: Long, goodsType: AppGoodsType, onSuccess: (UserVo) -> Unit, onFailed: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val responseModel = withContext(Dispatchers.IO) { KtApiClient.getGoods(currentUserId, goodsType) }
            if (responseModel.success) {
                val updated = responseModel.data!!
                saveUser(updated)
                onSuccess.invoke(updated)
            } else {
                onFailed.invoke(responseModel.code!!, responseModel.message!!)
            }
        }
    }

    /**
     * Get user messages.
     *
     * @param onSuccess the callback when succeeded
     * @param onFailed the callback when failed
     */
    fun fetchMessages(onSuccess: (List<UserMessageVo>) -> Unit, onFailed: (String, String) -> Unit) {
        // The cached messages first, then the server's (UserMessagesCoroutine).
        GlobalScope.launch(Dispatchers.Main) { UserMessagesCoroutine(onSuccess, onFailed) }
    }

    fun clearUser() {
        user = null
        isFetchingUser = false
        // Empty strings count as absent for hasCachedUser, readCachedUser and getCurrentUser,
        // since all of them check with TextUtils.isEmpty.
        KV.get().put("______user_______", "")
        KV.get().put("______user_token_______", "")
        KV.get().remove("______user_id_______")
    }

    /**
     * Save the given user to local cache.
     *
     * @param user the user to save
     */
    internal fun saveUser(user: UserVo) {
        this.user = user
        KV.get().put("______user_______", JSON.toJson(user))
        // The user must have an id; a null id throws here after the in-memory user and JSON are
        // already stored.
        KV.get().put("______user_id_______", user.id!!)
        // A user without a token leaves the previously stored token in place.
        user.token?.let { KV.get().put("______user_token_______", it) }
        // Parsing device list information
        this.user?.devices?.forEach {
            try {
                // Each device's platform field is JSON for ClientInfo, with dates as millisecond
                // numbers. Its own platform field is a second JSON string, which is parsed again
                // into Platform below.
                val platformStr = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, JsonDeserializer<Date> { json, _, _ -> Date(json.asLong) })
                        .create()
                        .fromJson(it.platform, ClientInfo::class.java)
                        .platform ?: ""
                it.platformObject = JSON.fromJson(platformStr, Platform::class.java)
            } catch (e: Exception) {
                LogUtils.e("Failed to get client info: $e")
            }
        }
    }

    /**
     * Log out.
     *
     * @param onSuccess the callback when succeeded
     * @param onFailed the callback when failed
     */
    fun logout(onSuccess: () -> Unit, onFailed: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val responseModel = withContext(Dispatchers.IO) { KtApiClient.logout() }
            if (responseModel.success) {
                // The local user is cleared before the device session is restored, and onSuccess
                // runs only after both steps.
                clearUser()
                subscribeVipChanges()
                onSuccess.invoke()
            } else {
                onFailed.invoke(responseModel.code!!, responseModel.message!!)
            }
        }
    }

    /**
     * Unbind device.
     *
     * @param onSuccess the callback when succeeded
     * @param onFailed the callback when failed
     */
    @Deprecated("use logout instead")
    fun unbind(onSuccess: () -> Unit, onFailed: (String, String) -> Unit) {
        // The device user id is read at call time, before the request starts.
        val deviceUserId = DeviceRepo.getInstance().userId
        GlobalScope.launch(Dispatchers.Main) {
            val responseModel = withContext(Dispatchers.IO) { KtApiClient.unbind(deviceUserId) }
            if (responseModel.success) {
                // The unbinding was successful and the local information was cleared.
                clearUser()
                // This uses the same order as logout: clear local data first, then restore the
                // device session.
                subscribeVipChanges()
                onSuccess.invoke()
            } else {
                onFailed.invoke(responseModel.code!!, responseModel.message!!)
            }
        }
    }

    /**
     * Is there a cached user in the user service
     * @return has cache or not
     */
    fun hasCachedUser(): Boolean {
        val json = KV.get().getString("______user_______")
        return !TextUtils.isEmpty(json)
    }

    /**
     * Get local cache user. Note: Returns null if it does not exist.
     * @return returns the user if exists; null otherwise
     */
    fun readCachedUser(): UserVo? {
        val json = KV.get().getString("______user_______")
        return when (TextUtils.isEmpty(json)) {
            true -> null
            false -> {
                // Each call parses a fresh object and leaves the in-memory user unchanged. The
                // result may be null.
                JSON.fromJson(json, UserVo::class.java)
            }
        }
    }
}

/**
 * The user calls UserRepo makes, each one request to the app server's UserApi.
 */
internal object KtApiClient {

    private val api: UserApi get() = NetworkHolder.service(UserApi::class.java)

    private fun so(block: UserSo.() -> Unit) = UserSo().apply(block)

    suspend fun getUser() = getUserById(KV.get().getLong(UserStorageKeys.cacheUserIdKey))

    suspend fun getUserById(userId: Long) =
        Net.connect(api.getUserInfo(BusinessRequest.get(so { this.userId = userId }, true)))

    suspend fun getUserDetail(devId: Long, userId: Long) =
        Net.connect(api.getUserInfo(BusinessRequest.get(so { this.devId = devId; this.userId = userId }, true)))

    /** The code is sent; the answer's udf1 is handed on. */
    suspend fun sendCode(account: String, codeType: CodeType): BusinessResponse<Long> {
        val response = Net.connect(api.getVerificationCode(BusinessRequest.get(so { this.account = account; this.codeType = codeType })))
        return BusinessResponse<Long>().also {
            it.success = response.success
            it.code = response.code
            it.message = response.message
            it.data = response.udf1 ?: 0
        }
    }

    suspend fun verifyCode(account: String, code: String, codeType: CodeType) =
        Net.connect(api.checkVerificationCode(BusinessRequest.get(so { this.account = account; this.code = code; this.codeType = codeType })))

    suspend fun login(account: String, password: String, devId: Long) =
        Net.connect(api.loginUser(BusinessRequest.get(so { this.account = account; this.password = PasswordUtils.encrypt(password); this.devId = devId })))

    suspend fun legacyLogin(devId: Long, account: String, password: String) = login(account, password, devId)

    suspend fun bindAccount(account: String, password: String, code: String) =
        Net.connect(api.bindAccount(BusinessRequest.get(so {
            this.account = account; this.password = PasswordUtils.encrypt(password); this.code = code
            this.devId = DeviceRepo.getInstance().userId
        })))

    suspend fun register(account: String, password: String, code: String) = registerRequestCoroutine(account, password, code)

    suspend fun markMessagesRead(messageIds: List<Long>) =
        Net.connect(api.markUserRead(BusinessRequest.get(UserMessageSo().apply { this.messageIds = messageIds }, true)))

    suspend fun getMessages() = Net.connect(api.getUserMessages(BusinessRequest.get(UserMessageSo(), true)))

    suspend fun getGoods(devId: Long, goodsType: AppGoodsType) =
        Net.connect(api.setAux(BusinessRequest.get(so { this.devId = devId; this.goodsType = goodsType }, true)))

    suspend fun logout() = logoutRequestCoroutine()

    suspend fun unbind(devId: Long?) = unbindRequest(devId)
}
