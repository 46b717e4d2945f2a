/*
 * Records analytics events in a local database table and uploads them to the server in batches.
 * trackEvent and its wrappers for page start and end, clicks and foreground duration build a
 * TrackingEvent and insert it on a single-threaded coroutine scope. When the stored count reaches
 * maxPendingEvents, they trigger reportEvents. reportEvents sends every stored event in one
 * request, deletes the sent ids on success and repeats while rows remain. The reporting flag stops
 * a second upload from starting while one is in flight.
 */
package app.config

import android.util.Log
import java.util.Date
import java.util.concurrent.Executors
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.manager.impl.AppManager
import me.drarebex.leafnote.net.model.TrackingEvent
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.base.ClientInfo
import me.drarebex.utils.UtilsApp
import me.drarebex.utils.store.KV
import app.net2.Net
import app.net2.NetworkHolder
import net.ixtemex.DeviceApi
import user.repo.DeviceRepo
import app.converter.AppDatabaseHolder

/**
 * Stores tracking events locally and reports them to the server in batches.
 */
object TrackManager {

    private const val TAG = "TrackManager"

    /**
     * Checked after each insert: when the table holds 15 or more rows, for example when the 15th
     * event is stored, an upload starts.
     */
    const val maxPendingEvents = 15

    @JvmStatic
    fun observeForeground() {
        UtilsApp.registerForegroundChangeListener {
            onForegroundChanged(it)
        }
    }

    private fun onForegroundChanged(foreground: Boolean) {
        updateForeground(foreground)
    }

    /**
     * Start of the current foreground span; null before the first foreground signal and after each
     * background signal.
     */
    private var foregroundTime: Date? = null

    @JvmStatic
    fun updateForeground(foreground: Boolean) {
        if (foreground) {
            // Only the first foreground signal sets the start, so repeated true calls do not
            // restart the span.
            if (foregroundTime == null) {
                foregroundTime = Date()
            }
        } else {
            foregroundTime?.let {
                // Elapsed seconds as a Double; for example, 90500 ms between the two signals gives
                // 90.5, sent as the "cost" param.
                val cost = (Date().time - it.time) / 1000.0
                debugLog { "应用前台时间：${cost}秒" }
                trackEvent(
                    "app_inactive",
                    params = mapOf("cost" to cost)
                )
                // Cleared so a second background signal with no foreground signal in between
                // records nothing.
                foregroundTime = null
            }
        }
    }

    /**
     * 事件上报
     */
    @JvmStatic
    fun trackPageEnd(page: String, params: Map<String, Any>? = null) {
        trackEvent("page_end", page, params)
    }

    @JvmStatic
    fun trackPageStart(page: String, params: Map<String, Any>? = null) {
        trackEvent("page_start", page, params)
    }

    /**
     * A single thread runs every launched block, so inserts, reads and the reporting flag are
     * handled one block at a time.
     */
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    /**
     * SupervisorJob keeps one failing block from cancelling the scope for later events.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    private var reporting: Boolean = false

    private fun debugLog(message: () -> String) {
        Log.d(TAG, message())
    }

    private fun errorLog(message: () -> String) {
        Log.e(TAG, message())
    }

    @JvmStatic
    fun reportEvents() {
        debugLog {
            "event track: try report"
        }
        scope.launch {
            // Only an explicit true disables the upload; null or false lets it proceed, and stored
            // events are kept either way.
            if (AppConfigManager.getBoolean("common#disable_envent_track") == true) {
                debugLog { "event tracking report disabled" }
                return@launch
            }
            // Until privacy is accepted, events are only stored, never sent.
            if (!AppManager.isPrivacyAccepted()) {
                return@launch
            }
            if (reporting) {
                return@launch
            }
            val dao = AppDatabaseHolder.provider.instance.textDao
            val events = dao.all
            if (events.isEmpty()) {
                return@launch
            }
            // Only the first event of a batch carries the client info
            events.forEachIndexed { index, event ->
                if (index != 0) {
                    event.clientInfo = null
                }
            }
            debugLog {
                "event track: report ${events.size} items"
            }
            // Set before suspending into IO, so a reportEvents launched during the upload returns
            // at the check above.
            reporting = true
            debugLog { "TrackManager: reporting ${events.size} events" }
            try {
                val resp = withContext(Dispatchers.IO) {
                    Net.connect(NetworkHolder.retrofit.create(DeviceApi::class.java)
                        .reportEvents(BusinessRequest.get(events)))
                }
                // Cleared before the response is handled, so the recursive call below can pass the
                // check.
                reporting = false
                if (resp.success) {
                    debugLog { "TrackManager: report success, deleting events" }
                    // Events without an id are not deleted and will be sent again.
                    val ids = events.mapNotNull { it.id }
                    dao.deleteByIds(ids)
                    // Events inserted during the upload remain, so another round starts until the
                    // table is empty.
                    if (dao.count() > 0) {
                        reportEvents()
                    }
                } else {
                    // On a failed response the rows stay and are sent again at the next trigger.
                    errorLog { "TrackManager: report failed: ${resp.code ?: ""} - ${resp.message ?: ""}" }
                }
            } catch (e: Exception) {
                // An exception also resets the flag and keeps the events stored.
                reporting = false
                errorLog { "TrackManager: report error: ${e.message}" }
            }
        }
    }

    @JvmStatic
    fun trackEvent(
        action: String,
        page: String? = null,
        params: Map<String, Any>? = null
    ) {
        // Used only for the log line; for example, a:1 and b:2 become "a:1,b:2".
        val paramsStr = params?.map { "${it.key}:${it.value}" }?.joinToString(",")
        debugLog { "even track: [$action][${page ?: ""}][${paramsStr ?: ""}]" }
        scope.launch {
            val event = TrackingEvent().apply {
                this.devId = DeviceRepo.getInstance().userId
                // The user id is set only when the KV store contains that key; otherwise it is
                // null.
                this.userId = KV.get()
                    .let { if (it.contains("______user_id_______")) it.getLong("______user_id_______") else null }
                this.clientInfo = ClientInfo()
                this.page = page
                this.action = action
                this.eventTime = System.currentTimeMillis()
                this.properties = params
            }
            val dao = AppDatabaseHolder.provider.instance.textDao
            val rowId = dao.insert(event)
            if (rowId > 0) {
                debugLog { "TrackManager: event persisted: $action" }
            }
            // Every insert at or above the threshold calls reportEvents, and the reporting flag
            // absorbs calls that overlap.
            if (dao.count() >= maxPendingEvents) {
                reportEvents()
            }
        }
    }

    @JvmStatic
    fun trackClick(id: String, page: String? = null, params: Map<String, Any>? = null) {
        trackEvent(
            "click",
            page,
            (params?.toMutableMap() ?: LinkedHashMap()).apply {
                // An "id" already in params wins over the argument, unless its value is null.
                if (get("id") == null) {
                    put("id", id)
                }
            }
        )
    }

    @Deprecated("deprecated, use new methods")
    fun trackLegacy(eventId: String) {

    }

    @Deprecated("deprecated, use new methods")
    fun trackLegacyWithLabel(eventId: String, eventLabel: String) {

    }
}
