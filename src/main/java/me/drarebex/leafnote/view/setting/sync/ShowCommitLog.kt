/*
 * Turns up to 30 of the newest log entries into InfoItems, each titled by abbreviateNameOf and
 * showing the first message line, the author and the date; any error becomes one "!" item.
 */
package me.drarebex.leafnote.view.setting.sync

import me.drarebex.leafnote.model.ui.InfoItem
import org.eclipse.jgit.api.Git
import java.util.Date

internal suspend fun GitSyncFragment.showCommitLog(): List<InfoItem> {
    return try {
        Git.open(workspaceDirOf())
                .use { git ->
                    return git.log().setMaxCount(30).call()
                            .map { commit ->
                                InfoItem(
                                        abbreviateNameOf(commit),
                                        "${commit.fullMessage.trim().lines().firstOrNull().orEmpty()}\n" +
                                                "${commit.authorIdent.name} \u00b7 ${dateFormatOf().format(Date(commit.commitTime * 1_000L))}")
                            }
                }
    } catch (throwable: Throwable) {
        listOf(InfoItem("!", throwable.message ?: throwable.javaClass.simpleName))
    }
}
