package ext

import java.text.DateFormat
import java.util.Date

/** This date written with [format]. */
fun Date.format(format: DateFormat): String = format.format(this)
