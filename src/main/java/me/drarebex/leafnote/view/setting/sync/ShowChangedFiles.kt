/*
 * Reads the workspace repository's status and passes it to changeListOf; any failure becomes one
 * InfoItem keyed "!" that holds the error text.
 */
package me.drarebex.leafnote.view.setting.sync

import me.drarebex.leafnote.model.ui.InfoItem
import org.eclipse.jgit.api.Git

internal suspend fun GitSyncFragment.showChangedFiles(): List<InfoItem> {
    return try {
        Git.open(workspaceDirOf())
                .use { git -> return changeListOf(git.status().call()) }
    } catch (throwable: Throwable) {
        listOf(InfoItem("!", throwable.message ?: throwable.javaClass.simpleName))
    }
}
