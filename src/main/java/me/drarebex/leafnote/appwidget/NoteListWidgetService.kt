/*
 * A RemoteViewsService whose factory keeps a lock-guarded list of notes for the widget list.
 * onDataSetChanged starts a Chain loader over rootFolder. When the loader reports FINISHED,
 * reloadData walks the folder tree from NoteCache, sorts the notes newest first and swaps them
 * into the list. getCount, getViewAt and getItemId read that list under the same lock. Errors are
 * logged, and dev builds rethrow them.
 */
package me.drarebex.leafnote.appwidget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.common2.DateFormatStyle
import app.common2.formatDate
import app.extensions.ResourceUtils
import logging.LogUtils
import app.sync2.DataSourceManager
import loader.Chain
import loader.NoteCache
import me.drarebex.leafnote.PanGu
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Note
import java.util.Date

class NoteListWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        // Each call builds a new factory on the application context, with its own list and loader.
        return ViewFactory(application)
    }

    class ViewFactory(
        val context: Context,
    ) : RemoteViewsFactory, Chain.Awarer {
        /**
         * This list is only replaced inside reloadData, and only under lock.
         */
        val notes: ArrayList<Note> = ArrayList()
        val folderTraverser = NoteCache()
        /**
         * This folder is the starting point for both the loader and the tree walk in reloadData.
         */
        var rootFolder: Folder = Folder(DataSourceManager.getInternalRoot(), "", 0L)
        private val lock: Any = Any()

        /**
         * The Chain is created on the first access of loader and gets this factory as its
         * Chain.Awarer, so state changes reach onStateChanged.
         */
        private val lazyLoader = lazy {
            Chain(folderTraverser, this)
        }

        val loader: Chain
            get() = lazyLoader.value

        override fun onCreate() {
        }

        override fun getCount(): Int {
            return synchronized(lock) { notes.size }
        }

        override fun getViewAt(i: Int): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.widgetNoteItem)
            // The list may be swapped between getCount and this call. An index out of range then
            // yields null, and an unfilled row is returned.
            val item = synchronized(lock) { notes.getOrNull(i) }
            if (item != null) {
                try {
                    views.setTextViewText(R.id.idNoteTitle, item.title)
                    val date = String.format(
                        ResourceUtils.getString(R.string.stringIdLastModified),
                        Date(item.lastModified).formatDate(DateFormatStyle.DATE_ONLY)
                    )
                    val ssb = SpannableStringBuilder()
                    // Four spaces separate the date from the preview, and a null preview becomes
                    // empty.
                    ssb.append(date).append("    ").append(item.displayPreview ?: "")
                    views.setTextViewText(R.id.idNoteSummary, ssb)
                    views.setImageViewResource(R.id.idNoteTypeIcon, item.type.iconRes)
                    views.setViewVisibility(R.id.idNoteSummary, View.VISIBLE)

                    val extras = Bundle()
                    // The fill-in intent carries only the path. The system merges it into the
                    // template set by NoteListAppWidgetProvider.
                    extras.putString("me.drarebex.leafnote.appwidget.extra.NOTE_PATH", item.path)
                    val fillInIntent = Intent().putExtras(extras)
                    views.setOnClickFillInIntent(R.id.idNoteItemRoot, fillInIntent)
                } catch (e: Exception) {
                    LogUtils.logException(e)
                    if (PanGu.isDevBuild()) throw e
                }
            }
            return views
        }

        override fun getLoadingView(): RemoteViews? = null

        override fun getViewTypeCount(): Int = 1

        override fun getItemId(i: Int): Long {
            try {
                synchronized(lock) {
                    if (i in notes.indices) {
                        // The hash of the path serves as the stable id. An index out of range
                        // falls through and returns 0.
                        return notes[i].path.hashCode().toLong()
                    }
                }
            } catch (e: Exception) {
                LogUtils.logException(e)
                if (PanGu.isDevBuild()) throw e
            }
            return 0
        }

        override fun hasStableIds(): Boolean = true

        override fun onDataSetChanged() {
            try {
                // A call made while a load is running starts nothing new, and the list updates
                // when that load finishes.
                if (!loader.isRunning()) {
                    loader.start(rootFolder)
                }
            } catch (e: Exception) {
                LogUtils.logException(e)
                if (PanGu.isDevBuild()) throw e
            }
        }

        override fun onDestroy() {
        }

        override fun onStateChanged(state: Chain.State) {
            if (state == Chain.State.FINISHED) {
                // Only FINISHED triggers a reload; every other state is ignored.
                reloadData()
            }
        }

        fun reloadData() {
            // Walks the folder tree breadth-first and collects all notes, newest first
            try {
                val folders: MutableList<Folder> = mutableListOf(rootFolder)
                val lo: MutableList<Note> = mutableListOf()
                while (folders.isNotEmpty()) {
                    // Example: a root with children A and B, where A has child C, is visited in
                    // the order root, A, B, C.
                    val higherFolder = folders.removeAt(0)
                    val subfolders = folderTraverser.getChildFoldersOf(higherFolder)
                    folders.addAll(subfolders)
                    lo.addAll(higherFolder.notes)
                }
                // Negating lastModified makes an ascending comparison put larger times first, so
                // 200 comes before 100.
                if (lo.size > 1) lo.sortWith { e1, e2 -> compareValues(-e1.lastModified, -e2.lastModified) }
                LogUtils.logDebug("reloadDataFromFileSystem " + lo.size)
                // The list is built locally first and swapped under the lock, so readers never see
                // it half-filled.
                synchronized(lock) {
                    notes.clear()
                    notes.addAll(lo)
                }
            } catch (e: Exception) {
                // Dev builds rethrow before logging. notes keeps its earlier contents, because it
                // is only touched in the final step.
                if (PanGu.isDevBuild()) throw e
                LogUtils.logException(e)
            }
        }
    }
}
