/*
 * Screen and bar sizes come from Resources.getSystem() rather than an app context. Each size falls
 * back to 0 when the value is missing. Status bar styling goes through WindowCompat. The aliases
 * all end in setLightStatusBar or transparentStatusBar, so a change there reaches every caller.
 */
package utils

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import me.drarebex.utils.UtilsApp

/**
 * Screen sizes, system bar sizes and status bar styling. Sizes are in pixels; a light status bar
 * is one with dark icons.
 */
object ScreenUtils {

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun screenHeight(): Int = getScreenHeight()

    private fun systemDimen(name: String): Int {
        val res = Resources.getSystem()
        // Looks up the framework's own dimen by name. An id of 0 means there is no such resource,
        // and the size is then 0.
        val id = res.getIdentifier(name, "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getStatusBarHeight(): Int = systemDimen("status_bar_height")

    /** The height the status bar takes at the top of the screen. */
    @JvmStatic
    val topInset: Int
        get() = getStatusBarHeight()

    @JvmStatic
    fun getNavigationBarHeight(): Int = systemDimen("navigation_bar_height")

    @JvmStatic
    fun getActionBarHeight(): Int {
        val value = TypedValue()
        val app = UtilsApp.getApp()
        // Resolved against the application's theme, not an activity's. It is 0 when that theme
        // gives no value.
        return if (app.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            TypedValue.complexToDimensionPixelSize(value.data, app.resources.displayMetrics)
        } else 0
    }

    @JvmStatic
    fun hasNavigationBar(activity: Activity): Boolean {
        // Null insets, as before the decor view is attached, count as no navigation bar.
        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView) ?: return false
        return insets.isVisible(WindowInsetsCompat.Type.navigationBars())
    }

    @JvmStatic
    fun isStatusBarVisible(activity: Activity): Boolean {
        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView)
        if (insets != null) return insets.isVisible(WindowInsetsCompat.Type.statusBars())
        // Without insets, this falls back to the window flags: the bar counts as visible unless
        // FLAG_FULLSCREEN is set. The infix and binds before ==.
        return activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == 0
    }

    @JvmStatic
    fun setLightStatusBar(window: Window, light: Boolean) {
        // True makes the status bar icons dark, for a light background.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
    }

    @JvmStatic
    fun setLightStatusBar(activity: Activity, light: Boolean) = setLightStatusBar(activity.window, light)

    /** darkIcons: the status bar's icons are drawn dark, for a light background. */
    @JvmStatic
    fun setStatusBarDark(activity: Activity, darkIcons: Boolean) = setLightStatusBar(activity.window, darkIcons)

    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        // The window paints statusBarColor only while this flag is set.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = color
    }

    /** Lets the content draw behind a transparent status bar. */
    @JvmStatic
    fun transparentStatusBar(activity: Activity) {
        // The content is laid out under the system bars, and the transparent colour lets it show
        // through.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        setStatusBarColor(activity, Color.TRANSPARENT)
    }

    @JvmStatic
    fun setStatusBarTransparent(activity: Activity) = transparentStatusBar(activity)

    @JvmStatic
    fun setTransparentStatus(activity: Activity) = transparentStatusBar(activity)

    /** Gives [activity] the current colour theme's style; called before its onCreate. */
    @JvmStatic
    fun applyScreenStyle(activity: Activity) = activity.setTheme(me.drarebex.leafnote.theme.ThemeUtils.getInstance().getTheme().style)
}
