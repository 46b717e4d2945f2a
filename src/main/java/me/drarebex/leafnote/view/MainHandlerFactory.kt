/*
 * Factory that returns a new Handler on the main thread's Looper at every call.
 */
package me.drarebex.leafnote.view

import android.os.Handler
import android.os.Looper

object MainHandlerFactory: ()-> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
