/*
 * Filters photos on raw pixels: each filter copies the bitmap into an int array, changes it per
 * pixel or per 3x3 neighbourhood, and writes the result to a new ARGB_8888 bitmap. flip is the
 * exception and transforms through a Matrix instead. Shared helpers read and write the arrays,
 * clamp channels, compute a grey level and run a 3x3 convolution. Several filters chain these
 * helpers, and every pixel filter carries each pixel's alpha over unchanged.
 */
package me.drarebex.uix.image.proc

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import kotlin.math.sqrt

/**
 * Pixel filters for photos. Each returns a new ARGB_8888 bitmap and leaves the input unchanged.
 */
object ImageProcessor {

    private fun pixels(bitmap: Bitmap): IntArray {
        val pixels = IntArray(bitmap.width * bitmap.height)
        // The stride equals the width, so row y starts at index y * width, which is the layout
        // every filter indexes as y * w + x.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return pixels
    }

    private fun toBitmap(pixels: IntArray, width: Int, height: Int): Bitmap {
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    private fun clamp(v: Int) = if (v < 0) 0 else if (v > 255) 255 else v

    /**
     * Grey is a weighted luma in thousandths (299 + 587 + 114 = 1000), so white gives exactly 255
     * and the result always fits the 256-entry histogram.
     */
    private fun gray(c: Int) = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000

    /** Applies [f] to every pixel. */
    private inline fun map(bitmap: Bitmap, f: (Int) -> Int): Bitmap {
        val px = pixels(bitmap)
        for (i in px.indices) px[i] = f(px[i])
        return toBitmap(px, bitmap.width, bitmap.height)
    }

    /** Applies a 3x3 [kernel] / [divisor] + [offset] (edges use the nearest pixel). */
    private fun convolve(bitmap: Bitmap, kernel: IntArray, divisor: Int, offset: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val src = pixels(bitmap)
        val out = IntArray(src.size)
        for (y in 0 until h) for (x in 0 until w) {
            var r = 0; var g = 0; var b = 0
            for (ky in -1..1) for (kx in -1..1) {
                // Coordinates beyond the border are clamped, so an edge pixel reuses its own row
                // or column for the missing neighbours.
                val c = src[(y + ky).coerceIn(0, h - 1) * w + (x + kx).coerceIn(0, w - 1)]
                val k = kernel[(ky + 1) * 3 + kx + 1]
                r += Color.red(c) * k; g += Color.green(c) * k; b += Color.blue(c) * k
            }
            // Integer division truncates before the offset is added. The blur kernel sums to 16,
            // so with divisor 16 a flat area keeps its value.
            out[y * w + x] = Color.argb(Color.alpha(src[y * w + x]),
                clamp(r / divisor + offset), clamp(g / divisor + offset), clamp(b / divisor + offset))
        }
        return toBitmap(out, w, h)
    }

    private fun threshold(bitmap: Bitmap, t: Int) = map(bitmap) {
        if (gray(it) >= t) Color.argb(Color.alpha(it), 255, 255, 255) else Color.argb(Color.alpha(it), 0, 0, 0)
    }

    @JvmStatic
    fun binary(bitmap: Bitmap): Bitmap = threshold(bitmap, 128)

    /** Black and white at the threshold that best separates the grey histogram (Otsu). */
    @JvmStatic
    fun otsuBinary(bitmap: Bitmap): Bitmap {
        val histogram = IntArray(256)
        val px = pixels(bitmap)
        for (c in px) histogram[gray(c)]++
        val total = px.size.toDouble()
        var sum = 0.0
        for (i in 0..255) sum += i * histogram[i].toDouble()
        var sumB = 0.0; var weightB = 0.0; var best = 0.0; var t = 128
        // Each level i is tried as a split. weightB counts pixels with grey up to i, and the split
        // that maximizes weightB × weightF × (meanB − meanF)² wins.
        for (i in 0..255) {
            weightB += histogram[i]
            // Leading empty levels are skipped, and the scan stops once every pixel is in the
            // background, where the foreground has no mean.
            if (weightB == 0.0) continue
            val weightF = total - weightB
            if (weightF == 0.0) break
            sumB += i * histogram[i].toDouble()
            val meanB = sumB / weightB
            val meanF = (sum - sumB) / weightF
            val between = weightB * weightF * (meanB - meanF) * (meanB - meanF)
            // t is set to i + 1 because threshold turns grey >= t white, so grey up to i becomes
            // black. An image with a single grey level never sets best, so t stays 128.
            if (between > best) { best = between; t = i + 1 }
        }
        return threshold(bitmap, t)
    }

    /** Smooths the skin: a blurred copy blended in, slightly brightened. */
    @JvmStatic
    fun beauty(bitmap: Bitmap): Bitmap {
        // The blur uses a Gaussian 3x3 kernel with weights summing to 16. Each channel is then
        // averaged with the original and raised by 10, so a channel of 100 over a blurred 120
        // becomes 120.
        val blurred = pixels(convolve(bitmap, intArrayOf(1, 2, 1, 2, 4, 2, 1, 2, 1), 16, 0))
        val src = pixels(bitmap)
        for (i in src.indices) {
            val a = src[i]; val b = blurred[i]
            src[i] = Color.argb(Color.alpha(a),
                clamp((Color.red(a) + Color.red(b)) / 2 + 10),
                clamp((Color.green(a) + Color.green(b)) / 2 + 10),
                clamp((Color.blue(a) + Color.blue(b)) / 2 + 10))
        }
        return toBitmap(src, bitmap.width, bitmap.height)
    }

    /**
     * The centre weight of 5 minus the four direct neighbours sums to 1, so flat areas stay
     * unchanged while edges are exaggerated and then clamped.
     */
    @JvmStatic
    fun sharpen(bitmap: Bitmap): Bitmap = convolve(bitmap, intArrayOf(0, -1, 0, -1, 5, -1, 0, -1, 0), 1, 0)

    /** Median of each 3x3 neighbourhood, per channel. */
    @JvmStatic
    fun denoise(bitmap: Bitmap): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val src = pixels(bitmap)
        val out = IntArray(src.size)
        // The buffers are reused for every pixel. Each pass fills all nine slots before sorting,
        // so nothing carries over, and after sorting, index 4 holds the median.
        val r = IntArray(9); val g = IntArray(9); val b = IntArray(9)
        for (y in 0 until h) for (x in 0 until w) {
            var n = 0
            for (ky in -1..1) for (kx in -1..1) {
                val c = src[(y + ky).coerceIn(0, h - 1) * w + (x + kx).coerceIn(0, w - 1)]
                r[n] = Color.red(c); g[n] = Color.green(c); b[n] = Color.blue(c); n++
            }
            r.sort(); g.sort(); b.sort()
            out[y * w + x] = Color.argb(Color.alpha(src[y * w + x]), r[4], g[4], b[4])
        }
        return toBitmap(out, w, h)
    }

