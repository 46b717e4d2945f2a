package app.lorvara

import app.notes.repo.NotesRepo
import java.util.Calendar
import me.drarebex.leafnote.model.ReviewType

/**
 * The time span (milliseconds, both ends inclusive) whose notes a review type lists: a day, a
 * week, a month or the year so far. LAST_TODAY is the last day before today on which a note was
 * written; CUSTOM has no fixed span and takes all time.
 */
object ReviewRanges {

    @JvmStatic
    fun rangeOf(type: ReviewType): Pair<Long, Long> {
        val now = Calendar.getInstance()
        return when (type) {
            ReviewType.TODAY -> dayOf(now)
            ReviewType.YESTERDAY -> dayOf(now.apply { add(Calendar.DAY_OF_YEAR, -1) })
            ReviewType.LAST_TODAY -> lastEditDay(startOfDay(now).timeInMillis)
            ReviewType.THIS_WEEK -> span(startOfDay(now).apply { set(Calendar.DAY_OF_WEEK, firstDayOfWeek) }, Calendar.WEEK_OF_YEAR)
            ReviewType.LAST_WEEK -> span(startOfDay(now).apply { set(Calendar.DAY_OF_WEEK, firstDayOfWeek); add(Calendar.WEEK_OF_YEAR, -1) }, Calendar.WEEK_OF_YEAR)
            ReviewType.THIS_MONTH -> span(startOfDay(now).apply { set(Calendar.DAY_OF_MONTH, 1) }, Calendar.MONTH)
            ReviewType.LAST_MONTH -> span(startOfDay(now).apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, -1) }, Calendar.MONTH)
            ReviewType.THIS_YEAR -> span(startOfDay(now).apply { set(Calendar.DAY_OF_YEAR, 1) }, Calendar.YEAR)
            ReviewType.CUSTOM -> 0L to Long.MAX_VALUE
        }
    }

    private fun startOfDay(calendar: Calendar): Calendar = (calendar.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    private fun dayOf(calendar: Calendar) = span(startOfDay(calendar), Calendar.DAY_OF_YEAR)

    /** From [start] to the last millisecond before one [field] unit later. */
    private fun span(start: Calendar, field: Int): Pair<Long, Long> {
        val end = (start.clone() as Calendar).apply { add(field, 1) }
        return start.timeInMillis to end.timeInMillis - 1
    }

    /** The day of the newest note written before [before]; an empty span when there is none. */
    private fun lastEditDay(before: Long): Pair<Long, Long> {
        val last = NotesRepo.getInstance().getNotes()
            .map { it.header.date?.time ?: it.lastModified }
            .filter { it < before }
            .maxOrNull() ?: return before to before - 1
        return dayOf(Calendar.getInstance().apply { timeInMillis = last })
    }
}
