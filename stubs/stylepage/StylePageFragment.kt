// Stand-in for the UI library's "about the project" page (not served): shows the texts, rows and
// contributors of the app's about.AboutSpec.Page (class in the "__arg_strategy__" argument) in the
// colours of the "__arg_page_style__" Args; a row's tap starts its intent.
package stylepage

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import about.AboutSpec
import me.drarebex.uix.common.bean.TextStyleBean
import java.io.Serializable

class StylePageFragment : Fragment() {

    /** The page's colours: title, version (summary) and slogan (content) text, accent and icon tint. */
    class Args : Serializable {
        var titleStyle: TextStyleBean? = null
        var versionStyle: TextStyleBean? = null
        var sloganStyle: TextStyleBean? = null
        var accentColor: Int = 0
        var imageTintColor: Int = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val args = requireArguments().getSerializable(ARG_PAGE_STYLE) as? Args ?: Args()
        val page = (requireArguments().getSerializable(ARG_STRATEGY) as Class<*>).getDeclaredConstructor().newInstance() as AboutSpec.Page
        page.applyStatusBarTheme(requireActivity())
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        val column = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        fun line(value: CharSequence, style: TextStyleBean?) {
            if (value.isNotEmpty()) column.addView(TextView(ctx).apply {
                text = value
                style?.applyTo(this)
                setPadding(0, pad / 2, 0, pad / 2)
            })
        }
        line(page.title, args.titleStyle)
        line(page.summary, args.versionStyle)
        line(page.content, args.sloganStyle)
        page.getLibraries(ctx).forEach { row ->
            column.addView(TextView(ctx).apply {
                text = row.title
                args.titleStyle?.applyTo(this)
                setPadding(0, pad / 2, 0, pad / 2)
                setOnClickListener { runCatching { startActivity(row.intent) } }
            })
        }
        page.getContributors(ctx).forEach { line(it.name, args.versionStyle) }
        val action = page.getRepositoryAction(ctx)
        column.addView(Button(ctx, null, android.R.attr.borderlessButtonStyle).apply {
            text = "Repository"
            if (args.accentColor != 0) setTextColor(args.accentColor)
            setOnClickListener { action() }
        })
        return ScrollView(ctx).apply { addView(column) }
    }

    companion object {
        const val ARG_PAGE_STYLE = "__arg_page_style__"
        const val ARG_STRATEGY = "__arg_strategy__"
    }
}
