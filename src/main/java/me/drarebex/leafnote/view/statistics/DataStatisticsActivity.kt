/*
 * Shows a monthly statistics screen: counts of notes, images, files, directories and tags, a total
 * size, one bar per day for new notes, and horizontal bars for the top tags. The activity holds
 * the shown year and month. It asks the view model to load that month on start and each time an
 * arrow button moves it. It rebuilds the views from every statistics value the view model emits.
 * The bar charts are built in code, so each emission first clears the old bars. The arrow handlers
 * and the observer share the year and month fields, and the observer reads them for the title.
 */
package me.drarebex.leafnote.view.statistics

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import display.DrawableUtils
import utils.ScreenUtils
import app.extensions.DimenUtils
import app.extensions.ResourceUtils
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.ActivityDataStatisticsBinding
import me.drarebex.leafnote.theme.ThemeActivity
import me.drarebex.leafnote.theme.ThemeUtils
import intent.IntentBuilder
import app.tracking.TrackedScreen
import app.viewmodel.StatisticsViewModel
import java.util.Calendar
import kotlin.math.log10
import kotlin.math.pow

@TrackedScreen(name = "statistics")
class DataStatisticsActivity : ThemeActivity<StatisticsViewModel, ActivityDataStatisticsBinding>() {

    companion object {
        /**
         * Launches this screen from the given activity through IntentBuilder, with no extras.
         */
        fun start(activity: Activity) {
            IntentBuilder.of(DataStatisticsActivity::class.java).start(activity)
        }
    }

    /**
     * Read once when the activity is created. The chart colours use this value and do not follow a
     * theme change made while the screen is open.
     */
    private val themeStyle = ThemeUtils.getInstance().theme

    // 当前显示的月份，默认为本月
    private var year = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Calendar months are zero-based (January is 0), so the title adds one before showing the
     * month.
     */
    private var month = Calendar.getInstance().get(Calendar.MONTH)

    /**
     * The observer is registered before the first load request, so the current month's result
     * always reaches the views.
     */
    override fun onInitialize(savedInstanceState: Bundle?) {
        setupViews()
        observeStatistics()
        viewModel.load(year, month)
    }

    /**
     * The up arrow is tinted white on a dark theme and black otherwise, so it contrasts with the
     * toolbar.
     */
    private fun setupViews() {
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(
            DrawableUtils.tint(
                ResourceUtils.getDrawable(R.drawable.ic_home_as_up),
                if (ThemeUtils.getInstance().theme.isDarkTheme) Color.WHITE else Color.BLACK
            )
        )
        binding.listShadowView.attachTo(binding.scrollView)
        binding.ivPrevMonth.setOnClickListener { goToPreviousMonth(it) }
        binding.ivNextMonth.setOnClickListener { goToNextMonth(it) }
    }

    /**
     * Setting the day to 1 before moving keeps the day of month out of the calculation. Calendar
     * carries the year, so January (0) of 2024 becomes December (11) of 2023.
     */
    private fun goToPreviousMonth(view: View) {
        val cal = Calendar.getInstance().apply {
            set(year, month, 1)
            add(Calendar.MONTH, -1)
        }
        year = cal.get(Calendar.YEAR)
        month = cal.get(Calendar.MONTH)
        viewModel.load(year, month)
    }

    /**
     * Like the previous-month step, but forward: December (11) rolls over to January (0) of the
     * next year.
     */
    private fun goToNextMonth(view: View) {
        val cal = Calendar.getInstance().apply {
            set(year, month, 1)
            add(Calendar.MONTH, 1)
        }
        year = cal.get(Calendar.YEAR)
        month = cal.get(Calendar.MONTH)
        viewModel.load(year, month)
    }

    private fun observeStatistics() {
        // The title uses the activity's current year and month when the value arrives, not a month
        // stored in the data.
        viewModel.statistics.observe(this) { data ->
            binding.tvChartTitle.text = String.format(
                "%d-%02d %s", year, month + 1, ResourceUtils.getString(R.string.statistics_chart_title)
            )
            binding.tvNoteCount.text = data.noteTotal.toString()
            binding.tvImageCount.text = data.imageTotal.toString()
            binding.tvFileCount.text = data.fileTotal.toString()
            binding.tvDirectoryCount.text = data.directoryTotal.toString()
            binding.tvTagCount.text = data.tagTotal.toString()
            binding.tvTotalSize.text = formatSize(data.totalSizeValue)
            showDailyBars(data.newNotesPerDay)
            showTopTagBars(data.topTagList)
        }
    }

    @SuppressLint("DefaultLocale")
    private fun formatSize(size: Long): String {
        if (size <= 0) return "0 B"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return String.format("%.1f %s", size / 1024.0.pow(digitGroups.toDouble()), units[digitGroups])
    }

