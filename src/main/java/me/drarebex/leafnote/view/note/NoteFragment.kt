package me.drarebex.leafnote.view.note

import android.webkit.WebView
import androidx.fragment.app.Fragment
import callback.NoteCallback
import listener.ScrollListener
import fastscroll.api.ScrollPositionListener

/** A page of the note viewer: the fragment that shows the note's content. */
interface NoteFragment {
    fun get(): Fragment
    fun reload()
    fun getContent(): String
}

/** The viewer page that renders markdown in a web view, with search in the page. */
interface MarkdownView : NoteFragment {
    fun getWebView(): WebView
    fun find(keyword: String)
    fun findMatch(forward: Boolean)
    fun clearMatches()
    fun setScrollListener(callback: ScrollListener)
    fun setScrollChangeCallback(callback: ScrollPositionListener)
    fun getNoteTitle(): String
}

/** The viewer page that shows a plain text note. */
interface NoteView : NoteFragment {
    fun setCallback(callback: NoteCallback)
    fun getNoteContent(): String
    fun setScrollCallback(callback: ScrollPositionListener)
}
