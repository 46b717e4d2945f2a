package app.notes.repo

import me.drarebex.uix.widget.chart.ActivitiesMapView
import me.drarebex.utils.data.DataUtils
import kotlin.math.floor

suspend fun dailyActivitiesContinuation(
    notesRepo: NotesRepo
): Result<List<ActivitiesMapView.Activity>> {
    return runCatching {
        val todayStart = DataUtils.todayStartMillis()
        val groups = mutableMapOf<Long, Int>()
        notesRepo.store.allNotes
            .mapNotNull { it.header.date }
            .forEach { date ->
                // 86400000 ms per day
                val day = floor((date.time - todayStart) * 1f / 86400000L).toLong()
                groups[day] = (groups[day] ?: 0) + 1
            }
        // make sure today and the day 120 days back are always present
        if (!groups.containsKey(0L)) groups[0L] = 0
        // Forces the range to reach at least 120 days back.
        if (!groups.containsKey(-120L)) groups[-120L] = 0
        // Turns each offset back into the millis at the start of that day.
        groups.map { (day, count) ->
            ActivitiesMapView.Activity(
                day * 86400000L + todayStart,
                count
            )
        }
    }
}