    @JvmStatic
    fun sepia(bitmap: Bitmap): Bitmap = map(bitmap) {
        val r = Color.red(it); val g = Color.green(it); val b = Color.blue(it)
        // The red and green weights sum past 1000 (1351 and 1203), so bright pixels clamp to 255
        // in those channels.
        Color.argb(Color.alpha(it),
            clamp((r * 393 + g * 769 + b * 189) / 1000),
            clamp((r * 349 + g * 686 + b * 168) / 1000),
            clamp((r * 272 + g * 534 + b * 131) / 1000))
    }

    @JvmStatic
    fun cold(bitmap: Bitmap): Bitmap = map(bitmap) {
        Color.argb(Color.alpha(it), clamp(Color.red(it) - 20), Color.green(it), clamp(Color.blue(it) + 30))
    }

    @JvmStatic
    fun warm(bitmap: Bitmap): Bitmap = map(bitmap) {
        Color.argb(Color.alpha(it), clamp(Color.red(it) + 30), clamp(Color.green(it) + 10), clamp(Color.blue(it) - 20))
    }

    /** Darkens towards the corners. */
    @JvmStatic
    fun vignette(bitmap: Bitmap): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val px = pixels(bitmap)
        val cx = w / 2f; val cy = h / 2f
        // maxDist is the distance from the centre to a corner, so d runs from 0 at the centre to 1
        // at the corners.
        val maxDist = sqrt(cx * cx + cy * cy)
        for (y in 0 until h) for (x in 0 until w) {
            val d = sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy)) / maxDist
            // The factor falls from 1 at the centre to 0.3 at the corners, and halfway out it is 1
            // − 0.7 × 0.25 = 0.825. It never exceeds 1, so the channels need no clamp.
            val f = 1f - 0.7f * d * d
            val c = px[y * w + x]
            px[y * w + x] = Color.argb(Color.alpha(c), (Color.red(c) * f).toInt(), (Color.green(c) * f).toInt(), (Color.blue(c) * f).toInt())
        }
        return toBitmap(px, w, h)
    }

    /** Relief: each pixel against its upper-left neighbour, around mid grey. */
    @JvmStatic
    fun sculpture(bitmap: Bitmap): Bitmap = convolve(bitmap, intArrayOf(-1, 0, 0, 0, 1, 0, 0, 0, 0), 1, 128).let { map(it) { c -> gray(c).let { v -> Color.argb(Color.alpha(c), v, v, v) } } }

    /** Raised relief: each pixel against its lower-right neighbour, around mid grey. */
    @JvmStatic
    fun floatSculpture(bitmap: Bitmap): Bitmap = convolve(bitmap, intArrayOf(0, 0, 0, 0, 1, 0, 0, 0, -1), 1, 128).let { map(it) { c -> gray(c).let { v -> Color.argb(Color.alpha(c), v, v, v) } } }

    /** Pencil sketch: grey colour-dodged with its blurred negative. */
    @JvmStatic
    fun sketch(bitmap: Bitmap): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val grayPx = pixels(map(bitmap) { gray(it).let { v -> Color.argb(Color.alpha(it), v, v, v) } })
        // The alpha byte is kept and only the 24 colour bits are inverted, which gives the
        // negative of the grey image.
        val inverted = toBitmap(IntArray(grayPx.size) { (grayPx[it] and 0xFF000000.toInt()) or (grayPx[it].inv() and 0xFFFFFF) }, w, h)
        val blurred = pixels(convolve(inverted, intArrayOf(1, 2, 1, 2, 4, 2, 1, 2, 1), 16, 0))
        for (i in grayPx.indices) {
            val base = Color.red(grayPx[i])
            val blend = Color.red(blurred[i])
            // This is a colour dodge: base 100 over blend 155 gives 100 × 255 / 100 = 255. A blend
            // of 255 would divide by zero, so it is taken as white.
            val v = if (blend == 255) 255 else clamp(base * 255 / (255 - blend))
            grayPx[i] = Color.argb(Color.alpha(grayPx[i]), v, v, v)
        }
        return toBitmap(grayPx, w, h)
    }

    /** [direction] 0 mirrors left-right, 1 top-bottom. */
    @JvmStatic
    fun flip(bitmap: Bitmap, direction: Int): Bitmap {
        val matrix = Matrix()
        // Any direction other than 0 flips top to bottom.
        if (direction == 0) matrix.postScale(-1f, 1f) else matrix.postScale(1f, -1f)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
