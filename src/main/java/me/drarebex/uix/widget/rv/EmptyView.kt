package me.drarebex.uix.widget.rv

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * What a list shows when it has nothing: a title and a detail line, or a progress wheel while
 * the content loads.
 */
class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val progress = ProgressBar(context)
    private val title = TextView(context).apply { gravity = Gravity.CENTER; textSize = 16f }
    private val detail = TextView(context).apply { gravity = Gravity.CENTER }
    private var defaultTitle: CharSequence? = null
    private var defaultDetail: CharSequence? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(detail, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        progress.visibility = GONE
    }

    /** Sets the title; the first one set is the default that [resetEmptyState] brings back. */
    fun setEmptyTitle(text: CharSequence?) {
        if (defaultTitle == null) defaultTitle = text
        title.text = text
    }

    fun setEmptyDetail(text: CharSequence?) {
        if (defaultDetail == null) defaultDetail = text
        detail.text = text
    }

    fun show() { visibility = VISIBLE }

    fun hide() { visibility = GONE }

    fun showLoading() {
        show()
        progress.visibility = VISIBLE
        title.visibility = GONE
        detail.visibility = GONE
    }

    fun hideLoading() {
        progress.visibility = GONE
        title.visibility = VISIBLE
        detail.visibility = VISIBLE
    }

    /** Shows the title and detail, without the progress wheel. */
    fun showEmptyState() {
        hideLoading()
        show()
    }

    /** Brings back the first title and detail set and hides the view. */
    fun resetEmptyState() {
        title.text = defaultTitle
        detail.text = defaultDetail
        hideLoading()
        hide()
    }
}
