// Stand-in for the UI library's about page (not served): a header (logo, name, version, slogan,
// share and upgrade buttons) over the rows of the app's strategy (a TypeTopProvider.Listener class
// in the "__arg_about_strategy__" argument), which gets every tap and scroll.
package about

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.about.AboutCallback
import app.about.StyleItem
import app.about.TypeTopProvider
import items.AppItem
import items.InfoRowItem
import items.SectionItem
import me.drarebex.leafnote.R
import me.drarebex.uix.common.bean.TextStyleBean

class AboutFragment : Fragment(), AboutCallback {

    private lateinit var strategy: TypeTopProvider.Listener
    private val rows = RowsAdapter()
    private var scrolled = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val clazz = requireArguments().getSerializable(ARG_STRATEGY) as Class<*>
        strategy = clazz.getDeclaredConstructor().newInstance() as TypeTopProvider.Listener
        strategy.onAttach(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val data = strategy.getAboutData(ctx)
        val style = strategy.getStyle(ctx)
        val header = data.header
        val column = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(16), dp(24), dp(16), dp(16))
            gravity = Gravity.CENTER_HORIZONTAL
        }
        val bar = LinearLayout(ctx).apply { orientation = LinearLayout.HORIZONTAL }
        bar.addView(button(ctx, R.id.idBack, "Back"))
        bar.addView(TextView(ctx).apply {
            text = data.title
            style.toolbarTitleStyle?.applyTo(this)
            gravity = Gravity.CENTER
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(button(ctx, R.id.idShare, "Share"))
        column.addView(bar, matchWidth())
        header?.logo?.let { logo -> column.addView(ImageView(ctx).apply { setImageDrawable(logo) }, LinearLayout.LayoutParams(dp(72), dp(72))) }
        column.addView(text(ctx, header?.title, style.headerStyle?.titleStyle))
        column.addView(text(ctx, header?.version, style.headerStyle?.versionStyle))
        column.addView(text(ctx, header?.slogan, style.headerStyle?.sloganStyle))
        column.addView(button(ctx, R.id.idCheckUpgrade, "Check for updates"))
        val list = RecyclerView(ctx).apply {
            layoutManager = LinearLayoutManager(ctx)
            adapter = rows
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    strategy.onScrolled(recyclerView, dx, dy)
                    scrolled += dy
                    strategy.onSlide(requireActivity(), (scrolled / dp(80).toFloat()).coerceIn(0f, 1f))
                }
            })
        }
        column.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        style.backgroundColor?.let { column.setBackgroundColor(it) }
        rows.items = data.items
        return column
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        strategy.onBind(this)
    }

    override fun onDestroy() {
        strategy.onDestroy()
        super.onDestroy()
    }

    override fun onReset() = onItemsChanged(strategy.getItems())

    override fun onItemsChanged(items: List<StyleItem>) {
        rows.items = items
    }

    private fun button(ctx: Context, id: Int, label: String) = Button(ctx, null, android.R.attr.borderlessButtonStyle).apply {
        this.id = id
        text = label
        setOnClickListener { strategy.onClick(id, it) }
        setOnLongClickListener { strategy.onLongClick(id, it) }
    }

    private fun text(ctx: Context, value: CharSequence?, style: TextStyleBean?) = TextView(ctx).apply {
        text = value
        gravity = Gravity.CENTER
        style?.applyTo(this)
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun matchWidth() = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    private fun dp(v: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()

    /** One view per row: a gap, a group title, or an icon row (title, subtitle, value, arrow). */
    private inner class RowsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<StyleItem> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val row = holder.itemView as LinearLayout
            val ctx = row.context
            row.removeAllViews()
            row.setOnClickListener(null)
            row.background = background(item.bgStyle)
            row.setPadding(dp(16), dp(12), dp(16), dp(12))
            when (item) {
                is SectionItem -> row.addView(text(ctx, item.title, item.titleStyle).apply { gravity = Gravity.START })
                is InfoRowItem -> iconRow(row, item.iconLoader, item.title, item.titleStyle, item.subtitle, item.subtitleStyle,
                    item.value, item.valueStyle, item.arrow)
                is AppItem -> iconRow(row, item.iconLoader, item.name, item.nameStyle, item.description, item.descriptionStyle,
                    null, null, item.arrow)
                // A spacer: only its padding shows.
                else -> row.setPadding(0, dp(6), 0, dp(6))
            }
            if (item is InfoRowItem || item is AppItem) {
                row.setOnClickListener { strategy.onItemClick(item, holder.bindingAdapterPosition) }
            }
        }

        private fun iconRow(row: LinearLayout, loader: ((ImageView) -> Unit)?, title: CharSequence?, titleStyle: TextStyleBean?,
                            subtitle: CharSequence?, subtitleStyle: TextStyleBean?, value: CharSequence?, valueStyle: TextStyleBean?,
                            arrow: android.graphics.drawable.Drawable?) {
            val ctx = row.context
            if (loader != null) row.addView(ImageView(ctx).also(loader), LinearLayout.LayoutParams(dp(24), dp(24)).apply { marginEnd = dp(12) })
            val texts = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
            texts.addView(text(ctx, title, titleStyle).apply { gravity = Gravity.START })
            texts.addView(text(ctx, subtitle, subtitleStyle).apply { gravity = Gravity.START })
            row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(text(ctx, value, valueStyle))
            if (arrow != null) row.addView(ImageView(ctx).apply { setImageDrawable(arrow) })
        }

        /** Rounds the corners that close a group: the top of TOP, the bottom of BOTTOM, all of SINGLE. */
        private fun background(bg: StyleItem.BgStyle): GradientDrawable? {
            if (bg == StyleItem.BgStyle.NONE) return null
            val r = dp(12).toFloat()
            val top = if (bg == StyleItem.BgStyle.TOP || bg == StyleItem.BgStyle.SINGLE) r else 0f
            val bottom = if (bg == StyleItem.BgStyle.BOTTOM || bg == StyleItem.BgStyle.SINGLE) r else 0f
            return GradientDrawable().apply {
                setColor(Color.argb(20, 128, 128, 128))
                cornerRadii = floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom)
            }
        }
    }

    companion object {
        const val ARG_STRATEGY = "__arg_about_strategy__"
    }
}
