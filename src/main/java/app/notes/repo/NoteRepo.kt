package app.notes.repo

import app.converter.AppDatabaseHolder
import app.lorvara.NoteReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.model.NoteReviewStats

class NoteRepo {
    /**
     * Handler of note content.
     */
    class NoteContentHandler(
        private val note: Note,
        private val onResult: (String) -> Unit
    ) : (NoteReader.NoteContent) -> Unit {

        override fun invoke(content: NoteReader.NoteContent) {
            if (note.isMarkdown) {
                // Markdown rendering runs in a separate coroutine, so its result can arrive after
                // invoke returns.
                GlobalScope.launch(Dispatchers.Default) {
                    renderMarkdown(onResult, content, note)
                }
            } else if (note.type.language != null) {
                // Typed non-markdown notes are wrapped in a fenced code block tagged with their
                // language.
                onResult("```${note.type.language}\n$content\n```\n")
            } else {
                onResult(content.headlessText)
            }
        }
    }

    suspend fun recordEdit(note: Note) {
        withContext(Dispatchers.IO) {
            try {
                val rp = note.identifiedBy()
                val dao = AppDatabaseHolder.provider.instance.getNoteReviewDao()
                var stats = dao.getByRp(rp)
                // The first record for a note creates its stats row. The word count is captured
                // only here and is not refreshed by later calls.
                if (stats == null) {
                    stats = NoteReviewStats()
                    stats.rp = rp
                    stats.wordCount = note.wordCount
                }
                stats.editedCount += 1
                stats.lastEditedTime = System.currentTimeMillis()
                // A zero id marks a row that is not stored yet, so it is inserted; any other id
                // updates the existing row.
                if (stats.id == 0L) dao.insert(stats) else dao.update(stats)
            } catch (e: Throwable) {
                // Failures are only logged and never reach the caller, so a lost count does not
                // interrupt the caller.
                logDebugOf { "recordEdit failed: $e" }
            }
        }
    }

    suspend fun recordReview(note: Note) {
        withContext(Dispatchers.IO) {
            try {
                val rp = note.identifiedBy()
                val dao = AppDatabaseHolder.provider.instance.getNoteReviewDao()
                var stats = dao.getByRp(rp)
                if (stats == null) {
                    stats = NoteReviewStats()
                    stats.rp = rp
                    stats.wordCount = note.wordCount
                }
                stats.reviewCount += 1
                stats.lastReviewedTime = System.currentTimeMillis()
                if (stats.id == 0L) dao.insert(stats) else dao.update(stats)
            } catch (e: Throwable) {
                logDebugOf { "recordReview failed: $e" }
            }
        }
    }

    suspend fun recordView(note: Note, duration: Long) {
        withContext(Dispatchers.IO) {
            try {
                val rp = note.identifiedBy()
                val dao = AppDatabaseHolder.provider.instance.getNoteReviewDao()
                var stats = dao.getByRp(rp)
                if (stats == null) {
                    stats = NoteReviewStats()
                    stats.rp = rp
                    stats.wordCount = note.wordCount
                }
                stats.viewCount += 1
                stats.lastViewedTime = System.currentTimeMillis()
                // Durations add up across views, so the total is the sum of every recorded view.
                stats.totalViewDuration += duration
                if (stats.id == 0L) dao.insert(stats) else dao.update(stats)
            } catch (e: Throwable) {
                logDebugOf { "recordView failed: $e" }
            }
        }
    }
}
