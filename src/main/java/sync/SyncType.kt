package sync

/**
 * When a sync runs by itself: [value] is the stored choice, [interval] the time in milliseconds
 * that auto sync waits between runs.
 */
enum class SyncType(val value: Int, val label: String, val interval: Long) {
    MANUAL(0, "Manual", 0L),
    AUTO(1, "Automatic", 0L),
    HOURLY(2, "Hourly", 60 * 60 * 1000L),
    DAILY(3, "Daily", 24 * 60 * 60 * 1000L);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): SyncType = entries.firstOrNull { it.value == value } ?: MANUAL
    }
}
