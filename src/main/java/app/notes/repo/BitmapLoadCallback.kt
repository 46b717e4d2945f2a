/*
 * Coroutine callback for bitmap loads that ignores start and success and reacts only to errors.
 */
package app.notes.repo

import android.graphics.Bitmap
import callback.CoroutineCallback
import logging.ErrorLogger
import app.extensions.ToastHelper as Toasts

class BitmapLoadCallback : CoroutineCallback.SimpleCoroutineCallback<Bitmap> {

    override fun onStart() {
        // do nothing
    }

    override fun onSuccess(result: Bitmap) {
        // do nothing
    }

    /**
     * Logs the error and shows its string form as a toast.
     */
    override fun onError(throwable: Throwable) {
        ErrorLogger.log(throwable)
        Toasts.show(throwable.toString())
    }
}
