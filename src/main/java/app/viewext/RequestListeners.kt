package app.viewext

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Adds a request listener made of two lambdas: [onFailed] for a failed load, [onReady] for a
 * loaded resource. Each returns true when it has handled the result itself.
 */
fun <T> RequestBuilder<T>.addRequestListener(
    onFailed: (GlideException?, Any?, Target<T>, Boolean) -> Boolean,
    onReady: (T, Any, Target<T>?, DataSource, Boolean) -> Boolean,
): RequestBuilder<T> = addListener(object : RequestListener<T> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean) =
        onFailed(e, model, target, isFirstResource)

    override fun onResourceReady(resource: T & Any, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean) =
        onReady(resource, model, target, dataSource, isFirstResource)
})

/** Only [onResourceReady]; a failed load is left to Glide. */
fun <T> RequestBuilder<T>.addRequestListener(onResourceReady: (T, Any, Target<T>?, DataSource, Boolean) -> Boolean): RequestBuilder<T> =
    addRequestListener({ _, _, _, _ -> false }, onResourceReady)
