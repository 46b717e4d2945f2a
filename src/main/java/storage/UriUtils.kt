package storage

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import me.drarebex.utils.UtilsApp
import java.io.File

/**
 * Resolves content and file URIs to file paths and display names.
 */
object UriUtils {

    /**
     * The file path behind the URI: the path of a file URI, or the data column of a content URI.
     * Null when the provider gives no path.
     */
    @JvmStatic
    fun getPath(uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return null
        @Suppress("DEPRECATION")
        return queryString(uri, MediaStore.MediaColumns.DATA)
    }

    /** The name the provider shows for the URI, or the last segment of a file URI. */
    @JvmStatic
    fun getDisplayName(uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path?.let { File(it).name }
        return queryString(uri, OpenableColumns.DISPLAY_NAME)
    }

    private fun queryString(uri: Uri, column: String): String? {
        val cursor = UtilsApp.getApp().contentResolver.query(uri, arrayOf(column), null, null, null) ?: return null
        cursor.use {
            if (!it.moveToFirst()) return null
            val index = it.getColumnIndex(column)
            return if (index >= 0) it.getString(index) else null
        }
    }
}
