/*
 * Git action that sets the origin remote's URI to whatever the fragment's credentialsOf returns,
 * then returns a fixed message.
 */
package me.drarebex.leafnote.view.setting.sync

import me.drarebex.leafnote.R
import org.eclipse.jgit.api.Git
import app.extensions.ResourceUtils as ResourceHelper

internal class SetRemoteUrl(private val fragment: GitSyncFragment) : (Git) -> String {

    override fun invoke(git: Git): String {
        git.remoteSetUrl()
                .setRemoteName("origin")
                .setRemoteUri(fragment.credentialsOf())
                .call()
        return ResourceHelper.getString(R.string.dc)
    }
}
