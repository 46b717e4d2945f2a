package app.image.strategy.sampling

/** Picks the decode sample size for a source bigger than the wanted size. */
class SamplingStrategy {

    /**
     * The largest power of two that still decodes at least [reqWidth] x [reqHeight]; 1 when the
     * source is not bigger than that.
     */
    fun sampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
        var sampleSize = 1
        if (reqWidth <= 0 || reqHeight <= 0) return sampleSize
        while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2
        }
        return sampleSize
    }
}
