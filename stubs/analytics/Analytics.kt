package analytics

import android.app.Application

/**
 * Stand-in for the usage-analytics service the app reports to: it is an outside service, so this
 * stand-in keeps the call and sends nothing anywhere.
 */
object Analytics {

    @JvmStatic
    fun init(application: Application, debug: Boolean, channel: String?) {
    }
}
