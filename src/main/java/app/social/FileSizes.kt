/*
 * Formats byte counts using 1024-based units.
 */
package app.social

import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow

/** A byte count for people: "0 B", "512 B", "1.5 KB", "2.0 MB". */
fun formatFileSize(size: Long): String {
    if (size <= 0) return "0 B"
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    // 1536 gives group 1, and 1536/1024 = 1.5, so the result is "1.5 KB". Sizes past TB stay in
    // TB.
    val group = (log10(size.toDouble()) / log10(1024.0)).toInt().coerceAtMost(units.size - 1)
    if (group == 0) return "$size B"
    return String.format(Locale.US, "%.1f %s", size / 1024.0.pow(group.toDouble()), units[group])
}
