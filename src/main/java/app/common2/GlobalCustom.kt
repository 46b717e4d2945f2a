/*
 * Collects top-level helpers used across the app. They open links in a themed custom tab, read and
 * write the clipboard, pick intent and pending-intent flags by SDK level, create a notification
 * channel, make shareable file URIs, check strings, refresh the note list widget and format dates.
 * The functions hold no shared mutable state; the two flag values are fixed once, when the file's
 * class is initialized, and then returned through a getter. Some helpers use a passed Context,
 * while fileToUri, clipboardText and formatDate reach the application through PanGu or UtilsApp.
 */
package app.common2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.preference.PreferenceGroup
import android.view.Menu
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.FileProvider

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import androidx.browser.customtabs.CustomTabsIntent as TabIntent
import extensions.getAttrColor as resolveColor
import dates.RelativeDateFormatter
import app.extensions.ToastHelper
import files.FileHashUtils
import logging.LogUtils
import files.ImageType
import settings.DateDisplayConfig

import me.drarebex.leafnote.PanGu
import me.drarebex.leafnote.R
import me.drarebex.leafnote.appwidget.NoteListAppWidgetProvider
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.theme.ThemeStyle
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.FragmentContainer
import me.drarebex.utils.UtilsApp
import me.drarebex.utils.app.AppUtils

// 我的“乱七八糟”工具合集，可以写一点其他的方法类，直接在当前类中创建方法即可，class调用方法package类名.方法名

fun openUrl(context: Context, url: String) {
    // Both toolbar colors take the theme attribute's color, so the custom tab matches the current
    // app theme.
    val color = resolveColor(context, R.attr.themeColor)
    val builder = TabIntent.Builder()
    builder.setToolbarColor(color)
    builder.setSecondaryToolbarColor(color)
    val customTabsIntent = builder.build()
    // Starting an activity from a non-Activity context, such as the application or a service,
    // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
    if (context !is Activity) {
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    customTabsIntent.launchUrl(context, Uri.parse(url))
}

fun EditText.text(): String = this.text.toString()

fun copyToClipboard(context: Context, content: String) {
    // "clipboard" is the value of Context.CLIPBOARD_SERVICE, and setting text replaces the whole
    // primary clip.
    @Suppress("DEPRECATION") val cmb = context.getSystemService("clipboard") as ClipboardManager
    @Suppress("DEPRECATION") cmb.text = content
}

/**
 * Does the same clipboard write as copyToClipboard, then confirms it with a toast.
 */
fun copyToClipboardWithToast(context: Context, content: String) {
    @Suppress("DEPRECATION") val cmb = context.getSystemService("clipboard") as ClipboardManager
    @Suppress("DEPRECATION") cmb.text = content
    ToastHelper.showToast(R.string.stringIdCopied)
}

/**
 * On M and above, CLEAR_TOP is added so an existing instance of the target activity is reused and
 * any activities above it are finished.
 */
private val NEW_TASK_FLAGS: Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
    else Intent.FLAG_ACTIVITY_NEW_TASK

/**
 * From S, a PendingIntent must declare its mutability; CANCEL_CURRENT drops any earlier matching
 * PendingIntent before the new one is made.
 */
private val PENDING_INTENT_FLAGS: Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        (PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)
    else PendingIntent.FLAG_CANCEL_CURRENT

fun getNewTaskFlags(): Int = NEW_TASK_FLAGS

val pendingIntentFlags: Int get() = PENDING_INTENT_FLAGS

fun createNotificationChannel2(
    context: Context, @Suppress("SameParameterValue") channelId: String,
    @Suppress("SameParameterValue") channelName: String,
): String {
    // Channels exist only from O; on older versions the function creates nothing and returns "",
    // so callers get an empty channel id.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel(
            channelId, channelName, NotificationManager.IMPORTANCE_NONE
        ).apply {
            lightColor = Color.GREEN
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        }.also {
            (context.getSystemService("notification") as NotificationManager)
                .createNotificationChannel(it)
        };channelId
    } else ""
}

fun currentTheme(): ThemeStyle {
    return ThemeUtils.getInstance().getTheme()
}

fun getCurrentThemeStyle(): ThemeStyle = currentTheme()

