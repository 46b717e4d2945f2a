package me.drarebex.leafnote.view.note

import androidx.fragment.app.Fragment
import callback.NoteCallback
import callback.PanelListener
import listener.ScrollListener
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.model.NoteArg

/**
 * The viewer's page for one note: the markdown page for markdown notes, the text page for the
 * others. Scrolling past the top closes the viewer's bottom panel and scrolling back opens it;
 * the search buttons step through the matches of the markdown page.
 */
class ViewerFragment private constructor(private val page: NoteFragment) {

    private var panelStateCallback: (() -> Unit)? = null

    fun get(): Fragment = page.get()

    /** Runs whenever the page asks the panel to open or close. */
    fun setPanelStateCallback(callback: () -> Unit) {
        panelStateCallback = callback
    }

    fun setPanelListener(listener: PanelListener) {
        val onPast = { past: Boolean ->
            panelStateCallback?.invoke()
            if (past) listener.onPanelClose() else listener.onPanelOpen()
        }
        when (page) {
            is MarkdownView -> page.setScrollListener(object : ScrollListener {
                override fun onScrolledPastThreshold(isPast: Boolean) = onPast(isPast)
            })
            is NoteView -> page.setCallback(object : NoteCallback {
                override fun setPreview(isPast: Boolean) = onPast(isPast)
            })
        }
    }

    fun clearSearchHighlight() {
        (page as? MarkdownView)?.clearMatches()
    }

    /** Moves to the next search match (forward) or the previous one. */
    fun setEditable(forward: Boolean) {
        (page as? MarkdownView)?.findMatch(forward)
    }

    companion object {
        @JvmStatic
        fun newInstance(note: Note): ViewerFragment {
            val arg = NoteArg.from(note)
            return ViewerFragment(
                if (note.isMarkdown) MarkdownViewFragment.newInstance(arg) else TextViewFragment.newInstance(arg)
            )
        }
    }
}
