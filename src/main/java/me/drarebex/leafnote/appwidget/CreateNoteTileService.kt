/*
 * A Quick Settings tile that opens the quick-note dialog activity with a create-note action and
 * collapses the panel when tapped.
 */
package me.drarebex.leafnote.appwidget

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.service.quicksettings.TileService
import app.compat.TargetApi2

@TargetApi2(Build.VERSION_CODES.N)
class CreateNoteTileService : TileService() {

    @SuppressLint("StartActivityAndCollapseDeprecated")
    override fun onClick() {
        val quickNoteIntent = Intent("com.example.leafnote.shortcut.CREATE_NOTE").apply {
            // The activity is started from a service rather than an activity, which needs a new
            // task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            setClassName("me.drarebex.leafnote", "me.drarebex.leafnote.view.QuickNoteDialogActivity")
        }
        val pendingIntent = PendingIntent.getActivity(
            this, 0, quickNoteIntent, PendingIntent.FLAG_IMMUTABLE)
        // From API 34 the tile passes an immutable PendingIntent with request code 0. Older
        // versions pass the Intent itself, which is covered by the SuppressLint.
        if (Build.VERSION.SDK_INT >= 34) {
            startActivityAndCollapse(pendingIntent)
        } else {
            startActivityAndCollapse(quickNoteIntent)
        }
    }
}
