/*
 * Formats a date relative to the current time by choosing one unit from the size of the gap and
 * the direction from its sign.
 */
package dates

import android.icu.text.RelativeDateTimeFormatter
import android.icu.text.RelativeDateTimeFormatter.AbsoluteUnit
import android.icu.text.RelativeDateTimeFormatter.Direction
import android.icu.text.RelativeDateTimeFormatter.RelativeUnit
import android.icu.util.ULocale
import android.text.format.DateUtils
import java.util.Date
import java.util.Locale

/** Formats a date relative to now ("5 minutes ago", "in 2 days"), in the set locale's language. */
class RelativeDateFormatter {

    private var locale: Locale = Locale.getDefault()

    fun setLocale(locale: Locale) {
        this.locale = locale
    }

    fun format(date: Date): String {
        // A new formatter is built on each call, so a setLocale call takes effect on the next
        // format.
        val formatter = RelativeDateTimeFormatter.getInstance(ULocale.forLocale(locale))
        val diff = System.currentTimeMillis() - date.time
        val abs = Math.abs(diff)
        // Dates less than a minute away, in either direction, are shown as "now".
        if (abs < DateUtils.MINUTE_IN_MILLIS) return formatter.format(Direction.PLAIN, AbsoluteUnit.NOW)
        // Integer division truncates: a 90-minute gap gives 1 hour, and a 13-day gap gives 1 week.
        val (amount, unit) = when {
            abs < DateUtils.HOUR_IN_MILLIS -> abs / DateUtils.MINUTE_IN_MILLIS to RelativeUnit.MINUTES
            abs < DateUtils.DAY_IN_MILLIS -> abs / DateUtils.HOUR_IN_MILLIS to RelativeUnit.HOURS
            abs < DateUtils.WEEK_IN_MILLIS -> abs / DateUtils.DAY_IN_MILLIS to RelativeUnit.DAYS
            // A month is taken as 30 days: 29 days gives 4 weeks and 45 days gives 1 month. Since
            // YEAR_IN_MILLIS is 52 weeks (364 days), at most 12 months is shown before years take
            // over.
            abs < 30 * DateUtils.DAY_IN_MILLIS -> abs / DateUtils.WEEK_IN_MILLIS to RelativeUnit.WEEKS
            abs < DateUtils.YEAR_IN_MILLIS -> abs / (30 * DateUtils.DAY_IN_MILLIS) to RelativeUnit.MONTHS
            else -> abs / DateUtils.YEAR_IN_MILLIS to RelativeUnit.YEARS
        }
        // A past date makes diff positive, which gives LAST ("ago"). A future date gives NEXT
        // ("in").
        return formatter.format(amount.toDouble(), if (diff >= 0) Direction.LAST else Direction.NEXT, unit)
    }
}
