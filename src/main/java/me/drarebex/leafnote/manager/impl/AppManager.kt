package me.drarebex.leafnote.manager.impl

import android.content.res.Configuration
import me.drarebex.utils.UtilsApp
import me.drarebex.utils.device.DeviceUtils
import android.os.Build
import me.drarebex.utils.store.KV

/**
 * App-wide facts kept across launches.
 */
object AppManager {

    private const val FIRST_LAUNCH_TIME_KEY = "__app_first_launch_time__"
    private const val PRIVACY_ACCEPTED_KEY = "__app_privacy_accepted__"
    private const val GOOGLE_BILLING_KEY = "__app_using_google_billing__"

    /** Whether purchases go through Google Play billing (the premium screen's pay-way switch). */
    var isUsingGoogleBilling: Boolean
        get() = KV.get().getBoolean(GOOGLE_BILLING_KEY, true)
        set(value) = KV.get().put(GOOGLE_BILLING_KEY, value)

    /** Whether the user accepted the privacy policy; usage events are reported only then. */
    @JvmStatic
    fun isPrivacyAccepted(): Boolean = KV.get().getBoolean(PRIVACY_ACCEPTED_KEY, false)

    @JvmStatic
    fun clearPrivacyAccepted() {
        KV.get().remove(PRIVACY_ACCEPTED_KEY)
    }

    /** Stores the time of the first launch; later launches keep it. */
    @JvmStatic
    fun recordFirstLaunchTime() {
        if (KV.get().getLong(FIRST_LAUNCH_TIME_KEY, 0L) == 0L) {
            KV.get().put(FIRST_LAUNCH_TIME_KEY, System.currentTimeMillis())
        }
    }

    /** The app's current orientation. */
    fun isLandscape(): Boolean =
        UtilsApp.getApp().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun isTablet(): Boolean = DeviceUtils.isTablet(UtilsApp.getApp())

    /** Android 11 (API 30) and later, where files outside the app go through the storage framework. */
    @JvmStatic
    fun isAndroid11OrHigher(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}
