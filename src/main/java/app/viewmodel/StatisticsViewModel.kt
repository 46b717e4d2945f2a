/*
 * Builds a statistics snapshot in the background and publishes it through the statistics LiveData.
 * load reads notes, images, folders and the tag map from NotesRepo on the IO dispatcher. From
 * these it derives counts, per-day activity for one month, the five largest tags and a byte total.
 * Each call starts its own coroutine, and whichever posts last sets the value.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.notes.repo.NotesRepo
import java.io.File
import java.util.Calendar

class StatisticsViewModel(application: Application) : BaseViewModel(application) {
    val statistics: MutableLiveData<StatisticsData> = MutableLiveData()

    /**
     * A value of -1 means the current year or month; month follows Calendar's zero-based
     * numbering, so 0 is January.
     */
    fun load(year: Int = -1, month: Int = -1) {
        GlobalScope.launch {
            val data = withContext(Dispatchers.IO) {
                val repo = NotesRepo.getInstance()
                val allNotes = repo.getTrashNotes()
                val allImages = repo.getImages2()
                val allFolders = repo.getAllFolders()
                val notesByTag = repo.getNotesByTag()

                val markdownExtensions = setOf("md", "txt", "lnmd", "lntxt")
                // Matches on the lower-cased text after the last dot, so "a.MD" counts, while a
                // path with no dot yields an empty extension and is skipped.
                val noteCount = allNotes.count {
                    markdownExtensions.contains(it.path.substringAfterLast('.', "").lowercase())
                }
                val imageCount = allImages.size
                // Includes every note regardless of extension, so this can exceed noteCount plus
                // imageTotal.
                val fileCount = allNotes.size + allImages.size
                val directoryCount = allFolders.size
                val tagCount = notesByTag.size

                val calendar = Calendar.getInstance()
                val targetYear = if (year == -1) calendar.get(Calendar.YEAR) else year
                val targetMonth = if (month == -1) calendar.get(Calendar.MONTH) else month

                // Start from the first day so a late current day does not roll over into the next month
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                calendar.set(Calendar.YEAR, targetYear)
                calendar.set(Calendar.MONTH, targetMonth)
                // For year 2024 and month 1 (February) this gives 29 slots.
                val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                val activities = IntArray(days)

                // Notes with a null header date are ignored; a date in the target month and year
                // adds one to that day's slot.
                allNotes.forEach { note ->
                    note.header.date?.let { date ->
                        val cal = Calendar.getInstance().apply { time = date }
                        if (cal.get(Calendar.MONTH) == targetMonth && cal.get(Calendar.YEAR) == targetYear) {
                            val day = cal.get(Calendar.DAY_OF_MONTH)
                            if (day in 1..days) {
                                activities[day - 1]++
                            }
                        }
                    }
                }

                // The five tags with the most notes
                val tagCounts = notesByTag.entries
                    .sortedByDescending { it.value.size }
                    .take(5)
                    .map { it.key to it.value.size }

                // Only note files are summed; paths missing on disk add nothing.
                var totalSize = 0L
                allNotes.forEach { note ->
                    val file = File(note.path)
                    if (file.exists()) {
                        totalSize += file.length()
                    }
                }

                StatisticsData(
                    noteCount = noteCount,
                    fileCount = fileCount,
                    imageTotal = imageCount,
                    directoryTotal = directoryCount,
                    tagCount = tagCount,
                    dailyActivities = activities.toList(),
                    tagNoteCounts = tagCounts,
                    totalSize = totalSize
                )
            }
            // postValue is needed because this runs off the main thread.
            statistics.postValue(data)
        }
    }
}
