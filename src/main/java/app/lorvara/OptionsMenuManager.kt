package app.lorvara

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.dialog.DialogAction
import app.blur.MenuDialog
import app.blur.dismissDialog
import app.converter.AppDatabaseHolder
import app.dialog2.FolderCreatorDialog
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import app.image3.NoteManager
import widget.InputView
import app.menu.SettingItemBase
import app.notes.repo.NotesRepo
import app.webview.callback.PageEventListener
import me.drarebex.easymark.EasyMarkViewer
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.DialogNoteHtmlHandlingBinding
import me.drarebex.leafnote.manager.impl.FileOperator
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.model.NoteLastSyncState
import me.drarebex.vmlib.base.BaseActivity
import kotlin.jvm.internal.Ref

object OptionsMenuManager {

    private val noOpEasyMarkViewer: (Dialog, EasyMarkViewer) -> Unit = { _, _ -> }
    private val noOpUrlLoader: (Dialog, String?) -> Unit = { _, _ -> }

    /**
     * Inputs other than FolderCreatorDialog are ignored.
     */
    private val folderCreateHandler: (MenuDialog?, DialogAction?, InputView?) -> Unit =
        { dialog, _, input ->
            if (input !is FolderCreatorDialog) {
                // no-op
            } else {
                val raw = input.folderName.trim().toString()
                val parentFolder = input.folder

                // Empty or whitespace-only input does nothing: no toast, and the dialog stays
                // open.
                if (!TextUtils.isEmpty(raw)) {
                    val safe = NoteFileUtils.replaceIllegalChars(raw)
                    // The comparison uses the sanitized name against the direct children of the
                    // parent only, so the same name under another folder is allowed.
                    val existsCount = parentFolder.children().count { TextUtils.equals(it.name, safe) }

                    when {
                        // The duplicate check runs before the validity check, so a name that
                        // matches an existing child after sanitizing is reported as existing, not
                        // as invalid.
                        existsCount > 0 -> ToastHelper.showToast(R.string.stringIdFolderExists)
                        // A name that replaceIllegalChars would change is rejected rather than
                        // silently renamed, so the folder is created only under exactly the typed
                        // name.
                        !TextUtils.equals(raw, safe) -> ToastHelper.showToast(R.string.stringIdFolderNameInvalid)
                        else -> {
                            val newFolder = Folder(safe, "", 0L, parent = parentFolder)
                            NotesRepo.getInstance().createFolder(
                                newFolder,
                                { movedFolder ->
                                    val location = NoteFileUtils.toRelativePath(movedFolder.path)
                                    ToastHelper.showLongToast(
                                        ResourceUtils.getFormattedString(R.string.stringIdFolderMoved, location)
                                    )
                                    // The dialog closes only on success; on failure the error
                                    // toast shows and the input stays open for another try.
                                    dialog.dismissDialog()
                                },
                                { msg ->
                                    val formatted = String.format(
                                        ResourceUtils.getString(R.string.stringIdMessageFormat),
                                        msg
                                    )
                                    ToastHelper.showToast(formatted)
                                }
                            )
                        }
                    }
                }
            }
        }

    private fun forwardNoteJobD(context: Context, note: Note) {
    }

    private fun forwardShareOrExport(context: Context, note: Note, immediate: Boolean, isExport: Boolean) {
    }


    // ---------- WebView 回调 ----------
    private class HtmlLoadCallback(
        private val firedStart: Ref.BooleanRef,
        private val onEasyMark: (Dialog, EasyMarkViewer) -> Unit,
        private val dialog: Dialog,
        private val dialogBinding: DialogNoteHtmlHandlingBinding,

        private val firedUrl: Ref.BooleanRef,
        private val onUrl: (Dialog, String?) -> Unit
    ) : PageEventListener {


        override fun onPageStarted(view: WebView?, url: String?) {
            // Each flag lets its callback fire at most once, even when the page start or URL
            // events repeat. Because the flags are shared Refs, the caller can see whether they
            // fired.
            if (!firedStart.element) {
                firedStart.element = true
                onEasyMark(dialog, dialogBinding.emv)
            }
        }

        override fun onLoadUrl(url: String?) {
            if (!firedUrl.element) {
                firedUrl.element = true
                onUrl(dialog, url)
            }
        }

        override fun onSetTitle(title: String?) { /* no-op */
        }
    }