/** The text of a text field, as a String. */
fun TextView.textOf(): String = text.toString()

/** The value under [key], put there first as [defaultValue] when the key is absent. */
fun <K, V> getOrPut(map: MutableMap<K, V>, key: K, defaultValue: V): V = map.getOrPut(key) { defaultValue }

/** Escapes what would end a markdown link target early: spaces and parentheses. */
fun escapeUri(uri: String): String = uri.replace(" ", "%20").replace("(", "%28").replace(")", "%29")

/** A "tag" made of digits only, like an issue number (#12), is not taken as a tag. */
fun isIgnoredTag(tag: String): Boolean = tag.all { it.isDigit() }

/** An empty tag is not a tag. */
fun isInvalidTag(tag: String): Boolean = tag.isBlank()

/** Notes' text is used as it is written. */
@JvmField
val contentTransformer = note.ContentTransformer { content, _ -> content }

fun fileToUri(file: File): Uri {
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
        FileProvider.getUriForFile(
            PanGu.getApplication(), AppUtils.getPackageName() + ".provider", file
        )
    } else Uri.fromFile(file)
}

/**
 * Returns true only if at least one activity accepts the intent under MATCH_DEFAULT_ONLY; a null
 * package manager counts as no match.
 */
fun canResolveIntent(cxt: Context, i: Intent): Boolean {
    val packageManager = cxt.packageManager
    return if (packageManager == null) false else packageManager.queryIntentActivities(
        i, PackageManager.MATCH_DEFAULT_ONLY
    ).isNotEmpty()
}

/**
 * Only exactly six characters pass, each a digit or a–f in either case. For example, "1A2b3C" is
 * true, "12345g" fails at 'g', and "#FFFFFF" is false because its length is seven.
 */
fun String.isHexColor(): Boolean {
    if (length == 6) {
        for (i in indices) {
            if (!Character.isDigit(this[i])) {
                val c = Character.toLowerCase(this[i])
                if (!('a' <= c && c < 'g')) return false
            }
        }
        return true
    }
    return false
}

/**
 * An empty string gives false. "123" gives true, and "12a" sets the flag back to false at 'a' and
 * stops the loop.
 */
fun String.isDigitsOnly(): Boolean {
    var flag = false
    if (isNotEmpty()) {
        flag = true
        for (i in indices) {
            val c = this[i]
            if (!Character.isDigit(c)) {
                flag = false
                break
            }
        }
    }
    return flag
}

/**
 * Encodes only spaces; unlike escapeUri, it leaves parentheses unchanged.
 */
fun String.encodeSpaces(): String {
    return this.replace(" ", "%20")
}

fun openFragmentContainer(
    context: Context, clazz: String? = null, bundle: String? = null
) {
    FragmentContainer.start(context, clazz, bundle)
}

@Suppress("SpellCheckingInspection")
fun donateByAlipay(ctx: Context) {
    // If no app handles the scheme, startActivity throws, and the catch shows the not-available
    // toast instead. The success toast runs only after startActivity returns.
    try {
        val intent = Intent(
            "android.intent.action.VIEW",
            Uri.parse("alipays://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=https%3A%2F%2Fqr.alipay.com%2FPLACEHOLDER_QR_CODE%3F_s%3Dweb-other")
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
        ToastHelper.showToast(R.string.alipayOpened)
    } catch (e: Exception) {
        ToastHelper.showToast(R.string.alipayNotAvailable)
    }
}

fun openWeChatScanner(c: Context) {
    // An explicit component aims the intent at one activity in the named package, regardless of
    // the action.
    val intent = Intent().apply {
        component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        putExtra("LauncherUI.From.Scaner.Shortcut", true)
        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        action = "android.intent.action.VIEW"
    }

    // The resolve check gives a specific toast when the app is absent; startActivitySafely still
    // catches other start failures.
    if (canResolveIntent(c, intent)) {
        startActivitySafely(c, intent)
    } else {
        ToastHelper.showToast(R.string.weChatNotAvailable)
    }
}

@Suppress("unused")
fun File.getFileMd5(): String {
    return FileHashUtils.getFileMD5ToString(this)
}

fun File.getFileInfo(): ImageType {
    return NoteFileUtils.getFileType(this)
}

fun notifyWidgetDataChanged(context: Context) {
    // Asks every placed NoteListAppWidgetProvider instance to reload the collection behind
    // R.id.noteListView. With no widgets placed, the id array is empty and nothing is refreshed.
    AppWidgetManager.getInstance(context)
        .apply {
            val appWidgetIds =
                getAppWidgetIds(
                    ComponentName(
                        context,
                        NoteListAppWidgetProvider::class.java
                    )
                )
            LogUtils.i("notifyAppWidgetViewDataChanged " + appWidgetIds.contentToString())
            notifyAppWidgetViewDataChanged(appWidgetIds, R.id.noteListView)
        }
}

@Suppress("unused")
fun <K, V> MutableMap<K, V>.putIfAbsentCompat(key: K, value: V): V {
    // Returns the value now stored: the existing one if present, otherwise the new one. The pre-N
    // branch likewise treats a key mapped to null as absent and overwrites it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        return this.putIfAbsent(key, value) ?: value
    } else {
        val existing = get(key)
        if (existing == null) {
            return put(key, value) ?: value
        }
        return existing
    }
}

