package app.config

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.extensions.ToastHelper
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.view.note.ViewerActivity

/**
 * Actions of the note menus that hand work to the system.
 */
object ConfigActions {

    /**
     * Asks the launcher to pin a shortcut that opens the note in the viewer. Launchers that
     * cannot pin get a failure toast.
     */
    @JvmStatic
    fun applyNote(context: Context, note: Note) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            ToastHelper.showToast(R.string.stringIdErrorGeneric)
            return
        }
        val id = note.identifiedBy()
        val intent = Intent(context, ViewerActivity::class.java)
            .setAction(Intent.ACTION_VIEW)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra(ViewerActivity.EXTRA_NOTE_ID, id)
        val label = note.title.ifEmpty { note.fileName }
        val shortcut = ShortcutInfoCompat.Builder(context, "note:$id")
            .setShortLabel(label)
            .setIcon(IconCompat.createWithResource(context, R.drawable.drawableAppLogo))
            .setIntent(intent)
            .build()
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)
    }
}
