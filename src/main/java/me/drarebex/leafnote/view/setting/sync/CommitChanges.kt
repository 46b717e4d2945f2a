/*
 * Adapts the fragment's commitChangesOf into a Git action that runAction can run.
 */
package me.drarebex.leafnote.view.setting.sync

import org.eclipse.jgit.api.Git

internal class CommitChanges(private val fragment: GitSyncFragment) : (Git) -> String {
    override fun invoke(git: Git): String = fragment.commitChangesOf(git)
}
