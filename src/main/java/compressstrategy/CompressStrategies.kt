package compressstrategy

import app.image.source.SourceFactories
import app.image.strategy.scaling.ScalingStrategy

object CompressStrategies {

    /** Scaling into the compressor's max width and height. */
    @JvmStatic
    fun defaultStrategy(): ScalingStrategy = SourceFactories.INSTANCE.createScalingStrategy()
}
