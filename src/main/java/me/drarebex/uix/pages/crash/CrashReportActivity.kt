/*
 * Builds a crash screen in code from intent extras: an optional image, a bold title with an
 * optional TextStyleBean, an optional subtitle, the selectable crash log and a row of buttons. The
 * nested Builder writes the extras under private keys and starts the screen in a fresh task.
 * onCreate reads the extras back and applies the theme first. The Report button exists only when
 * the named TextNotifier class loads. Restart opens the named launcher activity and finishes this
 * screen.
 */
package me.drarebex.uix.pages.crash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import me.drarebex.uix.common.bean.TextStyleBean
import me.drarebex.uix.widget.button.NormalButton
import me.drarebex.uix.widget.text.NormalTextView
import notify.TextNotifier

/**
 * Shown after a crash, in its own process: the image, title and subtitle, the crash log, a button
 * that hands the log to the configured [TextNotifier] and one that restarts the app's launcher.
 */
class CrashReportActivity : AppCompatActivity() {

    private lateinit var crashInfo: String

    override fun onCreate(savedInstanceState: Bundle?) {
        val style = intent.getIntExtra(EXTRA_STYLE, 0)
        // setTheme has to run before super.onCreate for the theme to reach the window and its
        // views. A value of 0 means no style was given, so the default theme stays.
        if (style != 0) setTheme(style)
        super.onCreate(savedInstanceState)
        // A missing log becomes an empty string, so the log view and Report both get non-null
        // text.
        crashInfo = intent.getStringExtra(EXTRA_CRASH_INFO).orEmpty()
        setContentView(buildContent())
    }

    /**
     * This converts dp to pixels and truncates: 16 dp at density 2.5 gives 40 px.
     */
    private fun dp(value: Int) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    private fun buildContent(): ScrollView {
        val column = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dp(24), dp(32), dp(24), dp(24))
        }
        // A value of 0 means no image extra was given, and the image slot is then left out rather
        // than reserved.
        val image = intent.getIntExtra(EXTRA_IMAGE, 0)
        if (image != 0) {
            column.addView(AppCompatImageView(this).apply { setImageResource(image) },
                LinearLayout.LayoutParams(dp(120), dp(120)))
        }
        column.addView(NormalTextView(this).apply {
            id = ID_TITLE
            text = intent.getCharSequenceExtra(EXTRA_TITLE)
            gravity = Gravity.CENTER
            setTypeface(typeface, Typeface.BOLD)
            (intent.getSerializableExtra(EXTRA_TITLE_STYLE) as? TextStyleBean)?.let { setStyle(it) }
        }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { topMargin = dp(16) })
        intent.getCharSequenceExtra(EXTRA_SUBTITLE)?.let { subTitle ->
            column.addView(TextView(this).apply {
                text = subTitle
                gravity = Gravity.CENTER
            }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { topMargin = dp(8) })
        }
        val log = TextView(this).apply {
            id = ID_CRASH_INFO
            text = crashInfo
            typeface = Typeface.MONOSPACE
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            setTextIsSelectable(true)
            setPadding(dp(8), dp(8), dp(8), dp(8))
        }
        // The log is placed in a HorizontalScrollView, so long lines scroll sideways there, while
        // the outer ScrollView scrolls the whole page vertically.
        column.addView(HorizontalScrollView(this).apply { addView(log) },
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { topMargin = dp(16) })

        val buttons = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        // Each button has width 0 and weight 1, so two buttons split the row equally and Restart
        // fills it when Report is absent.
        actionClass()?.let { action ->
            buttons.addView(NormalButton(this).apply {
                id = ID_ACTION
                text = "Report"
                // Each click creates a new notifier through its no-argument constructor and hands
                // it this activity and the log.
                setOnClickListener { action.getDeclaredConstructor().newInstance().show(this@CrashReportActivity, crashInfo) }
            }, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        }
        buttons.addView(NormalButton(this).apply {
            id = ID_RESTART
            text = "Restart"
            setOnClickListener { restart() }
        }, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        column.addView(buttons, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { topMargin = dp(16) })
        return ScrollView(this).apply { addView(column) }
    }

    /**
     * A class name that fails to load gives null, and the Report button is then left out.
     */
    @Suppress("UNCHECKED_CAST")
    private fun actionClass(): Class<out TextNotifier>? =
        intent.getStringExtra(EXTRA_ACTION)?.let { runCatching { Class.forName(it) as Class<out TextNotifier> }.getOrNull() }

    /** Opens the launcher activity in a fresh task and closes this screen. */
    private fun restart() {
        // The launcher is started by class name within this package, and NEW_TASK with CLEAR_TASK
        // clears the task it lands in. Without a launcher extra the screen just closes.
        intent.getStringExtra(EXTRA_LAUNCHER)?.let { launcher ->
            startActivity(Intent().setClassName(this, launcher)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        finish()
    }

    companion object {
        private const val EXTRA_LAUNCHER = "uix.crash.launcher"
        private const val EXTRA_CRASH_INFO = "uix.crash.info"
        private const val EXTRA_ACTION = "uix.crash.action"
        private const val EXTRA_IMAGE = "uix.crash.image"
        private const val EXTRA_STYLE = "uix.crash.style"
        private const val EXTRA_TITLE = "uix.crash.title"
        private const val EXTRA_SUBTITLE = "uix.crash.subtitle"
        private const val EXTRA_TITLE_STYLE = "uix.crash.title_style"
        /**
         * These are fixed ids given to the title, the log and the two buttons.
         */
        const val ID_TITLE = 0x7e0c0001
        const val ID_CRASH_INFO = 0x7e0c0002
        const val ID_ACTION = 0x7e0c0003
        const val ID_RESTART = 0x7e0c0004

        /** Collects what the crash screen shows and starts it in a new task. */
        class Builder(private val context: Context) {
            /**
             * Class arguments are stored as their names, and the activity resolves them again.
             */
            private val intent = Intent(context, CrashReportActivity::class.java)

            fun setLauncher(launcher: Class<out Activity>) = apply { intent.putExtra(EXTRA_LAUNCHER, launcher.name) }
            fun setCrashInfo(info: String) = apply { intent.putExtra(EXTRA_CRASH_INFO, info) }
            fun setAction(action: Class<out TextNotifier>) = apply { intent.putExtra(EXTRA_ACTION, action.name) }
            fun setImage(@DrawableRes image: Int) = apply { intent.putExtra(EXTRA_IMAGE, image) }
            fun setStyle(@StyleRes style: Int) = apply { intent.putExtra(EXTRA_STYLE, style) }
            fun setTitle(title: CharSequence) = apply { intent.putExtra(EXTRA_TITLE, title) }
            fun setSubTitle(subTitle: CharSequence) = apply { intent.putExtra(EXTRA_SUBTITLE, subTitle) }
            fun setTitleStyle(style: TextStyleBean) = apply { intent.putExtra(EXTRA_TITLE_STYLE, style) }

            /**
             * NEW_TASK lets a context that is not an Activity, such as the Application, start the
             * screen, and CLEAR_TASK clears the task it joins.
             */
            fun launch() = context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }
}
