package user.repo

import app.net2.NetworkHolder
import com.google.gson.Gson
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.net.model.DeviceUserSo
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.ForbiddenActionVo
import me.drarebex.leafnote.net.model.base.AnyBusinessResponse
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.base.BusinessResponse
import me.drarebex.utils.store.KV
import net.ixtemex.DeviceApi

/** A failure callback: code and message. */
typealias OnErrorCallback = (String, String) -> Unit

/**
 * The device user: this installation registered with the app server. The last user the server
 * answered with is kept in KV, and listeners hear of every new one.
 */
class DeviceRepo private constructor() {

    companion object {
        private const val KEY_DEVICE_USER = "__device_user__"

        private val lazyInstance = lazy { DeviceRepo() }

        @JvmStatic
        fun getInstance(): DeviceRepo = lazyInstance.value

        @get:JvmName("instanceValue")
        val instance: DeviceRepo get() = getInstance()

        @JvmStatic
        fun forDevice(): DeviceRepo = getInstance()
    }

    private val listeners = mutableListOf<DeviceUserCallback>()

    private val api: DeviceApi get() = NetworkHolder.create(DeviceApi::class.java)

    fun addListener(listener: DeviceUserCallback) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: DeviceUserCallback) {
        listeners.remove(listener)
    }

    /** The stored device user, or null before the first registration. */
    fun loadValidUser(): DeviceUserVo? {
        val json = KV.get().getString(KEY_DEVICE_USER, "")
        if (json.isNullOrEmpty()) return null
        return runCatching { Gson().fromJson(json, DeviceUserVo::class.java) }.getOrNull()?.takeIf { it.id != null }
    }

    val userId: Long? get() = loadValidUser()?.id

    private fun saveUser(user: DeviceUserVo) {
        KV.get().put(KEY_DEVICE_USER, Gson().toJson(user))
        listeners.toList().forEach { it.onDeviceUser(user) }
    }

    private suspend fun <T, R : BusinessResponse<T>> connect(call: () -> Deferred<R>, failure: () -> R): R =
        try {
            call().await()
        } catch (e: Throwable) {
            failure().apply {
                code = "12"
                message = e.message.toString()
            }
        }

    private suspend fun register() = withContext(Dispatchers.IO) {
        connect({ api.registerDevice(BusinessRequest.get(DeviceUserSo().apply { id = userId }, true)) },
            { AnyBusinessResponse<DeviceUserVo, DeviceUserVo>() })
    }

    /**
     * Registers this device (the server answers with the device user it already knows), stores
     * the user and hands it on with its unread message count and the response code.
     */
    fun ensureLogin(onSuccess: (DeviceUserVo, Long?, String?) -> Unit, onError: OnErrorCallback) {
        GlobalScope.launch(Dispatchers.Main) {
            val response = register()
            val user = response.data
            if (response.success && user != null) {
                saveUser(user)
                onSuccess(user, user.userMessages, response.code)
            } else {
                onError(response.code ?: "", response.message ?: "")
            }
        }
    }

    /** Fetches the device user again from the server. */
    fun restoreSession(onSuccess: (DeviceUserVo) -> Unit, onError: OnErrorCallback) {
        GlobalScope.launch(Dispatchers.Main) {
            val response = register()
            val user = response.data
            if (response.success && user != null) {
                saveUser(user)
                onSuccess(user)
            } else {
                onError(response.code ?: "", response.message ?: "")
            }
        }
    }

    /** Refreshes the device user, whose unread message count comes with it. */
    fun syncAppMessages() {
        restoreSession(DeviceUserChecker, StringPairValidator)
    }

    /** After an order the server took, the device user is fetched again (its membership as the server sees it). */
    fun reportPurchaseOrder() {
        restoreSession(DeviceUserChecker, StringPairValidator)
    }

    /** Tells the server of a premium action a free user tried; the answer is not needed. */
    fun trackAction(actionId: Long) {
        GlobalScope.launch(Dispatchers.IO) {
            connect({ api.trackAction(BusinessRequest.get(ForbiddenActionVo().apply { this.actionId = actionId }, true)) },
                { BusinessResponse<Any>() })
        }
    }
}
