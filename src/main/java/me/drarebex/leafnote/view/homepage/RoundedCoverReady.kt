/*
 * Success callback for a cover bitmap load that rounds its corners with radius DimenUtils.dp(5f)
 * and sets it on the image view directly.
 */
package me.drarebex.leafnote.view.homepage

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import app.extensions.DimenUtils
import app.bitmap.roundCorners

class RoundedCoverReady(
    private val imageView: ImageView
) : (Bitmap?, Any?, Target<Bitmap>?, DataSource?, Boolean) -> Boolean {

    override fun invoke(
        result: Bitmap?,
        source: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean
    ): Boolean {
        // With no bitmap nothing is drawn, and false reports the result as not handled.
        result ?: return false
        this.imageView.setImageBitmap(result.roundCorners(DimenUtils.dp(5f).toFloat()))
        // True reports that the image view has already been filled.
        return true
    }
}
