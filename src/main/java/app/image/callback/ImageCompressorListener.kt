package app.image.callback

import java.io.File

/** Hears an asynchronous compression; every call comes on the main thread. */
interface ImageCompressorListener {

    fun onStart()

    fun onSuccess(result: File)

    fun onError(throwable: Throwable)
}
