/*
 * Calls mergeOf, resetToRemoteOf and pushOf in order on one repository, with no commit step, and
 * ignores what each step returns.
 */
package me.drarebex.leafnote.view.setting.sync

import me.drarebex.leafnote.R
import org.eclipse.jgit.api.Git
import app.extensions.ResourceUtils as ResourceHelper

internal class MergeResetAndPush(private val fragment: GitSyncFragment) : (Git) -> String {

    override fun invoke(git: Git): String {
        fragment.mergeOf(git)
        fragment.resetToRemoteOf(git)
        fragment.pushOf(git)
        return ResourceHelper.getString(R.string.wc)
    }
}
