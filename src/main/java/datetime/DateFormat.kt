package datetime

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date patterns used when dates are written into note text (front matter).
 */
enum class DatePattern(val pattern: String) {
    DATE_TIME("yyyy-MM-dd HH:mm:ss"),
}

/**
 * Formats this date with the pattern in the default locale. With [needTimeZone] the zone offset
 * follows the pattern ("2024-01-02 03:04:05 +0800"); a parser of the plain pattern still reads
 * the leading date and time.
 */
fun Date.formatDate(pattern: DatePattern = DatePattern.DATE_TIME, needTimeZone: Boolean = false): String {
    val text = if (needTimeZone) pattern.pattern + " Z" else pattern.pattern
    return SimpleDateFormat(text, Locale.getDefault()).format(this)
}
