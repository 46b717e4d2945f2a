/*
 * Runs a Git action on the workspace repository and wraps its string, or any throwable, in a
 * Result.
 */
package me.drarebex.leafnote.view.setting.sync

import java.io.File
import me.drarebex.leafnote.R
import org.eclipse.jgit.api.Git
import app.extensions.ResourceUtils as ResourceHelper

internal suspend fun GitSyncFragment.runAction(action: (Git) -> String): GitSyncFragment.Result {
    val workspace = workspaceDirOf()
    // The workspace is not a git repository yet.
    if (!File(workspace, ".git").exists()) {
        return GitSyncFragment.Result.Failure(ResourceHelper.getString(R.string.tc))
    } else {
        return try {
            // use closes the repository whether the action returns or throws.
            Git.open(workspaceDirOf()).use { git -> GitSyncFragment.Result.Success(action(git)) }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            // When the throwable has no message, its simple class name is reported instead.
            GitSyncFragment.Result.Failure(throwable.message ?: throwable.javaClass.simpleName)
        }
    }
}
