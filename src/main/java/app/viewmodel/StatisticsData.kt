/*
 * Holds one computed statistics snapshot for observers of StatisticsViewModel, plus read-only
 * aliases that return the constructor values unchanged.
 */
package app.viewmodel

data class StatisticsData(
    val noteCount: Int,
    val imageTotal: Int,
    val fileCount: Int,
    val directoryTotal: Int,
    val tagCount: Int,
    val dailyActivities: List<Int>,
    val tagNoteCounts: List<Pair<String, Int>>,
    val totalSize: Long
) {
    val noteTotal get() = noteCount
    val fileTotal get() = fileCount
    val tagTotal get() = tagCount
    val totalSizeValue get() = totalSize
    /**
     * Index 0 is the first day of the selected month.
     */
    val newNotesPerDay get() = dailyActivities
    val topTagList get() = tagNoteCounts
}