@Suppress("unused")
val clipboardText: String
    get() {
        val clipboardManager =
            UtilsApp.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the first item's text is read. The result is "" when there is no clip, the clip has
        // no items, or the first item has no text.
        val clip: ClipData? = clipboardManager.primaryClip
        if (clip != null && clip.itemCount > 0) {
            return clip.getItemAt(0).text?.toString() ?: ""
        }
        return ""
    }

@Suppress("unused")
fun startActivitySafely(context: Context, intent: Intent) {
    // Any exception from starting the activity is shown to the user as a toast of its message
    // instead of propagating.
    try {
        context.startActivity(intent)
    } catch (e: Exception) {
        ToastHelper.showToastText(e.message.toString())
    }
}

@Suppress("unused")
fun PreferenceGroup.removePreferenceSafely(key: CharSequence) {
    // Any exception from the lookup or the removal is printed rather than thrown, so a missing key
    // leaves the group unchanged.
    runCatching {
        val preference = findPreference(key)
        removePreference(preference)
    }.onFailure {
        it.printStackTrace()
    }
}

@Suppress("unused")
@SuppressLint("RestrictedApi")
fun setMenuIconsVisible(menu: Menu?, visible: Boolean) {
    // A null menu is ignored. getDeclaredMethod searches only the menu's own class, so a menu
    // class without setOptionalIconsVisible throws NoSuchMethodException, which is caught, and the
    // icons stay as they were.
    if (menu != null) {
        try {
            val m =
                menu.javaClass.getDeclaredMethod("setOptionalIconsVisible", java.lang.Boolean.TYPE)
            m.isAccessible = true
            m.invoke(menu, visible)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}

fun TextView.setStrikeThrough(on: Boolean) {
    // Only the strike-through bit is set or cleared; other paint flags such as underline are kept.
    paintFlags = if (on) paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG) else paintFlags.and(
        Paint.STRIKE_THRU_TEXT_FLAG.inv()
    )
}

fun Date.formatDate(
    dateFormat: DateFormatStyle = DateFormatStyle.DATE_TIME,
    locale: Locale? = null,
    forcePattern: Boolean = false,
): String {
    // Falls back to the application's current locale when none is given
    val targetLocale = locale ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // From N the first locale of the configuration's list is used; older versions read the
        // single deprecated locale field.
        PanGu.getApplication().resources.configuration.locales.get(0)
    } else {
        @Suppress("DEPRECATION")
        PanGu.getApplication().resources.configuration.locale
    }
    // forcePattern is checked first, so callers needing a fixed layout get the pattern even when
    // relative display is on.
    if (forcePattern) {
        return SimpleDateFormat(dateFormat.pattern, targetLocale).format(this)
    }
    // With relative display enabled, the formatter gets the chosen locale before formatting;
    // otherwise the pattern of dateFormat is used.
    if (DateDisplayConfig.useRelativeFormat()) {
        val formatter = RelativeDateFormatter()
        formatter.setLocale(targetLocale)
        return formatter.format(this)
    }
    return SimpleDateFormat(dateFormat.pattern, targetLocale).format(this)
}
