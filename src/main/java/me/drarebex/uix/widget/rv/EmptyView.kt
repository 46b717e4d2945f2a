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

    /** Builds an [EmptyView] with a title, a subtitle, their colour and outer margins in px. */
    class Builder {
        private var titleText: CharSequence? = null
        private var subtitleText: CharSequence? = null
        private var color: Int? = null
        private var top = 0
        private var bottom = 0

        fun setTitle(title: CharSequence?) = apply { titleText = title }
        fun setSubtitle(subtitle: CharSequence?) = apply { subtitleText = subtitle }
        fun setTextColor(color: Int) = apply { this.color = color }
        fun setTopMargin(px: Int) = apply { top = px }
        fun setBottomMargin(px: Int) = apply { bottom = px }

        fun build(context: Context): EmptyView {
            val view = EmptyView(context)
            view.setEmptyTitle(titleText)
            view.setEmptyDetail(subtitleText)
            color?.let { view.title.setTextColor(it); view.detail.setTextColor(it) }
            view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
            return view
        }
    }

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
