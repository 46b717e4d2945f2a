package app.common2

/** The date patterns that dates are shown in. */
enum class DateFormatStyle(val pattern: String) {
    DATE_TIME("yyyy-MM-dd HH:mm"),
    DATE_ONLY("yyyy-MM-dd"),
    DATE_SIMPLE_ONLY("MM-dd"),
    /** Digits only, as in order numbers. */
    DATE_TIME_SERIAL("yyyyMMddHHmmss"),
}
