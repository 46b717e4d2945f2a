package app.sorting

/** The order of the note list: by date, by name, or by type then name. */
enum class SortType {
    DATE, NAME, TYPE;

    companion object {
        @JvmStatic
        fun fromOrdinal(ordinal: Int): SortType = values().getOrElse(ordinal) { DATE }
    }
}
