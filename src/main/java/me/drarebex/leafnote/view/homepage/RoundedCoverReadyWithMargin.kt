/*
 * Success callback for a cover bitmap load. It gives the text view an end margin of
 * DimenUtils.dp(15f) to leave room for the cover, then sets the corner-rounded bitmap on the image
 * view.
 */
package me.drarebex.leafnote.view.homepage

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import app.extensions.DimenUtils
import app.bitmap.roundCorners

class RoundedCoverReadyWithMargin(
    private val textView: View,
    private val imageView: ImageView
) : (Bitmap?, Any?, Target<Bitmap>?, DataSource?, Boolean) -> Boolean {

    override fun invoke(
        result: Bitmap?,
        source: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean
    ): Boolean {
        // A null bitmap leaves the margin and image untouched.
        result ?: return false
        // The cast requires a RelativeLayout parent. NotesAdapter3 sets this margin back to 0 when
        // the load fails.
        val layoutParams = this.textView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.marginEnd = DimenUtils.dp(15f)
        this.textView.layoutParams = layoutParams
        this.imageView.setImageBitmap(result.roundCorners(DimenUtils.dp(5f).toFloat()))
        return true
    }
}
