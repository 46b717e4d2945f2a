package util

import app.notes.repo.NotesRepo
import me.drarebex.leafnote.model.ReviewType
import java.util.Calendar

/**
 * The time span (first..second, both inclusive, in milliseconds) a review type covers, in the
 * device's time zone. CUSTOM has no span chosen anywhere, so it is empty (first > second).
 */
object Range {

    @JvmStatic
    fun rangeOf(type: ReviewType): Pair<Long, Long> {
        val today = startOfDay(System.currentTimeMillis())
        return when (type) {
            ReviewType.TODAY -> span(today, Calendar.DAY_OF_YEAR, 0)
            ReviewType.YESTERDAY -> span(today, Calendar.DAY_OF_YEAR, -1)
            ReviewType.LAST_TODAY -> lastEditDay(today.timeInMillis)
            ReviewType.THIS_WEEK -> span(today.apply { set(Calendar.DAY_OF_WEEK, firstDayOfWeek) }, Calendar.WEEK_OF_YEAR, 0)
            ReviewType.LAST_WEEK -> span(today.apply { set(Calendar.DAY_OF_WEEK, firstDayOfWeek) }, Calendar.WEEK_OF_YEAR, -1)
            ReviewType.THIS_MONTH -> span(today.apply { set(Calendar.DAY_OF_MONTH, 1) }, Calendar.MONTH, 0)
            ReviewType.LAST_MONTH -> span(today.apply { set(Calendar.DAY_OF_MONTH, 1) }, Calendar.MONTH, -1)
            ReviewType.THIS_YEAR -> span(today.apply { set(Calendar.DAY_OF_YEAR, 1) }, Calendar.YEAR, 0)
            ReviewType.CUSTOM -> Pair(0L, -1L)
        }
    }

    private fun startOfDay(time: Long): Calendar = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /** The unit (day, week, month, year) that starts at [start] moved by [offset] units. */
    private fun span(start: Calendar, unit: Int, offset: Int): Pair<Long, Long> {
        start.add(unit, offset)
        val from = start.timeInMillis
        start.add(unit, 1)
        return Pair(from, start.timeInMillis - 1)
    }

    /** The latest day before today on which a note was written (its header date, else its file time). */
    private fun lastEditDay(todayStart: Long): Pair<Long, Long> {
        val last = NotesRepo.getInstance().getNotes()
            .map { it.header.date?.time ?: it.lastModified }
            .filter { it < todayStart }
            .maxOrNull() ?: return Pair(0L, -1L)
        return span(startOfDay(last), Calendar.DAY_OF_YEAR, 0)
    }
}
