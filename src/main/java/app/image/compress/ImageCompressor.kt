package app.image.compress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import app.image.callback.BitmapCompressorListener
import app.image.callback.ImageCompressorListener
import app.image.format.FileExtensionResolver
import app.image.format.RandomFileNamer
import app.image.io.ImageUtils
import app.image.source.FileSource
import app.image.source.ImageSource
import app.image.strategy.sampling.SamplingStrategy
import app.image.strategy.scaling.ScalingStrategy
import compressor.config.CompressorConfig
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Compresses one image file: decodes it sampled down, scales it into max width x max height,
 * turns it by its EXIF rotation and writes it with Bitmap.compress at the given quality, to a
 * file ([get], [launch]) or to a bitmap ([asBitmap]).
 */
class ImageCompressor private constructor(private val context: Context, private val file: File) {

    private var targetDir: String? = null
    private var quality = CompressorConfig.DEFAULT_QUALITY
    private var byteArrayFactory: ImageSource.SourceFactory<ByteArray>? = null
    private var nameResolver: FileExtensionResolver = RandomFileNamer.INSTANCE
    private var listener: ImageCompressorListener? = null
    private var thresholdKb = 0
    private var copyWhenIgnore = CompressorConfig.DEFAULT_COPY_WHEN_IGNORE
    private var strategy = ScalingStrategy()
    private var maxWidth = CompressorConfig.MAX_WIDTH
    private var maxHeight = CompressorConfig.MAX_HEIGHT
    private var scaleMode = SCALE_KEEP_ASPECT
    private val format: Bitmap.CompressFormat = CompressorConfig.DEFAULT_FORMAT

    fun targetDir(dir: String) = apply { targetDir = dir }

    fun quality(quality: Int) = apply { this.quality = quality.coerceIn(0, CompressorConfig.MAX_QUALITY) }

    /** Reads the file as encoded bytes through [factory] instead of from disk each time. */
    fun sourceFactory(factory: ImageSource.SourceFactory<ByteArray>) = apply { byteArrayFactory = factory }

    fun fileNameResolver(resolver: FileExtensionResolver) = apply { nameResolver = resolver }

    fun listener(listener: ImageCompressorListener) = apply { this.listener = listener }

    /**
     * Sources under [sizeKb] KB are not compressed: copied unchanged to the target when
     * [copyWhenIgnore], else the source file itself is the result.
     */
    fun threshold(sizeKb: Int, copyWhenIgnore: Boolean) = apply {
        thresholdKb = sizeKb
        this.copyWhenIgnore = copyWhenIgnore
    }

    fun strategy(strategy: ScalingStrategy) = apply { this.strategy = strategy }

    fun maxWidth(width: Float) = apply { maxWidth = width }

    fun maxHeight(height: Float) = apply { maxHeight = height }

    /** [SCALE_KEEP_ASPECT] shrinks both sides by one ratio; any other mode caps each side alone. */
    fun scaleMode(mode: Int) = apply { scaleMode = mode }

    fun asBitmap() = BitmapRequest()

    /** Compresses on the calling thread; throws when the image can't be read or written. */
    fun get(): File {
        val source = openSource()
        val target = File(targetDir ?: ImageUtils.getDiskCacheDir(context, CompressorConfig.CACHE_NAME)?.path
                ?: context.cacheDir.path, nameResolver.toFileName(format))
        target.parentFile?.mkdirs()
        if (thresholdKb > 0 && source.isWithinLimit(thresholdKb)) {
            if (!copyWhenIgnore) return file
            if (!source.compressTo(target, format, quality)) throw IOException("Failed when copying file ...")
            return target
        }
        val bitmap = decode(source)
        try {
            val written = FileOutputStream(target).use { bitmap.compress(format, quality, it) }
            if (!written) throw IOException("Failed to write ${target.path}")
        } finally {
            bitmap.recycle()
        }
        return target
    }

    /** Compresses on a background thread and reports to the listener on the main thread. */
    fun launch() {
        val handler = Handler(Looper.getMainLooper())
        handler.post { listener?.onStart() }
        EXECUTOR.execute {
            try {
                val result = get()
                handler.post { listener?.onSuccess(result) }
            } catch (e: Throwable) {
                handler.post { listener?.onError(e) }
            }
        }
    }

    private fun openSource(): ImageSource<*> {
        if (!file.exists()) throw IOException("File not found: ${file.path}")
        return byteArrayFactory?.create(context, file.readBytes()) ?: FileSource(file)
    }

    private fun decode(source: ImageSource<*>): Bitmap {
        val size = source.size
        val out = strategy.scale(size.width, size.height, maxWidth, maxHeight, scaleMode == SCALE_KEEP_ASPECT)
        val options = BitmapFactory.Options()
        options.inSampleSize = SamplingStrategy().sampleSize(size.width, size.height, out.x, out.y)
        var bitmap = source.decode(options) ?: throw IOException("Failed to decode ${file.path}")
        if (out.x > 0 && out.y > 0 && (bitmap.width > out.x || bitmap.height > out.y)) {
            val scaled = Bitmap.createScaledBitmap(bitmap, out.x, out.y, true)
            if (scaled != bitmap) bitmap.recycle()
            bitmap = scaled
        }
        // Byte sources report no rotation, so the file's EXIF rotation is read for every source.
        val rotation = ImageUtils.getFileRotation(file)
        return if (rotation != 0) ImageUtils.rotateBitmap(bitmap, rotation) else bitmap
    }

    /** Compression to a bitmap, not written to any file. */
    inner class BitmapRequest {

        private var callback: BitmapCompressorListener? = null

        fun callback(callback: BitmapCompressorListener) = apply { this.callback = callback }

        /** The compressed bitmap, or null when it failed (the callback hears why). */
        fun get(): Bitmap? = try {
            val source = openSource()
            val bitmap = decode(source)
            val bytes = java.io.ByteArrayOutputStream()
            bitmap.compress(format, quality, bytes)
            bitmap.recycle()
            val array = bytes.toByteArray()
            val result = BitmapFactory.decodeByteArray(array, 0, array.size)
                    ?: throw IOException("Failed to compress ${file.path}")
            callback?.onSuccess(result)
            result
        } catch (e: Throwable) {
            callback?.onError(e)
            null
        }
    }

    companion object {

        const val SCALE_KEEP_ASPECT = 1

        private val EXECUTOR = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun of(context: Context, file: File) = ImageCompressor(context, file)
    }
}
