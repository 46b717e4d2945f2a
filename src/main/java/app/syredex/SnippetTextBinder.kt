/*
 * Fills one snippet row with its content and its formatted creation time. Line breaks become
 * spaces, so "a\nb" shows as "a b". A null content or time shows empty text, and the content is
 * capped at three lines unless isOpen is set.
 */
package app.syredex

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import app.common2.formatDate
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.NoteSnippet

/**
 * 片段项文本绑定器
 */
internal object SnippetTextBinder : (BaseViewHolder, NoteSnippet) -> Unit {

    /**
     * 绑定文本内容
     */
    override fun invoke(helper: BaseViewHolder, item: NoteSnippet) {
        // 设置内容文本
        helper.setText(R.id.tv_content, item.content?.replace("\n", " ") ?: "")

        // 设置最大行数
        helper.getView<TextView>(R.id.tv_content).maxLines = if (item.isOpen) Int.MAX_VALUE else 3

        // 设置时间文本
        val timeString = item.createdTime?.formatDate() ?: ""
        helper.setText(R.id.tv_time, timeString)
    }
}
