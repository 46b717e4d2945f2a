package drawer

import app.image3.WorkingFolderStore
import me.drarebex.leafnote.model.Folder

/** The folder the home screen works in, as picked from the drawer's folder switcher. */
object DrawerState {
    @JvmStatic
    fun selectedFolder(): Folder? = WorkingFolderStore.instance.getWorkingFolder()

    @JvmStatic
    fun currentFolder(): Folder? = selectedFolder()
}
