/*
 * A builder collects options, forResult opens the document picker and parks the builder in the
 * companion's current field. obtainPathResult later reads the chosen URIs from the result intent
 * and caps their count. It then checks each URI against the filters and copies the accepted ones
 * to files. Only one picker is held at a time, so a second forResult before the result is read
 * replaces the first one's options.
 */
package app.gallery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.fragment.app.Fragment
import app.extensions.ToastHelper
import app.gallery.filter.ItemFilter
import app.image3.ImageManager
import app.picker.ImageEngineListener
import com.zhihu.matisse.internal.entity.Item
import me.drarebex.utils.UtilsApp

/**
 * Picks images through the system's document picker (ACTION_OPEN_DOCUMENT). The options given
 * here stay in force until the result is read by [obtainPathResult], which checks each picked
 * item against the filters and copies the accepted ones into the workspace.
 */
class ImagePicker private constructor(private val activity: Activity?, private val fragment: Fragment?) {

    private var mimeTypes: Set<MimeType> = MimeType.ٴ()
    private var showThumbnails = true
    private var themeId = 0
    /**
     * Filters run in the order they were added; the first one that reports a cause rejects the
     * item.
     */
    private val filters = mutableListOf<ItemFilter>()
    /**
     * Above 1, the intent allows several picks; the result is also cut to this many.
     */
    private var maxSelectable = 1
    private var simpleCrop = false
    private var spanCount = 3
    private var imageEngine: ImageEngineListener? = null

    fun choose(mimeTypes: Set<MimeType>): ImagePicker = apply { this.mimeTypes = mimeTypes }

    fun showThumbnails(show: Boolean): ImagePicker = apply { showThumbnails = show }

    fun theme(themeId: Int): ImagePicker = apply { this.themeId = themeId }

    fun addFilter(filter: ItemFilter): ImagePicker = apply { filters.add(filter) }

    fun maxSelectable(count: Int): ImagePicker = apply { maxSelectable = count }

    fun simpleCrop(crop: Boolean): ImagePicker = apply { simpleCrop = crop }

    fun spanCount(count: Int): ImagePicker = apply { spanCount = count }

    fun imageEngine(engine: ImageEngineListener): ImagePicker = apply { imageEngine = engine }

    /** Opens the picker; the result comes back to onActivityResult under [requestCode]. */
    fun forResult(requestCode: Int) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(if (mimeTypes.size == 1) mimeTypes.first().mimeType else "*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.map { it.mimeType }.toTypedArray())
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1)
        // Stored before starting, so obtainPathResult finds these options when the result arrives.
        current = this
        // With a fragment the result returns to the fragment; otherwise it returns to the
        // activity, and with neither nothing opens.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode)
        } else {
            activity?.startActivityForResult(intent, requestCode)
        }
    }

    private fun accept(uri: Uri): Boolean {
        val context = UtilsApp.getApp()
        val resolver = context.contentResolver
        // Zero stands for an unknown size, used when the provider gives none or the query throws.
        var size = 0L
        try {
            resolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) size = cursor.getLong(0)
            }
        } catch (e: Exception) {
            // The size stays unknown (0).
        }
        // The item carries the URI, the resolver's MIME type (null when the resolver knows none)
        // and the size for the filters to judge.
        val item = Item(uri, resolver.getType(uri), size)
        for (filter in filters) {
            val cause = filter.check(context, item) ?: continue
            // The cause's message is shown as a toast and the item is dropped.
            ToastHelper.toast(cause.message)
            return false
        }
        return true
    }

    companion object {

        /** The picker whose result is awaited. */
        private var current: ImagePicker? = null

        @JvmStatic
        fun from(activity: Activity): ImagePicker? = ImagePicker(activity, null)

        @JvmStatic
        fun fromFragment(fragment: Fragment): ImagePicker? = ImagePicker(fragment.activity, fragment)

        /**
         * The workspace paths of the picked images that pass the filters, at most as many as the
         * picker allowed.
         */
        @JvmStatic
        fun obtainPathResult(data: Intent?): List<String> {
            // Without a stored picker a blank one applies, with no filters and a limit of 1.
            val picker = current ?: ImagePicker(null, null)
            // Cleared at once, so a later result does not reuse these options.
            current = null
            data ?: return emptyList()
            val uris = mutableListOf<Uri>()
            val clip = data.clipData
            // Several picks arrive in clipData and a single one in data; clip items without a URI
            // are skipped.
            if (clip != null) {
                for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris.add(it) }
            } else {
                data.data?.let { uris.add(it) }
            }
            // Capping comes before filtering: with a limit of 2 and three picks where the first is
            // rejected, only the second is returned. A limit below 1 counts as 1, and copies that
            // give null are left out.
            return uris.take(maxOf(picker.maxSelectable, 1))
                    .filter { picker.accept(it) }
                    .mapNotNull { ImageManager.copyUriToFile(it) }
        }
    }
}
