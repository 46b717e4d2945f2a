package diagnostics

import android.app.Application
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Catches uncaught exceptions: writes each crash log to a file in the crash folder, hands the log to the
 * report callback, then lets the previous handler end the process.
 */
object CrashReporter {

    @JvmStatic
    fun setup(application: Application, crashDir: File, onCrash: (String?, Throwable?) -> Unit) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            val log = StringWriter().also { throwable.printStackTrace(PrintWriter(it)) }.toString()
            runCatching {
                crashDir.mkdirs()
                File(crashDir, "crash_${System.currentTimeMillis()}.log").writeText(
                    "${application.packageName} on ${thread.name}\n$log"
                )
            }
            runCatching { onCrash(log, throwable) }
            previous?.uncaughtException(thread, throwable)
        }
    }
}