    private class NoteTrashAction(private val note: Note) : () -> Unit {
        override fun invoke() {
            NoteManager.exportNote(note)
        }
    }

    private class FolderDeleteAction(
        private val folder: Folder
    ) : () -> Unit {
        override fun invoke() {
            NotesRepo.getInstance().deleteFolder(
                folder,
                ShowSuccessMessageAction,
                DeleteResultToast
            )
        }
    }

    /**
     * Stateless singletons, so one instance serves every delete.
     */
    private object ShowSuccessMessageAction : () -> Unit {
        override fun invoke() {
            ToastHelper.showToast(R.string.stringIdOperateSuccess)
        }
    }

    private object DeleteResultToast : (String) -> Unit {
        override fun invoke(message: String) {
            val text = String.format(
                ResourceUtils.getString(R.string.stringIdMessageFormat),
                message
            )
            ToastHelper.showToast(text)
        }
    }

    private class NoteOptionsClickHandler(
        private val context: Context,
        private val note: Note
    ) : (MenuDialog?, SettingItemBase) -> Unit {
        override fun invoke(dialog: MenuDialog?, item: SettingItemBase) {
            when (item.id) {
                41 -> {
                    if (context is BaseActivity) {
                        // This cast succeeds only if BaseActivity is an AppCompatActivity.
                        val act = context as AppCompatActivity
                        FileOperator.startPicker(act, NoteTrashAction(note))
                    } else {
                        ToastHelper.showToast(R.string.stringIdErrorGeneric)
                        // Returning here skips the dismiss below, so the menu stays open after the
                        // error toast.
                        return
                    }
                }
                42 -> {
                    if (context is BaseActivity) {
                        val act = context as AppCompatActivity
                        FileOperator.startPicker(act, NoteActionWithContext(this.context, note))
                    } else {
                        ToastHelper.showToast(R.string.stringIdErrorGeneric)
                        return
                    }
                }
                43 -> forwardShareOrExport(context, note, false, true)
                44 -> forwardShareOrExport(context, note, false, false)
            }
            // Reached for every other id too, including unmatched ones, so any other click just
            // closes the menu.
            dialog.dismissDialog()
        }
        private class NoteActionWithContext(
            private val context: Context,
            private val note: Note
        ) : () -> Unit {
            override fun invoke() {
                forwardNoteJobD(context, note)
            }
        }
    }

    private val folderLog: (String) -> Pair<Boolean, String> = {
        true to ""
    }

    private object ToastTextAction : (String) -> Unit {
        override fun invoke(text: String) {
            ToastHelper.showToast(
                ResourceUtils.getFormattedString(R.string.stringIdMessageFormat, text)
            )
        }
    }

    private suspend fun loadNoteSyncState(noteId: String): NoteLastSyncState? {
        val db = AppDatabaseHolder.getInstance()
        val dao = db.getLightNoteDao()
        // Gives null when no sync state exists; if there are several rows, the first one wins.
        return dao.findSyncState(noteId).firstOrNull()
    }

    private suspend fun loadNoteContent(
        prefetched: String?,
        note: Note
    ): String? {
        // Any non-null prefetched text, even an empty one, skips the read. Only null triggers
        // reading the note.
        val raw = if (prefetched != null) {
            prefetched
        } else {
            val result = NoteReader.readNote(note)
            // A failed read gives null here instead of throwing.
            result.getOrNull()?.getContentText()
        }
        return raw
    }
}
