package app.image.callback

import android.graphics.Bitmap

/** Hears a compression to a bitmap; the calls come on the compressing thread. */
interface BitmapCompressorListener {

    fun onSuccess(result: Bitmap)

    fun onError(throwable: Throwable)
}
