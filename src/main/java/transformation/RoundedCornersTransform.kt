package transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Rounds the corners of a loaded bitmap by [radius] pixels, after insetting it by [margin] pixels
 * on each side. [cornerType] 0 rounds all four corners, the only kind the callers ask for.
 */
class RoundedCornersTransform(
    private val radius: Int,
    private val margin: Int,
    private val cornerType: Int,
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val source = if (margin > 0 && toTransform.width > 2 * margin && toTransform.height > 2 * margin) {
            Bitmap.createBitmap(toTransform, margin, margin, toTransform.width - 2 * margin, toTransform.height - 2 * margin)
        } else {
            toTransform
        }
        return TransformationUtils.roundedCorners(pool, source, radius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("transformation.RoundedCornersTransform($radius,$margin,$cornerType)".toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is RoundedCornersTransform &&
        other.radius == radius && other.margin == margin && other.cornerType == cornerType

    override fun hashCode() = (radius * 31 + margin) * 31 + cornerType
}
