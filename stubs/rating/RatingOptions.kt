// Stand-in for the UI library's rating panel (not served): a row of five stars as dialog content;
// tapping star n hands the dialog and n to the listener.
package rating

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.blur.MenuDialog
import me.drarebex.uix.common.bean.TextStyleBean
import widget.InputView

class RatingOptions private constructor(
    private val textStyle: TextStyleBean?,
    private val likeThreshold: Int,
    private val listener: ((MenuDialog?, Int) -> Unit)?,
) : InputView() {

    override fun onCreateView(context: Context, parent: ViewGroup): View = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        val stars = ArrayList<TextView>()
        for (rating in 1..MAX_RATING) {
            val star = TextView(context).apply {
                text = "★"
                textSize = 32f
                setTextColor(Color.LTGRAY)
                textStyle?.let { style -> style.color?.let { setTextColor(it) } }
                setPadding(12, 12, 12, 12)
                setOnClickListener {
                    // Stars up to the tapped one light up: gold from the like threshold on.
                    val lit = if (rating >= likeThreshold) 0xFFFFB300.toInt() else Color.GRAY
                    stars.forEachIndexed { i, s -> s.setTextColor(if (i < rating) lit else Color.LTGRAY) }
                    listener?.invoke(menuDialog, rating)
                }
            }
            stars.add(star)
            addView(star)
        }
    }

    class Builder {
        private var textStyle: TextStyleBean? = null
        private var likeThreshold = MAX_RATING
        private var listener: ((MenuDialog?, Int) -> Unit)? = null

        fun setTextStyle(style: TextStyleBean) = apply { textStyle = style }
        fun setLikeThreshold(threshold: Int) = apply { likeThreshold = threshold }
        fun setOnRatedListener(listener: (MenuDialog?, Int) -> Unit) = apply { this.listener = listener }
        fun build() = RatingOptions(textStyle, likeThreshold, listener)
    }

    private companion object {
        const val MAX_RATING = 5
    }
}
