/*
 * Calls the fragment's mergeOf, commitChangesOf, resetToRemoteOf and pushOf in order on one open
 * repository.
 */
package me.drarebex.leafnote.view.setting.sync

import me.drarebex.leafnote.R
import org.eclipse.jgit.api.Git
import app.extensions.ResourceUtils as ResourceHelper

internal class MergeCommitResetAndPush(private val fragment: GitSyncFragment) : (Git) -> String {

    override fun invoke(git: Git): String {
        fragment.mergeOf(git)
        fragment.commitChangesOf(git)
        fragment.resetToRemoteOf(git)
        fragment.pushOf(git)
        // The step results are dropped, so the caller only sees this fixed string.
        return ResourceHelper.getString(R.string.Dc)
    }
}
