package parser

import android.net.Uri

/** Reads the authorisation code that a sign-in page's redirect URL carries. */
object UrlParser {

    /** The "code" query parameter of [url], or null when it has none. */
    @JvmStatic
    fun parse(url: String): String? = runCatching { Uri.parse(url).getQueryParameter("code") }.getOrNull()
}
