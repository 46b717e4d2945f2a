package notemanager

import android.preference.PreferenceManager
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.note.INoteManager
import me.drarebex.utils.UtilsApp

/** Holds the app's note manager, which reads the note preferences the settings screen stores. */
object NoteManagerHolder {

    @JvmStatic
    val noteManager: INoteManager = object : INoteManager {
        override fun isAutoEncoding(): Boolean {
            val app = UtilsApp.getApp()
            return PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean(app.getString(R.string.key_set_note_auto_note_encoding), false)
        }
    }
}
