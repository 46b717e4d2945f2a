/*
 * Builds the views for the note-list home widget. It wires four action buttons to pending intents
 * looked up by id in the supplied map. It then backs the list with NoteListWidgetService and sets
 * a click template that each row's fill-in intent completes.
 */
package me.drarebex.leafnote.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.SparseArray
import android.widget.RemoteViews
import app.common2.pendingIntentFlags
import app.widget2.NoteWidgetProvider
import me.drarebex.leafnote.R
import me.drarebex.leafnote.view.MainActivity

class NoteListAppWidgetProvider : NoteWidgetProvider() {
    override fun buildRemoteViews(
        context: Context,
        widgetId: Int,
        small: Boolean,
        singleLine: Boolean,
        map: SparseArray<PendingIntent>,
    ): RemoteViews {
        return RemoteViews(context.packageName, R.layout.widgetNoteList).apply {
            // A SparseArray lookup gives null for a missing key, which leaves that button with no
            // click action.
            setOnClickPendingIntent(R.id.idWidgetAction1, map[R.id.widget_launch])
            setOnClickPendingIntent(R.id.idWidgetAction2, map[R.id.widget_add])
            setOnClickPendingIntent(R.id.idWidgetAction3, map[R.id.widget_capture])
            setOnClickPendingIntent(R.id.idWidgetAction4, map[R.id.widget_search])
            val adapter = Intent(context, NoteListWidgetService::class.java)
            adapter.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            // Extras are ignored when intents are compared. Putting the intent's own URI into its
            // data keeps intents for different widget ids distinct, so each widget gets its own
            // remote adapter.
            adapter.setData(Uri.parse(adapter.toUri(Intent.URI_INTENT_SCHEME)))
            setRemoteAdapter(R.id.idWidgetList, adapter)
            // Each row's fill-in intent from getViewAt, which carries the note path, is merged
            // into this template when the row is tapped.
            setPendingIntentTemplate(R.id.idWidgetList, createClickIntent(context, widgetId))
        }
    }

    /**
     * Click intent sent by note item in widget
     */
    fun createClickIntent(context: Context, widgetId: Int): PendingIntent {
        val intent = Intent(context, MainActivity::class.java).apply {
            action = "me.drarebex.leafnote.appwidget.NOTE_CLICK"
        }
        // Request code 0 and the same action and target are used for every widget id.
        return PendingIntent.getActivity(context, 0, intent, pendingIntentFlags)
    }
}
