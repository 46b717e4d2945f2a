/*
 * Writes a converted HTML string to a file in a "share" folder under the app data directory, then
 * opens a share intent for it. The class is used as a callback that takes a dialog and the HTML
 * text. File work runs on the IO dispatcher. It then switches to Main to dismiss the dialog and
 * either start the share activity or show a failure toast.
 */
package app.lorvara

import android.app.Dialog
import android.content.Context
import android.content.Intent
import app.blur.dismissIfShowing
import app.common2.fileToUri
import app.common2.startActivitySafely
import app.extensions.FileNameUtils
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import dirs.AppDirs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.Note
import java.io.File
import java.io.FileOutputStream

class ShareHtmlLambda(val note: Note,val context: Context) : (Dialog, String?) -> Unit{
    override fun invoke(dialog: Dialog, convert: String?) {
        // This launch is tied to no lifecycle, so it keeps running and holds the context after the
        // dialog or screen goes away.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val fileName = FileNameUtils.safeFileName(note.fileName)
                val shareFile = File(AppDirs.getDataDir(), "share")
                if (!shareFile.exists()) {
                    shareFile.mkdirs()
                }
                // Notes with the same safe file name write to the same path, and the later write
                // replaces the earlier file.
                val htmlFile = File(shareFile, "$fileName.html")
                FileOutputStream(htmlFile).use {
                    // A null convert produces an empty file instead of an error.
                    it.write(
                        (convert ?: "").toByteArray(Charsets.UTF_8)
                    )
                }

                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/html"
                    // This flag lets the receiving app read the URI that fileToUri builds for the
                    // file.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    putExtra(Intent.EXTRA_STREAM, fileToUri(htmlFile))
                }

                withContext(Dispatchers.Main) {
                    dialog.dismissIfShowing()
                    startActivitySafely(context, shareIntent)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    dialog.dismissIfShowing()
                    ToastHelper.showToast(String.format(ResourceUtils.getString(R.string.stringIdShareFailed),e.message))
                }
            }
        }
    }
}
