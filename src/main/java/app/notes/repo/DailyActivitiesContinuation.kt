package app.notes.repo

import me.drarebex.uix.widget.chart.ActivitiesMapView
import me.drarebex.utils.data.DataUtils
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.floor

suspend fun dailyActivitiesContinuation(
    notesRepo: NotesRepo
): Result<List<ActivitiesMapView.Activity>> {
    return runCatching {
        val todayStart = DataUtils.todayStartMillis()
        val zone = TimeZone.getDefault()
        val groups = mutableMapOf<Long, Int>()
        notesRepo.store.allNotes
            .mapNotNull { it.header.date }
            .forEach { date ->
                // 86400000 ms per day, counted on local clock times, so a 23- or 25-hour day
                // (daylight saving time) is still one day
                val day = floor((date.time + zone.getOffset(date.time) - todayStart - zone.getOffset(todayStart)) * 1f / 86400000L).toLong()
                groups[day] = (groups[day] ?: 0) + 1
            }
        // make sure today and the day 120 days back are always present
        if (!groups.containsKey(0L)) groups[0L] = 0
        // Forces the range to reach at least 120 days back.
        if (!groups.containsKey(-120L)) groups[-120L] = 0
        // Turns each offset back into the millis at the start of that day.
        groups.map { (day, count) ->
            ActivitiesMapView.Activity(
                Calendar.getInstance().apply { timeInMillis = todayStart; add(Calendar.DAY_OF_MONTH, day.toInt()) }.timeInMillis,
                count
            )
        }
    }
}