    private fun showDailyBars(dailyCounts: List<Int>) {
        binding.llBarChart.removeAllViews()

        // An empty list falls back to 1. The loop below then adds nothing, so the chart stays
        // empty.
        val maxCount = dailyCounts.maxOrNull() ?: 1
        val dayCount = dailyCounts.size
        // Before the first layout pass the chart's width is 0. The fallback is the screen width
        // minus 32 dp.
        val chartWidth = if (binding.llBarChart.width > 0) {
            binding.llBarChart.width.toFloat()
        } else {
            (ScreenUtils.getScreenWidth() - DimenUtils.toPx(32)).toFloat()
        }
        val barSpacing = DimenUtils.toPx(1)
        // Each day gets an equal share of the width, minus the 1 dp margin on both sides.
        val barWidth = (chartWidth / dayCount - barSpacing * 2).toFloat()
        val maxBarHeight = DimenUtils.toPx(160).toFloat()

        dailyCounts.forEachIndexed { index, count ->
            val container = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                // A zero width with weight 1 splits the row evenly among the days, whatever the
                // bar's own width.
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    weight = 1f
                    marginStart = barSpacing.toInt()
                    marginEnd = barSpacing.toInt()
                }
            }

            // Heights scale to the busiest day. With a maximum of 10, a day with 5 notes gets half
            // of 160 dp. The maxCount > 0 check avoids a division by zero when every day is 0.
            val barHeight = if (maxCount > 0) {
                (count.toFloat() / maxCount * maxBarHeight).toInt()
            } else 0

            val bar = View(this).apply {
                // Both sides are held to at least 2 dp, so a day with no notes still shows a small
                // stub.
                layoutParams = LinearLayout.LayoutParams(
                    barWidth.coerceAtLeast(DimenUtils.toPx(2).toFloat()).toInt(),
                    barHeight.coerceAtLeast(DimenUtils.toPx(2).toInt())
                )
                val cornerRadius = barWidth / 2f
                background = GradientDrawable().apply {
                    setColor(themeStyle.accentColor)
                    // GradientDrawable takes radius pairs in the order top-left, top-right,
                    // bottom-right, bottom-left. Only the top corners are rounded.
                    cornerRadii = floatArrayOf(
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                        0f, 0f, 0f, 0f
                    )
                }
            }

            val dayLabel = TextView(this).apply {
                text = (index + 1).toString()
                textSize = 8f
                gravity = Gravity.CENTER
                isSingleLine = true
                setTextColor(themeStyle.textColorSecondary)
                // Only the first, the last and every fifth day keep a visible label
                if (dayCount > 31 || (index != 0 && index != dayCount - 1 && (index + 1) % 5 != 0)) {
                    // INVISIBLE keeps the label's space, so every bar stays aligned on the same
                    // baseline. In a 30-day month the labels 1, 5, 10, 15, 20, 25 and 30 stay
                    // shown.
                    visibility = View.INVISIBLE
                }
            }

            container.addView(bar)
            container.addView(dayLabel)
            binding.llBarChart.addView(container)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showTopTagBars(topTags: List<Pair<String, Int>>) {
        binding.llTopTags.removeAllViews()

        // The scale comes from the first entry, so the fractions stay at or below 1 only if the
        // list is sorted by count, highest first.
        val maxCount = topTags.firstOrNull()?.second ?: 1

        topTags.forEach { (tag, count) ->
            val row = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, DimenUtils.dp2px(8f), 0, DimenUtils.dp2px(8f))
            }

            val label = TextView(this).apply {
                text = "# $tag"
                textSize = 12f
                setTextColor(themeStyle.textColorPrimary)
                // The label, the track and the count share the row width by the weights 0.3, 0.6
                // and 0.1.
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply { weight = 0.3f }
            }

            val barContainer = LinearLayout(this).apply {
                layoutParams = LinearLayout.LayoutParams(0, DimenUtils.dp2px(8f)).apply {
                    weight = 0.6f
                    marginStart = DimenUtils.dp2px(8f)
                }
                val cornerRadius = DimenUtils.dp2px(4f).toFloat()
                background = GradientDrawable().apply {
                    setColor(themeStyle.dividerColor)
                    cornerRadii = floatArrayOf(
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius
                    )
                }
            }

            // With a maximum of 20 and a count of 5, the progress is 0.25. The filled part takes
            // weight 0.25 and the empty spacer takes 0.75 of the track.
            val progress = count.toFloat() / maxCount

            val barInner = View(this).apply {
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply { weight = progress }
                val cornerRadius = DimenUtils.dp2px(4f).toFloat()
                background = GradientDrawable().apply {
                    setColor(themeStyle.accentColor)
                    cornerRadii = floatArrayOf(
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius
                    )
                }
            }

            val barBackground = View(this).apply {
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply { weight = 1f - progress }
            }

            barContainer.addView(barInner)
            barContainer.addView(barBackground)

            val countLabel = TextView(this).apply {
                text = count.toString()
                textSize = 12f
                setTextColor(themeStyle.textColorSecondary)
                gravity = Gravity.END
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply { weight = 0.1f }
            }

            row.addView(label)
            row.addView(barContainer)
            row.addView(countLabel)

            binding.llTopTags.addView(row)
        }
    }

    /**
     * The up button goes back, but the method still returns the superclass result instead of
     * reporting the event as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
