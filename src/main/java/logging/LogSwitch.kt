package logging

import android.app.Application
import me.drarebex.utils.store.KV

/**
 * Whether the app logs: set once at start-up, on for development builds. Also keeps the developer
 * settings' switches for the UETool and LeakCanary tools, stored across starts.
 */
object LogSwitch {

    private var enabled = false

    @JvmStatic
    fun init(application: Application, enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    /** The developer setting for the UETool inspector. */
    var uetoolEnabled: Boolean
        get() = KV.get().getBoolean(KEY_UETOOL, false)
        set(value) = KV.get().put(KEY_UETOOL, value)

    /** The developer setting for the LeakCanary leak detector. */
    var leakCanaryEnabled: Boolean
        get() = KV.get().getBoolean(KEY_LEAK_CANARY, false)
        set(value) = KV.get().put(KEY_LEAK_CANARY, value)

    private const val KEY_UETOOL = "__debug_uetool_enabled__"
    private const val KEY_LEAK_CANARY = "__debug_leakcanary_enabled__"
}
