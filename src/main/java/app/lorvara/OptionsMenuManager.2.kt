package app.lorvara

import android.content.Context
import app.image3.ViewerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Note

object OptionsMenuManager {
    suspend fun doShareNoteHtml(context: Context, note: Note) {
        // Reading and formatting run on IO; the share below resumes on the caller's context.
        val shareText = withContext(Dispatchers.IO) {
            val html = NoteReader.readNote(note).getOrNull()
            val title = note.header.title
            // A failed read gives null, so the share still goes ahead with an empty body.
            val content = html?.headlessText ?: ""
            ViewerManager.formatNoteContent(title, content, note).trim()
        }
        forwardShareHtml(context, note, shareText) { s, t ->
            context.shareText(s, t)
        }
    }
}
