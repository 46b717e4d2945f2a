package app.common2

import java.util.Date

/** The date and time a message was sent or changed, as the lists show it (date and minutes). */
fun Date.formatTime(): String = formatDate(DateFormatStyle.DATE_TIME)
