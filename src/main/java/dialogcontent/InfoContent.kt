package dialogcontent

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import widget.InputView

/**
 * Information as dialog content: a bold title over its text. The original widget heads it with a
 * Lottie animation ([Builder.lottie], [Builder.lottieHeight]); here the texts are shown.
 */
class InfoContent(val title: CharSequence?, val content: CharSequence?) : InputView() {

    override fun onCreateView(context: Context, parent: ViewGroup): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        title?.let { addView(TextView(context).apply { text = it; gravity = Gravity.CENTER; setTypeface(typeface, Typeface.BOLD) }) }
        content?.let { addView(TextView(context).apply { text = it; gravity = Gravity.CENTER }) }
    }

    class Builder {
        var title: CharSequence? = null
        var titleStyle: Any? = null
        var content: CharSequence? = null
        var contentStyle: Any? = null
        var lottie: String? = null
        var lottieHeight: Int = 0
        fun build() = InfoContent(title, content)
    }
}
