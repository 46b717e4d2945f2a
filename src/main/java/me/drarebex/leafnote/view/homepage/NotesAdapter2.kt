/*
 * Glide listener that prints the stack trace of a failed load and otherwise changes nothing about
 * how requests finish.
 */
package me.drarebex.leafnote.view.homepage

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class NotesAdapter2 : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        e?.printStackTrace()
        // Returning false keeps Glide's normal failure path, so the target still gets its error
        // callback.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // False means the target receives the drawable as usual.
        return false
    }
}
