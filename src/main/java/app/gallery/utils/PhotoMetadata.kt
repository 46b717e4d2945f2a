package app.gallery.utils

import android.content.ContentResolver
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri

object PhotoMetadata {

    /** The image's width and height read from its bounds; 0x0 when it can't be read. */
    @JvmStatic
    fun getImageSize(resolver: ContentResolver, uri: Uri): Point {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        try {
            resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            return Point(0, 0)
        }
        return Point(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
    }

    /** Bytes to megabytes. */
    @JvmStatic
    fun sizeInMb(sizeInBytes: Long): Float = sizeInBytes / 1024f / 1024f
}
