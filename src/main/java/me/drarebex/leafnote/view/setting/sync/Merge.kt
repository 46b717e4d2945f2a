/*
 * Adapts the fragment's mergeOf into a Git action for runAction.
 */
package me.drarebex.leafnote.view.setting.sync

import org.eclipse.jgit.api.Git

internal class Merge(private val fragment: GitSyncFragment) : (Git) -> String {
    override fun invoke(git: Git): String = fragment.mergeOf(git)
}
