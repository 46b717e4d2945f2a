/*
 * Returns the notes from the repo's store that fall on the same day as dateMillis, counting whole
 * days from today's start, each wrapped as a NameTopProvider.
 */
package app.notes.repo

import android.text.format.DateUtils
import eltetro.NameTopProvider
import me.drarebex.leafnote.model.Note
import me.drarebex.utils.data.DataUtils
import kotlin.math.floor

suspend fun filterNotesByDayCoroutine(
    dateMillis: Long,
    repo: NotesRepo
): List<NameTopProvider> {
    val referenceMillis = DataUtils.todayStartMillis()
    // Keep only notes whose day offset from the reference time equals that of dateMillis
    val relDay =
        floor((dateMillis - referenceMillis) * 1.0f / DateUtils.DAY_IN_MILLIS).toLong()
    val notes = repo.notesStore().allNotes
    val mutableList = mutableListOf<Note>()
    for (i in notes) {
        val time = i.header.date?.time
        // Notes without a header date are skipped.
        if (time == null) continue
        // Floor puts times before the reference on negative days, for example 2 hours before
        // today's start gives -0.08, floored to -1.
        val relD = floor(((time - referenceMillis) * 1.0f) / DateUtils.DAY_IN_MILLIS).toLong()
        if (relDay == relD) mutableList.add(i)
    }
    val mutableList2 =
        mutableList.map { NameTopProvider.fromNote(it) }.toMutableList<NameTopProvider>()
    mutableList2.forEach {
        NotesRepo.processItem(repo, it)
    }
    return mutableList2
}
