/*
 * Chooses up to 20 text notes to suggest for review. It loads the stored review stats for all
 * candidates in one DAO query keyed by relative path, then gives each note a score. The score
 * rises with idle time, age, edits, pinning and word count, and falls with views and recent
 * reviews. Notes are sorted by score, the top 20 are kept and their cover URIs are parsed. A note
 * without stored stats is scored with a default NoteReviewStats.
 */
package app.notes.repo

import android.net.Uri
import android.text.TextUtils
import app.converter.AppDatabaseHolder
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.model.NoteReviewStats
import kotlin.math.ln
import java.util.Date

internal suspend fun notesForReviewCoroutine(repo: NotesRepo): List<Note> {
    val notes = repo.notesStore().allNotes
        .filter { NoteFileUtils.isTextPath(it.path) }
    if (notes.isEmpty()) return emptyList()

    // If two rows share an rp, associateBy keeps the last one.
    val statsMap = AppDatabaseHolder.provider.getInstance()
        .getNoteSyncDao()
        .getByRps(notes.map { note -> NoteFileUtils.toRelativePath(note.path) })
        .associateBy { it.rp }

    val now = Date(System.currentTimeMillis())
    return notes
        .map { note ->
            val stats = statsMap[NoteFileUtils.toRelativePath(note.path)] ?: NoteReviewStats()
            val createdTime = note.header.date ?: Date(note.lastModified)
            val inactiveDays = repo.daysBetween(createdTime, now)
            val lastActiveTime = maxOf(note.lastModified, stats.lastViewedTime, stats.lastReviewedTime)
            // lastActiveTime is zero only when all three timestamps are zero, and then idle time
            // falls back to the note's age.
            val inactiveIdleDays = if (lastActiveTime == 0L) {
                inactiveDays
            } else {
                repo.daysBetween(Date(lastActiveTime), now)
            }
            val daysSinceReview = if (stats.lastReviewedTime == 0L) {
                inactiveDays
            } else {
                repo.daysBetween(Date(stats.lastReviewedTime), now)
            }
            // Decays the review penalty with time since the last review. For example, 7 days gives
            // 1/(1+1) = 0.5, so each review subtracts 4 instead of 8.
            val accessScore = 1.0 / (1 + daysSinceReview / 7.0)
            val isPinned = note.isPined
            // A higher score puts the note earlier in the review list.
            val score = inactiveIdleDays * 1.5 +
                    (if (inactiveDays > 0) ln(inactiveDays.toDouble() + 1.0) else 0.0) +
                    (if (stats.editedCount > 0) ln(stats.editedCount.toDouble() + 1.0) * 3.0 else 0.0) +
                    (if (isPinned) 8.0 else 0.0) +
                    (if (note.wordCount > 0) ln(note.wordCount.toDouble() + 1.0) else 0.0) -
                    (if (stats.viewCount > 0) ln(stats.viewCount.toDouble() + 1.0) * 2.0 else 0.0) -
                    stats.reviewCount * 8.0 * accessScore
            // Example: a note with 10 idle days, 10 days of age, 100 words, no edits, views or
            // reviews and no pin scores 15 + ln 11 (about 2.40) + ln 101 (about 4.62), which is
            // about 22.0.
            note to score
        }
        .sortedByDescending { (_, score) -> score }
        .take(20)
        .map { (note, _) -> note }
        .onEach { note ->
            if (!TextUtils.isEmpty(note.cover)) {
                // A cover string that fails to parse is only logged, and coverUri is left as it
                // was.
                runCatching {
                    note.coverUri = Uri.parse(note.cover!!)
                }.onFailure { it.printStackTrace() }
            }
        }
}
