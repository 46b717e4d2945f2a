/*
 * Displays a crash report with each stack frame's "File:line" location coloured and underlined,
 * and copies the raw report to the clipboard on request. launchDetail passes the text as the
 * "__detail__" argument. initViews reads it back, shows the result of highlightStackTrace and
 * keeps the plain string for copying.
 */
package app.crashreport

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import viewmodel.ConfigViewModel
import app.extensions.ToastHelper
import app.extensions.onClick
import androidx.core.content.ContextCompat
import app.tracking.TrackedScreen
import me.drarebex.leafnote.R
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.FragmentContainer
import me.drarebex.uix.pages.databinding.UixFragmentCrashInfoBinding
import java.util.regex.Matcher
import java.util.regex.Pattern

@TrackedScreen(name = "report_detail")
class CrashDetailFragment : ThemeFragment<ConfigViewModel, UixFragmentCrashInfoBinding>() {

    companion object {
        @JvmStatic
        fun launchDetail(context: Context, detail: String) {
            FragmentContainer.forClassWithTitleRes(CrashDetailFragment::class.java, R.string.stringIdDetailTitle)
                .putString("__detail__", detail)
                .start(context)
        }
    }

    /**
     * Tested with startsWith after "at ", so "kotlin" also matches "at kotlinx..." frames and
     * "java" matches "at javax..." frames.
     */
    private val frameworkPrefixes = arrayOf(
        "android", "com.android", "androidx", "com.google.android",
        "java", "javax", "dalvik", "kotlin"
    )

    /**
     * Matches locations like "(MainActivity.kt:42)"; "(Native Method)" and "(Unknown Source)" have
     * no ":digits" and stay unstyled.
     */
    private val stackTracePattern: Pattern = Pattern.compile("\\(\\w+\\.\\w+:\\d+\\)")

    override fun initViews(savedInstanceState: Bundle?) {
        // A missing arguments bundle gives null and a missing key gives "", and both are shown as
        // empty text.
        val info = arguments?.getString("__detail__", "")
        val theme = ThemeUtils.getInstance().getTheme()

        binding.textView.setTextColor(theme.textColorPrimary)
        binding.textView.text = highlightStackTrace(info ?: "")
        binding.button.onClick {
            val cm = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
            val clipData = ClipData.newPlainText("crash_log", info)
            cm?.setPrimaryClip(clipData)
            ToastHelper.showToast(R.string.stringIdCopied)
        }
    }

    private fun highlightStackTrace(info: CharSequence): CharSequence {
        val matcher: Matcher = stackTracePattern.matcher(info)
        val content = SpannableStringBuilder(info)

        if (content.isNotEmpty()) {
            while (matcher.find()) {
                try {
                    // Trims the parentheses: "(Foo.kt:12)" matched at 30..41 gives spans over
                    // 31..40, which is exactly "Foo.kt:12".
                    val start = matcher.start() + 1
                    val end = matcher.end() - 1

                    // Gray for framework frames, blue for the app's own frames
                    var color = 0xFF999999.toInt()
                    // The nearest "at " before the location marks the start of that frame line; if
                    // none is found, the gray default stays.
                    val frameworkLineStartPos = info.lastIndexOf("at ", start)
                    if (frameworkLineStartPos != -1) {
                        // For example "at androidx.fragment.app.Fragment.performCreate(", so the
                        // prefix test sees the package name first.
                        val atInfo = content.subSequence(frameworkLineStartPos, start).toString()

                        if (TextUtils.isEmpty(atInfo)) {
                            continue
                        }

                        val isFrameworkLine = frameworkPrefixes.any { atInfo.startsWith("at $it") }
                        color = if (isFrameworkLine) 0xFF999999.toInt() else 0xFF287BDE.toInt()
                    }

                    content.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    content.setSpan(
                        UnderlineSpan(),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (error: Exception) {
                    // A failing match is logged and skipped, so the remaining frames still get
                    // styled.
                    error.printStackTrace()
                }
            }
        }

        return content
    }
}
