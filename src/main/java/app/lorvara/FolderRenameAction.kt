/*
 * Renames a folder from dialog input. The trimmed text is read, and a blank name returns with no
 * feedback. Otherwise the rename runs in a main-thread coroutine, whose outcome either closes the
 * dialog or toasts an error.
 */
package app.lorvara

import android.text.TextUtils
import app.blur.MenuDialog
import app.dialog.DialogAction
import widget.InputView
import app.notes.repo.NotesRepo
import app.notes.repo.rename
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.drarebex.leafnote.model.Folder
import app.dialog.content.SimpleEditor

class FolderRenameAction(private val folder: Folder) : Function3<MenuDialog?, DialogAction?, InputView?, Unit> {
    override fun invoke(dialog: MenuDialog?, action: DialogAction?, input: InputView?) {
        // Requires the input to be a SimpleEditor; any other type, or null, fails the cast.
        val name = (input as SimpleEditor).text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            NotesRepo.instance.rename(name, folder)
                .onSuccess { FolderRenameSuccessAction(dialog)() }
                .onFailure { FolderRenameErrorAction("$it") }
        }
    }
}
