/*
 * Handles process-wide startup for the app. init receives the Application, keeps it in app for
 * getApplication, then runs each library and manager setup in a fixed order. Development mode
 * comes from the channel name and drives logging, analytics and LogSwitch. A crash reporter is set
 * up to open a themed crash page, the first install time is kept in KV, and the premium type loads
 * on a background coroutine that init does not wait for.
 */
package me.drarebex.leafnote

import analytics.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.text.Spanned
import app.channel.check.ChannelChecker
import app.config.ElteTroManager
import app.config.TrackManager
import diagnostics.CrashReporter
import diagnostics.LogUtils
import dirs.AppDirs
import app.extensions.ResourceUtils
import extensions.fromHtml
import app.feedback.ContactDeveloperAction
import drarerio.FolderPicker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogSwitch
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.manager.impl.AppManager
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.uix.common.UIX
import me.drarebex.uix.common.bean.TextStyleBeanBuilder
import me.drarebex.uix.pages.crash.CrashReportActivity
import me.drarebex.utils.app.AppUtils
import me.drarebex.utils.store.KV
import resources.ResourceInit
import java.io.File

/**
 * Init all resources in this class
 */
object PanGu {

    /**
     * KV key for the first recorded install time in milliseconds; recordInstallTime writes it and
     * getLastInstalledTime reads it.
     */
    private const val LAST_INSTALLED_TIME_KEY = "__last_app_installed_time__"

    /**
     * Set at the start of init; because it is lateinit, reading it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var app: Application

    @JvmStatic fun getApplication(): Application = app

    /**
     * All development channels
     */
    private val DEV_FLAVORS = listOf("dev")

    @JvmStatic fun getLastInstalledTime() = KV.get().getLong(LAST_INSTALLED_TIME_KEY)

    /**
     * Init resources
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun init(application: Application) {
        // Assigned before every other step so that getApplication works for any code those steps
        // run.
        app = application

        NameTopProvider.init(application)
        UIX.init(application)
        // Logging is switched on only for the dev channel.
        LogUtils.getConfig().logSwitch = isDevBuild()

        // Init analytics
        Analytics.init(application, isDevBuild(), ChannelChecker.INSTANCE.getChannel())

        LogSwitch.init(application, isDevBuild())
        setupCrashReporter(application)
        FolderPicker.init()

        ResourceInit.init(application)
        recordInstallTime()
        startPrepareShield()

        ElteTroManager.storeGreetings()
        AppManager.recordFirstLaunchTime()
        TrackManager.observeForeground()
    }

    private fun showCrashReport(application: Application,
                                launcher: Class<out Activity>,
                                subTitle: Spanned,
                                log: String?,
                                t: Throwable?) {
        // Builds the crash page from the current theme's style, the crash log text, a
        // contact-developer action and the localized title and subtitle, then launches it.
        val theme = ThemeUtils.getInstance().getTheme()
        CrashReportActivity.Companion
            .Builder(application)
            .setLauncher(launcher)
            .setCrashInfo(log!!)
            .setAction(
                ContactDeveloperAction::class.java
            )
            .setImage(R.drawable.ic_crash)
            .setStyle(theme.style)
            .setTitle(ResourceUtils.getString(R.string.crash_report_title))
            .setSubTitle(subTitle)
            .setTitleStyle(TextStyleBeanBuilder().apply { withSize(18f) }.build())
            .launch()
    }

    /**
     * True only when the channel reported by ChannelChecker equals an entry of DEV_FLAVORS, which
     * here means exactly dev.
     */
    @JvmStatic
    fun isDevBuild() = DEV_FLAVORS.contains(ChannelChecker.INSTANCE.getChannel())

    /**
     * Load the premium type in the background
     */
    @JvmStatic
    fun startPrepareShield() {
        // Fire-and-forget: the coroutine runs Shield.getPremiumType on the IO dispatcher and drops
        // its result, so init returns without waiting.
        GlobalScope.launch { withContext(Dispatchers.IO) { Shield.getPremiumType() } }
    }

    /**
     * Setup the crash reporter
     */
    @Suppress("UNCHECKED_CAST")
    @SuppressLint("MissingPermission")
    private fun setupCrashReporter(application: Application) = runCatching {
        // The whole body runs inside runCatching. If the launcher class cannot be loaded or cast,
        // or any other step here throws, the failure is swallowed and init goes on without a crash
        // reporter.
        val launcher = Class.forName(AppUtils.getAppLauncher()) as Class<out Activity>
        val crashDir = File(AppDirs.getCacheDir(), "crash_log")
        val subTitle = ResourceUtils.getString(R.string.crash_report_subtitle).fromHtml()
        // On a crash the reporter calls back with the log text and throwable, which opens the
        // crash page with the launcher and subtitle prepared above.
        CrashReporter.setup(
            application,
            crashDir
        ) { s, t -> showCrashReport(application, launcher, subTitle, s, t) }
    }

    /**
     * Record the app installed time
     */
    private fun recordInstallTime() {
        // Writes the time only while the stored value is 0, the default used here, so later
        // launches keep the first recorded time.
        if (KV.get().getLong(LAST_INSTALLED_TIME_KEY, 0L) == 0L)
            KV.get().put(LAST_INSTALLED_TIME_KEY, System.currentTimeMillis())
    }
}
