package prefs

import java.io.File
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.utils.store.KV

/** The Git sync settings: the notes root is the work tree; branch and credentials are kept in KV. */
object SyncPrefs {
    private const val BRANCH_KEY = "__git_sync_branch__"
    private const val USER_NAME_KEY = "__git_sync_user_name__"
    private const val TOKEN_KEY = "__git_sync_token__"

    val workspace: File get() = File(NoteFileUtils.getRootPath())

    val branch: String get() = KV.get().getString(BRANCH_KEY, "master")

    val userName: String get() = KV.get().getString(USER_NAME_KEY, "")

    val token: String get() = KV.get().getString(TOKEN_KEY, "")
}
