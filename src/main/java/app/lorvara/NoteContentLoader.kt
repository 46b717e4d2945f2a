package app.lorvara

import kotlinx.coroutines.CoroutineScope
import me.drarebex.leafnote.model.Note

/**
 * Loads a note's text as a withContext block: the text the caller already holds (the editor's
 * content), else the note's text read from its file, or null when that read fails.
 */
class NoteContentLoader(
    private val content: String?,
    private val note: Note
) : suspend (CoroutineScope) -> String? {

    override suspend fun invoke(scope: CoroutineScope): String? =
        content ?: readNote(note).getOrNull()?.headlessText

    companion object {
        @JvmStatic
        fun readNote(note: Note): Result<NoteReader.NoteContent> = NoteReader.readNote(note)
    }
}
