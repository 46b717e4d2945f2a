package app.gallery.filter

import android.content.Context
import app.gallery.MimeType
import app.gallery.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item

/** A check the picker runs on each picked item; a non-null cause refuses the item. */
abstract class ItemFilter {

    /** The types this filter checks. */
    abstract fun mimeTypes(): Set<MimeType>

    abstract fun check(context: Context, item: Item): IncapableCause?

    /** True when the item's type is one of [mimeTypes]. */
    protected fun shouldCheck(context: Context, item: Item): Boolean =
            mimeTypes().any { it.mimeType.equals(item.mimeType, ignoreCase = true) }
}
