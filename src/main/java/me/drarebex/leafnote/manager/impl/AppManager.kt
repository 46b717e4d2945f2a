package me.drarebex.leafnote.manager.impl

import android.content.res.Configuration
import me.drarebex.utils.UtilsApp
import me.drarebex.utils.device.DeviceUtils
import android.os.Build
import me.drarebex.utils.store.KV
import app.sorting.SortType
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.blur.MenuDialog
import app.common2.openUrl
import app.config.AppConfigManager
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import me.drarebex.leafnote.R

/**
 * App-wide facts kept across launches.
 */
object AppManager {

    private const val FIRST_LAUNCH_TIME_KEY = "__app_first_launch_time__"
    private const val PRIVACY_ACCEPTED_KEY = "__app_privacy_accepted__"
    private const val GOOGLE_BILLING_KEY = "__app_using_google_billing__"
    private const val SORT_TYPE_KEY = "__note_list_sort_type__"
    private const val SORT_ASCENDING_KEY = "__note_list_sort_ascending__"

    /** One of the app's slogans, picked at random, for shared screenshots. */
    @JvmStatic
    fun pickRandomSlogan(): String = UtilsApp.getApp().resources.getStringArray(R.array.app_slogans).random()

    /** How the note list is sorted. */
    @JvmStatic
    fun getBillingType(): SortType = SortType.fromOrdinal(KV.get().getInt(SORT_TYPE_KEY, SortType.DATE.ordinal))

    @JvmStatic
    fun setBillingType(type: SortType) = KV.get().put(SORT_TYPE_KEY, type.ordinal)

    /** Whether the note list is sorted in ascending order (the sorter's flag). */
    @JvmStatic
    fun isFeatureEnabled(): Boolean = KV.get().getBoolean(SORT_ASCENDING_KEY, false)

    @JvmStatic
    fun setFeatureEnabled(ascending: Boolean) = KV.get().put(SORT_ASCENDING_KEY, ascending)

    private const val STRICT_MODE_KEY = "__app_strict_mode__"
    private const val REVIEW_MODE_KEY = "__app_review_mode__"

    /** Strict and review mode keep the pay-way dialog open until a way is chosen; both are off unless set. */
    @JvmStatic
    fun isStrictMode(): Boolean = KV.get().getBoolean(STRICT_MODE_KEY, false)

    @JvmStatic
    fun isReviewMode(): Boolean = KV.get().getBoolean(REVIEW_MODE_KEY, false)

    /** Told when the pay-way switch [isUsingGoogleBilling] is set. */
    interface BillingChangeListener {
        fun onBillingChanged()
    }

    private val billingListeners = java.util.concurrent.CopyOnWriteArrayList<BillingChangeListener>()

    fun addListener(listener: BillingChangeListener) = billingListeners.addIfAbsent(listener)

    fun removeListener(listener: BillingChangeListener) = billingListeners.remove(listener)

    /** Whether purchases go through Google Play billing (the premium screen's pay-way switch). */
    var isUsingGoogleBilling: Boolean
        get() = KV.get().getBoolean(GOOGLE_BILLING_KEY, true)
        set(value) {
            KV.get().put(GOOGLE_BILLING_KEY, value)
            billingListeners.forEach { it.onBillingChanged() }
        }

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

    /** The app's current language is Chinese (any script or region). */
    fun isChineseLocale(): Boolean = currentLocale().language == "zh"

    /** The app's current language is Chinese in simplified script (mainland China, Singapore). */
    fun isSimplifiedChinese(): Boolean {
        val locale = currentLocale()
        if (locale.language != "zh") return false
        if (locale.script.isNotEmpty()) return locale.script == "Hans"
        return locale.country.isEmpty() || locale.country == "CN" || locale.country == "SG"
    }

    private fun currentLocale(): java.util.Locale {
        val config = UtilsApp.getApp().resources.configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) config.locales[0] else @Suppress("DEPRECATION") config.locale
    }

    /** How many days the app has been in use, counting the first launch's day as day 1 (the drawer's statistics row). */
    @JvmStatic
    fun getUsageDaysText(): String {
        val first = KV.get().getLong(FIRST_LAUNCH_TIME_KEY, 0L)
        if (first == 0L) return "1"
        return ((System.currentTimeMillis() - first) / 86_400_000L + 1).toString()
    }

    private const val LATEST_VERSION_KEY = "latest_version"
    private const val CURRENT_VERSION = "5.3.2"

    /** The newest version name the app server's config names; empty when it names none. */
    @JvmStatic
    fun getLatestVersion(): String = AppConfigManager.getString(LATEST_VERSION_KEY).orEmpty()

    /** Whether the server names a version newer than this one (compared number by number). */
    @JvmStatic
    fun hasNewerVersion(): Boolean {
        val latest = getLatestVersion().split('.').map { it.trim().toIntOrNull() ?: 0 }
        val current = CURRENT_VERSION.split('.').map { it.toInt() }
        for (i in 0 until maxOf(latest.size, current.size)) {
            val d = latest.getOrElse(i) { 0 } - current.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return false
    }

    /**
     * Loads the app config; when it names a newer version, offers to open the app's store page.
     * [manual] (the user asked) also tells when this version is the newest.
     */
    @JvmStatic
    fun checkForUpgrade(activity: FragmentActivity, fm: FragmentManager, manual: Boolean) {
        var answered = false
        AppConfigManager.load {
            // The config may arrive twice (cached, then fetched); one answer is enough.
            if (answered) return@load
            answered = true
            if (hasNewerVersion()) {
                MenuDialog.Builder()
                    .setMessage(ResourceUtils.formatString(R.string.stringIdNewVersionFound, getLatestVersion()))
                    .setNegativeButton(android.R.string.cancel)
                    .setPositiveButton(android.R.string.ok) { dialog, _, _ ->
                        dialog?.dismissDialog()
                        openUrl(activity, "market://details?id=" + activity.packageName)
                    }.build().showSafely(fm, "upgrade-dialog")
            } else if (manual) {
                ToastHelper.showToast(R.string.stringIdLatestVersion)
            }
        }
    }
}
