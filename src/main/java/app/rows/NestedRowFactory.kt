package app.rows

import adapter.factory.AdapterFactory
import app.style.setTextStyle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import me.drarebex.leafnote.R
import me.drarebex.uix.common.bean.TextStyleBean

/** Builds the adapter of [NestedRow]s: each row shows its title in [style]; a tap starts the row's intent. */
object NestedRowFactory {
    fun createAdapter(style: TextStyleBean?): BaseQuickAdapter<NestedRow, BaseViewHolder> =
        AdapterFactory.createAdapter {
            withType(NestedRow::class.java, R.layout.uix_item_social_expand) {
                itemBinderBlock = { helper, item ->
                    helper.setText(R.id.labelTextId, item.title)
                    helper.setTextStyle(R.id.labelTextId, style)
                    helper.itemView.setOnClickListener { it.context.startActivity(item.intent) }
                }
            }
        }
}
