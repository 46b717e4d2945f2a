/*
 * Draws the source through a clamped bitmap shader into a same-size pool bitmap, filling only a
 * rounded rectangle inset by margin, so the edges and corners outside it stay transparent. Radius,
 * margin and cornerType together form the disk cache key, equals and hashCode, which Glide uses to
 * reuse results.
 */
package transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation that rounds the image's corners by [radius] pixels, drawn [margin] pixels
 * inside its edges. [cornerType] 0 rounds all four corners.
 */
class RoundCornerTransformation(private val radius: Int, private val margin: Int, private val cornerType: Int) :
        BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // Output keeps the source's size; outWidth and outHeight are not used.
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // Alpha is needed so the area outside the rounded rectangle stays see-through.
        bitmap.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // E.g. a 100×80 image with margin 4 draws the rectangle from (4,4) to (96,76).
        val rect = RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat())
        Canvas(bitmap).drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radius$margin$cornerType".toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean =
            other is RoundCornerTransformation && other.radius == radius && other.margin == margin &&
                    other.cornerType == cornerType

    override fun hashCode(): Int = ID.hashCode() + radius * 10000 + margin * 100 + cornerType

    private companion object {
        const val ID = "transform.RoundCornerTransformation"
    }
}
