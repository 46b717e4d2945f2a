package logging

import android.app.Application

/**
 * Whether the app logs: set once at start-up, on for development builds.
 */
object LogSwitch {

    private var enabled = false

    @JvmStatic
    fun init(application: Application, enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
