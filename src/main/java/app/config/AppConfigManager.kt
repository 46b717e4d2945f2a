/*
 * Keeps app configuration items from the backend in a map keyed by each item's key, and offers
 * typed lookups over that map. load fills the map from the copy saved in KV storage first, then
 * from the network. It saves the fresh list back to storage and notifies registered observers. The
 * typed getters read only the in-memory map, so they return null until a load has filled it. Once
 * the map is set, later load calls answer from it and send no request.
 */
package app.config

import android.text.TextUtils
import app.channel.check.ChannelChecker
import app.extensions.getKeyOrDefault
import app.net2.Net
import app.net2.NetworkHolder
import app.bean.Result
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.net.model.AppConfigItemVo
import me.drarebex.leafnote.net.model.AppConfigSo
import me.drarebex.leafnote.net.model.ConfigValueType
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.base.DeviceType
import me.drarebex.utils.store.KV
import net.ixtemex.AppApi
import org.json.JSONArray
import org.json.JSONObject

object AppConfigManager {

    private val cacheKey: String by lazy { "__app_config__".getKeyOrDefault("config") }
    /**
     * Null until replaceItems runs for the first time.
     */
    private var items: Map<String, AppConfigItemVo>? = null
    private val observers: MutableList<ConfigObserver> = mutableListOf()

    /**
     * Only a successful network fetch notifies observers; items restored from storage do not.
     */
    interface ConfigObserver {
        fun onItemsChanged(items: List<@JvmSuppressWildcards AppConfigItemVo>)
    }

    @JvmStatic
    fun getBoolean(key: String): Boolean? {
        val item = getItem(key)
        // A type mismatch gives null even when the key exists, so getBoolean on a NUMBER item
        // returns null.
        return if (item != null && item.type == ConfigValueType.BOOLEAN) {
            kotlin.runCatching { item.value?.toBoolean() }.getOrNull()
        } else null
    }

    @JvmStatic
    fun getDouble(key: String): Double? {
        val item = getItem(key)
        return if (item != null && item.type == ConfigValueType.DOUBLE) {
            kotlin.runCatching { item.value?.toDouble() }.getOrNull()
        } else null
    }

    @JvmStatic
    fun getJsonArray(key: String): JSONArray? {
        val item = getItem(key)
        return if (item != null && item.type == ConfigValueType.JSON) {
            // A null value becomes an empty string, which JSONArray rejects, so runCatching turns
            // that case into null as well.
            kotlin.runCatching { JSONArray(item.value ?: "") }.getOrNull()
        } else null
    }

    @JvmStatic
    fun getJsonObject(key: String): JSONObject? {
        val item = getItem(key)
        return if (item != null && item.type == ConfigValueType.JSON) {
            kotlin.runCatching { JSONObject(item.value ?: "") }.getOrNull()
        } else null
    }

    @JvmStatic
    fun getJson(key: String): String? {
        val item = getItem(key)
        return if (item != null && item.type == ConfigValueType.JSON) {
            item.value
        } else null
    }

    @JvmStatic
    fun getLong(key: String): Long? {
        val item = getItem(key)
        return if (item != null && item.type == ConfigValueType.NUMBER) {
            // A value that does not parse, such as "1.5" on a NUMBER item, gives null instead of
            // throwing.
            kotlin.runCatching { item.value?.toLong() }.getOrNull()
        } else null
    }

    @JvmStatic
    fun getString(key: String): String? {
        val item = getItem(key)
        return if (item != null && item.type == ConfigValueType.STRING) {
            item.value
        } else null
    }

    @JvmStatic
    fun hasKey(key: String) = getItem(key) != null

    @JvmStatic
    fun load(onResult: (Result<List<AppConfigItemVo>>) -> Unit) = GlobalScope.launch(Dispatchers.Main) {
        // Any exception thrown in this block, including errors from the IO call, is reported as a
        // failed result with code "-1".
        val result = kotlin.runCatching {
            // If items have been loaded, call `onResult` with cached items.
            items?.apply {
                onResult(Result.Companion.success(this.values.toList()))
                return@launch
            }

            // Use the cached items first.
            val cachedRaw = KV.get().getString(cacheKey)
            // onResult can fire twice: once here with the stored copy and again below with the
            // backend result.
            if (!TextUtils.isEmpty(cachedRaw)) {
                val type = object : TypeToken<List<AppConfigItemVo>>() {}.type
                val cachedItems: List<AppConfigItemVo>? = JSON.listFrom(cachedRaw, type)
                if (cachedItems != null) {
                    replaceItems(cachedItems)
                    onResult(Result.success(cachedItems))
                }
            }

            // Fetch the latest value from backend.
            val json = withContext(Dispatchers.IO) {
                val so = AppConfigSo()
                so.platform = DeviceType.ANDROID
                so.currentVersion = "5.3.2"
                so.channel = ChannelChecker.INSTANCE.getChannel()
                val api: AppApi = NetworkHolder.getService(AppApi::class.java)
                val call = api.getAppConfigItems(BusinessRequest.get(so))
                return@withContext Net.connect<List<AppConfigItemVo>>(call)
            }
            // A successful response with null data is still reported as a failure, using the
            // response's code and message.
            if (json.success) {
                json.data?.apply {
                    replaceItems(this)
                    // Saving the list here lets a later cold start answer from storage before the
                    // request returns.
                    KV.get().put(cacheKey, JSON.toJson(this))
                    notifyObservers(this)
                    onResult(Result.success(this))
                } ?: onResult(Result.failed(json.code, json.message))
            } else {
                onResult(Result.failed(json.code, json.message))
            }
        }
        result.onFailure {
            val fail = Result.failed<List<AppConfigItemVo>>("-1", it.message)
            fail.throwable = it
            onResult(fail)
        }
    }

    @JvmStatic
    fun addObserver(observer: ConfigObserver) {
        // Prevents the same observer from being notified twice when it registers twice.
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    @JvmStatic
    fun removeObserver(observer: ConfigObserver) {
        observers.remove(observer)
    }

    private fun getItem(key: String) = items?.get(key)

    /**
     * Looping over a copy lets an observer remove itself inside its callback without breaking the
     * loop.
     */
    private fun notifyObservers(items: List<AppConfigItemVo>) = observers.toList().forEach { it.onItemsChanged(items) }

    private fun replaceItems(list: List<AppConfigItemVo>) {
        // Items with a null configKey share the empty-string key, and when keys repeat the last
        // item in the list wins.
        items = list.associateBy { it.configKey ?: "" }
    }
}
