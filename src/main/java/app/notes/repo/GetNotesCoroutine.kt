/*
 * Wraps every note of the tag as a NameTopProvider. It then passes each one to
 * NotesRepo.processItem with the repo and returns the list.
 */
package app.notes.repo

import eltetro.NameTopProvider
import me.drarebex.leafnote.model.NoteTag

suspend fun getNotesCoroutine(
    tag: NoteTag,
    repo: NotesRepo
): List<NameTopProvider> {
    val mutableList =
        tag.notes.map { NameTopProvider.fromNote(it) }.toMutableList<NameTopProvider>()
    mutableList.forEach {
        NotesRepo.processItem(repo, it)
    }
    return mutableList
}
