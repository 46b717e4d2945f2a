package extensions

import android.net.Uri

object UrlUtils {

    /** Whether both URLs name the same host (case ignored); false where either has none. */
    @JvmStatic
    fun matchesHost(url: String, other: String?): Boolean {
        val a = Uri.parse(url).host ?: return false
        val b = other?.let { Uri.parse(it).host } ?: return false
        return a.equals(b, ignoreCase = true)
    }
}
