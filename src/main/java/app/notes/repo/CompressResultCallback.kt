package app.notes.repo

import android.graphics.Bitmap
import app.image.callback.BitmapCompressorListener
import logging.LogUtils

/** Logs how an image compression for saving went; the saving code reads the bitmap itself. */
class CompressResultCallback : BitmapCompressorListener {

    override fun onSuccess(result: Bitmap) {
        LogUtils.d("Compressed image to ${result.width}x${result.height}")
    }

    override fun onError(throwable: Throwable) {
        LogUtils.e("Failed to compress image: $throwable")
    }
}
