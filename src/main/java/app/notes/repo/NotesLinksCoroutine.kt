/*
 * For one note, gathers the notes named by its own stored link entry and the notes whose link
 * entries name it, then hands both lists to the callback. The lookup runs on the IO dispatcher,
 * and the callback runs back on the caller's context.
 */
package app.notes.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.model.Note
import java.io.File

/**
 * Coroutine version of NotesRepo.links
 */
suspend fun NotesRepo.links(
    callback: (inLinks: List<Note>, outLinks: List<Note>) -> Unit,
    note: Note
) {
    // Collect the linked notes off the caller's thread, then report them on it
    val (inLinks, outLinks) = withContext(Dispatchers.IO) {
        val inLinks = mutableListOf<Note>()
        val outLinks = mutableListOf<Note>()
        val relativePath = NoteFileUtils.toRelativePath(note.path)
        val references = notesStore().links
        // The entry is keyed by the note's relative path; a null entry means no recorded links and
        // leaves inLinks empty.
        val innerLinks  = references[relativePath]
        if (innerLinks != null) {
            for (link in innerLinks) {
                val file = File(NoteFileUtils.resolveRootPath(link))
                // Link targets that are missing on disk or are directories are skipped, as are
                // paths that findNote cannot match.
                if (file.isFile && file.exists()) {
                    val linkNote = findNote(file.absolutePath)
                    // The contains check keeps a note listed once even if several links resolve to
                    // it.
                    if (linkNote != null && !inLinks.contains(linkNote)) {
                        inLinks.add(linkNote)
                    }
                }
            }
        }

        for (entry in references.entries) {
            // Skipping the note's own entry keeps a self-link out of outLinks.
            if (entry.key != relativePath) {
                val ref = entry.value
                // Matches the exact relative path string, so entry values must use the same form
                // that toRelativePath produces.
                if (ref.contains(relativePath)) {
                    val file = File(NoteFileUtils.resolveRootPath(entry.key))
                    if (file.isFile && file.exists()) {
                        val refNote = findNote(file.absolutePath)
                        if (refNote != null && !outLinks.contains(refNote)) {
                            outLinks.add(refNote)
                        }
                    }
                }
            }
        }

        inLinks to outLinks
    }

    callback(inLinks, outLinks)
}
