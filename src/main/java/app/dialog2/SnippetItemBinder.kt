/*
 * Fills one snippet row with its content text, a line limit chosen by isOpen, and its formatted
 * creation time.
 */
package app.dialog2

import android.widget.TextView
import app.common2.formatDate
import com.chad.library.adapter.base.BaseViewHolder
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.NoteSnippet

object SnippetItemBinder {

    fun bindItem(helper: BaseViewHolder, item: NoteSnippet) {
        // When collapsed, newlines become spaces, so "a\nb" shows as "a b" within three lines.
        // Null content shows as empty text.
        val content = item.content?.replace("\n", " ") ?: ""
        val displayText = if (item.isOpen) item.content else content

        helper.setText(R.id.tv_content, displayText)
        helper.getView<TextView>(R.id.tv_content).maxLines = if (item.isOpen) {
            Int.MAX_VALUE
        } else {
            3
        }
        helper.setText(R.id.tv_time, item.createdTime?.formatDate() ?: "")
        helper.setGone(R.id.iv_more, false)
    }
}
