/*
 * Checks each picker item's pixel dimensions first and its byte size second, returning a cause for
 * the first rule broken. It returns null when the item passes or is not checked at all.
 */
package app.picker

import android.content.Context
import app.gallery.MimeType
import app.gallery.entity.IncapableCause
import app.gallery.filter.ItemFilter
import app.gallery.utils.PhotoMetadata
import com.zhihu.matisse.internal.entity.Item

/** Refuses images smaller than [minWidth] x [minHeight] pixels or larger than [maxSize] bytes. */
class ImageEngine(private val minWidth: Int, private val minHeight: Int, private val maxSize: Int) : ItemFilter() {

    override fun mimeTypes(): Set<MimeType> = MimeType.ٴ()

    override fun check(context: Context, item: Item): IncapableCause? {
        if (!shouldCheck(context, item)) return null
        val size = PhotoMetadata.getImageSize(context.contentResolver, item.contentUri)
        if (size.x < minWidth || size.y < minHeight) {
            return IncapableCause(0, "The image must be at least ${minWidth}x$minHeight pixels")
        }
        // Both limits let the boundary through: an image exactly minWidth by minHeight pixels, or
        // exactly maxSize bytes, is accepted.
        if (item.size > maxSize) {
            return IncapableCause(0, "The image must be at most ${PhotoMetadata.sizeInMb(maxSize.toLong())} MB")
        }
        return null
    }
}
