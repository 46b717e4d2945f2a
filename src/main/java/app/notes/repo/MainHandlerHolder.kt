/*
 * Each call builds a new Handler bound to the main looper.
 */
package app.notes.repo

import android.os.Handler
import android.os.Looper

internal val mainHandler: () -> Handler = { Handler(Looper.getMainLooper()) }
