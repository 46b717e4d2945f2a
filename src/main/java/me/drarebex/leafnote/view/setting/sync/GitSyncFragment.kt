/*
 * Drives a settings screen that runs JGit operations on the workspace directory and shows the
 * repository state in preference summaries. Each action row either opens a read-only dialog (log,
 * changed files) or hands a Git block to runAction. runAction opens the repository on the IO
 * dispatcher and turns the block's returned string, or anything it throws, into a Result. It then
 * updates the execution summary and shows a toast on the main thread. The busy flag and
 * SyncManager.isRunning keep a second runAction block from starting while one is in progress, and
 * every finished action ends with refreshStatus, which reloads state through loadStatusInfo and
 * writes it out with applyStatusInfo.
 */
package me.drarebex.leafnote.view.setting.sync

import android.os.Bundle
import androidx.annotation.StringRes
import app.drarerio.DialogKt.showInfoListDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.ui.InfoItem
import me.drarebex.leafnote.view.setting.BaseSetting
import org.eclipse.jgit.api.Git
import org.eclipse.jgit.api.MergeResult
import org.eclipse.jgit.api.Status
import org.eclipse.jgit.lib.Constants
import org.eclipse.jgit.lib.ObjectId
import org.eclipse.jgit.revwalk.RevCommit
import org.eclipse.jgit.revwalk.RevWalk
import org.eclipse.jgit.transport.RefSpec
import org.eclipse.jgit.transport.RemoteRefUpdate
import org.eclipse.jgit.transport.UsernamePasswordCredentialsProvider
import me.drarebex.leafnote.manager.impl.SyncManager
import prefs.SyncPrefs
import viewmodel.ConfigViewModel as SettingBinding
import app.extensions.ResourceUtils as ResourceHelper
import app.extensions.ToastHelper as ToastUtils

/**
 * Settings screen offering Git actions (status, fetch, pull, commit, push, log and
 * changed files) for the workspace directory, which is used as the repository root.
 */
class GitSyncFragment : BaseSetting<SettingBinding>() {

    /**
     * REMOTE_NAME is the only remote used by fetch, pull, push and the remote URL and ahead/behind
     * lookups, and MAX_LOG_COUNT caps the number of log dialog rows.
     */
    companion object {
        const val GIT_DIR_NAME = ".git"
        const val CURRENT_DIR = "."
        const val REMOTE_NAME = "origin"
        const val MAX_LOG_COUNT = 30
        const val DEFAULT_USER_NAME = "LeafNote"
    }

    /**
     * Resolved once on first access, so a later change to the workspace in SyncPrefs is not seen
     * by this fragment instance.
     */
    private val workspaceDir: File by lazy { SyncPrefs.workspace }
    /**
     * Claimed only by runAction's compareAndSet and cleared when its block ends; ensureReady only
     * reads it.
     */
    private val busy = AtomicBoolean(false)
    /**
     * SimpleDateFormat is not thread-safe and is used from IO threads, so every use goes through
     * formatDate's lock.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    override fun getPreferencesResId(): Int = R.xml.ˏ

    /**
     * Info rows only get icons, while action rows also get click listeners returning true to mark
     * the click as handled. Status is loaded once at the end.
     */
    override fun setupPreferences(savedInstanceState: Bundle?) {
        setPreferenceIconByKey("__git_repo_path__", me.drarebex.leafnote.R.drawable.ᵔʾ)
        setPreferenceIconByKey("__git_branch__", me.drarebex.leafnote.R.drawable.ʿﹶ)
        setPreferenceIconByKey("__git_remote_url__", me.drarebex.leafnote.R.drawable.ᴵⁱ)
        setPreferenceIconByKey("__git_last_commit__", me.drarebex.leafnote.R.drawable.ᵔˊ)
        setPreferenceIconByKey("__git_workspace__", me.drarebex.leafnote.R.drawable.ᵎـ)
        setPreferenceIconByKey("__git_ahead_behind__", me.drarebex.leafnote.R.drawable.ᵎʻ)
        setPreferenceIconByKey("__git_exec_status__", me.drarebex.leafnote.R.drawable.ᵎˑ)

        setPreferenceIconByKey("__git_action_refresh__", me.drarebex.leafnote.R.drawable.ˉᵢ)?.setOnPreferenceClickListener {
            refreshStatus()
            true
        }
        setPreferenceIconByKey("__git_action_fetch__", me.drarebex.leafnote.R.drawable.ᵎʾ)?.setOnPreferenceClickListener {
            runAction(ResourceHelper.getString(R.string.zb)) { git ->
                git.fetch().setRemote(REMOTE_NAME).setCredentialsProvider(credentials()).call().messages
            }
            true
        }
        setPreferenceIconByKey("__git_action_pull__", me.drarebex.leafnote.R.drawable.ˆˏ)?.setOnPreferenceClickListener {
            runAction(ResourceHelper.getString(R.string.Bb)) { git -> mergeRemote(git) }
            true
        }
        setPreferenceIconByKey("__git_action_commit__", me.drarebex.leafnote.R.drawable.ˉᐧ)?.setOnPreferenceClickListener {
            runAction(ResourceHelper.getString(R.string.wb)) { git -> commitChanges(git) }
            true
        }
        setPreferenceIconByKey("__git_action_push__", me.drarebex.leafnote.R.drawable.ˆˑ)?.setOnPreferenceClickListener {
            // pushToRemote signals failure only by throwing, so an empty string is the success
            // text passed to the toast.
            runAction(ResourceHelper.getString(R.string.Cb)) { git -> pushToRemote(git); "" }
            true
        }
        setPreferenceIconByKey("__git_action_sync__", me.drarebex.leafnote.R.drawable.ᴵﹳ)?.setOnPreferenceClickListener {
            runAction(ResourceHelper.getString(R.string.Eb)) { git -> resetToRemote(git); "" }
            true
        }
        setPreferenceIconByKey("__git_action_log__", me.drarebex.leafnote.R.drawable.ʼﹶ)?.setOnPreferenceClickListener {
            showCommitLog()
            true
        }
        setPreferenceIconByKey("__git_action_changes__", me.drarebex.leafnote.R.drawable.ᵔˏ)?.setOnPreferenceClickListener {
            showChangedFiles()
            true
        }
        refreshStatus()
    }

    private fun refreshStatus() {
        // The repository read runs on IO, and applyStatusInfo then touches the preferences back on
        // Main.
        GlobalScope.launch(Dispatchers.Main) {
            val info = withContext(Dispatchers.IO) { loadStatusInfo() }
            applyStatusInfo(info)
        }
    }

    private fun showChangedFiles() {
        if (!ensureReady()) return
        GlobalScope.launch(Dispatchers.Main) {
            val infos = withContext(Dispatchers.IO) {
                Git.open(workspaceDir).use { git ->
                    val status = git.status().call()
                    buildChangeList(status)
                }
            }
            // An empty change list is replaced by one placeholder row, so the dialog is never
            // blank.
            showInfoListDialog(
                getActivityFragmentManager(),
                ResourceHelper.getString(R.string.Qb),
                if (infos.isEmpty()) listOf(InfoItem("•", ResourceHelper.getString(R.string.qc))) else infos
            )
        }
    }

    private fun showCommitLog() {
        if (!ensureReady()) return
        GlobalScope.launch(Dispatchers.Main) {
            val entries = withContext(Dispatchers.IO) {
                Git.open(workspaceDir).use { git ->
                    // With no commit there is no HEAD, and the placeholder row is shown.
                    if (git.repository.resolve(Constants.HEAD) == null) return@use emptyList<InfoItem>()
                    val logs = git.log().setMaxCount(MAX_LOG_COUNT).call()
                    // The log is newest first, so #1 is the latest commit. commitTime is in
                    // seconds, hence the multiplication by 1000, and only the first message line
                    // is kept.
                    logs.mapIndexed { index, commit ->
                        val title = "#${index + 1} ${commit.shortId()}"
                        val message = commit.fullMessage.trim().lines().firstOrNull().orEmpty()
                        val time = formatDate(Date(commit.commitTime * 1000L))
                        InfoItem(title, "$message\n$time")
                    }
                }
            }
            showInfoListDialog(
                getActivityFragmentManager(),
                ResourceHelper.getString(R.string.nc),
                if (entries.isEmpty()) listOf(InfoItem("•", ResourceHelper.getString(R.string.mc))) else entries
            )
        }
    }

    private fun runAction(actionTitle: String, block: (Git) -> String) {
        // A SyncManager run is checked first and short-circuits, leaving the flag untouched.
        // Otherwise compareAndSet checks and claims the flag in one step, so two quick taps cannot
        // start two blocks.
        if (SyncManager.isRunning || !busy.compareAndSet(false, true)) {
            ToastUtils.showError(ResourceHelper.getString(R.string.Ec))
            return
        }
        setExecSummary(ResourceHelper.getString(R.string.Ac))
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                // Any Throwable, including the exceptions thrown on purpose by mergeRemote and
                // pushToRemote, becomes a Failure. Its text is the message or, when that is null,
                // the class's simple name.
                try {
                    Git.open(workspaceDir).use { git -> Result.Success(block(git)) }
                } catch (t: Throwable) {
                    Result.Failure(t.message ?: t.javaClass.simpleName)
                }
            }
            // The flag is cleared on both outcomes, because the catch above turns every error into
            // a value, and it is cleared before the UI updates and the refresh.
            busy.set(false)
            when (result) {
                is Result.Success -> {
                    setExecSummary(ResourceHelper.formatString(R.string.xb, actionTitle))
                    ToastUtils.showSuccess(result.message)
                }
                is Result.Failure -> {
                    setExecSummary(ResourceHelper.formatString(R.string.yb, actionTitle, result.message))
                    ToastUtils.showError(result.message)
                }
            }
            // Refreshes even after a failure, so the summaries reflect whatever the block changed
            // before it threw.
            refreshStatus()
        }
    }

    private fun loadStatusInfo(): GitStatusInfo {
        // Without a .git folder nothing is opened and every field keeps its default, with
        // initialized false.
        if (!File(workspaceDir, GIT_DIR_NAME).exists()) {
            return GitStatusInfo(false)
        }
        return try {
            Git.open(workspaceDir).use { git ->
                val status = git.status().call()
                // An empty repository has no HEAD, so the log is only queried when HEAD resolves.
                val lastCommit = if (git.repository.resolve(Constants.HEAD) == null) null
                        else git.log().setMaxCount(1).call().firstOrNull()
                val repoPath = workspaceDir.absolutePath
                // Falls back to the text HEAD if reading the branch throws.
                val branch = runCatching { git.repository.branch }.getOrDefault("HEAD")
                val remoteUrl = git.repository.config.getString("remote", REMOTE_NAME, "url") ?: ""
                val lastCommitInfo = lastCommit?.let {
                    ResourceHelper.formatString(
                        R.string.lc,
                        it.shortId(),
                        it.fullMessage.trim().lines().firstOrNull().orEmpty(),
                        formatDate(Date(it.commitTime * 1000L))
                    )
                } ?: ResourceHelper.getString(R.string.rc)
                val workspaceSummary = describeStatus(status)
                val aheadBehind = aheadBehindSummary(git)
                GitStatusInfo(true, repoPath, branch, remoteUrl, lastCommitInfo, workspaceSummary, aheadBehind)
            }
        } catch (t: Throwable) {
            // On any failure the error text goes into the branch field (the third constructor
            // parameter), and the repository still counts as initialized.
            GitStatusInfo(true, workspaceDir.absolutePath, t.message ?: t.javaClass.simpleName)
        }
    }

    private fun applyStatusInfo(info: GitStatusInfo) {
        findPreference("__git_repo_path__")?.summary = if (info.initialized) {
            info.repoPath
        } else {
            "${workspaceDir.absolutePath}\n${ResourceHelper.getString(R.string.tc)}"
        }
        findPreference("__git_branch__")?.summary = info.branch
        findPreference("__git_remote_url__")?.summary = info.remoteUrl.ifEmpty { ResourceHelper.getString(R.string.tc) }
        findPreference("__git_last_commit__")?.summary = info.lastCommit
        findPreference("__git_workspace__")?.summary = info.workspaceSummary
        // A null value means HEAD did not resolve, so a fixed text is shown instead.
        findPreference("__git_ahead_behind__")?.summary = info.aheadBehind ?: ResourceHelper.getString(R.string.Hb)
    }

    private fun setExecSummary(text: CharSequence) {
        findPreference("__git_exec_status__")?.summary = text
    }

    /**
     * Only reads the busy flag and does not claim it, so a runAction block can still start while a
     * dialog is loading.
     */
    private fun ensureReady(): Boolean {
        if (SyncManager.isRunning || busy.get()) {
            ToastUtils.showError(ResourceHelper.getString(R.string.Ec))
            return false
        }
        if (!File(workspaceDir, GIT_DIR_NAME).exists()) {
            ToastUtils.showError(ResourceHelper.getString(R.string.tc))
            return false
        }
        return true
    }

    /**
     * Groups appear in this fixed order, and each path is labelled with its group. A path present
     * in several sets appears once per set.
     */
    private fun buildChangeList(status: Status): List<InfoItem> {
        val infos = mutableListOf<InfoItem>()
        addStatusItems(infos, R.string.Kb, status.added)
        addStatusItems(infos, R.string.Lb, status.changed)
        addStatusItems(infos, R.string.Ob, status.modified)
        addStatusItems(infos, R.string.Pb, status.removed)
        addStatusItems(infos, R.string.Nb, status.missing)
        addStatusItems(infos, R.string.Rb, status.untracked)
        addStatusItems(infos, R.string.Mb, status.conflicting)
        return infos
    }

    private fun addStatusItems(target: MutableList<InfoItem>, @StringRes labelRes: Int, items: Set<String>) {
        if (items.isEmpty()) return
        val label = ResourceHelper.getString(labelRes)
        items.forEach { target.add(InfoItem(label, it)) }
    }

    /**
     * The first add stages new and modified files, and the second with update=true also stages
     * deletions of tracked files. If the status then shows nothing added, changed, removed or
     * missing, no commit is made.
     */
    private fun commitChanges(git: Git): String {
        ensureUserConfig(git)
        git.add().addFilepattern(CURRENT_DIR).call()
        git.add().addFilepattern(CURRENT_DIR).setUpdate(true).call()
        val status = git.status().call()
        if (status.added.isEmpty() && status.changed.isEmpty() && status.removed.isEmpty() && status.missing.isEmpty()) {
            return ResourceHelper.getString(R.string.Ub)
        }
        // The message is a fixed label plus the current timestamp from the shared formatter.
        val message = "${ResourceHelper.getString(R.string.Tb)} ${formatDate(Date())}"
        val commit = git.commit().setMessage(message).call()
        return ResourceHelper.formatString(R.string.Sb, commit.shortId())
    }

    /**
     * Returns without action on a repository with no commits. Otherwise it does a forced checkout
     * of the branch named in SyncPrefs, and no fetch or remote ref is involved.
     */
    private fun resetToRemote(git: Git) {
        val branch = SyncPrefs.branch
        if (git.repository.resolve(Constants.HEAD) == null) {
            return
        }
        git.checkout().setName(branch).setForced(true).call()
    }

    /**
     * Fetches origin, then merges the remote-tracking commit for the SyncPrefs branch into HEAD.
     * If that tracking ref is still absent after the fetch, a message is returned instead of an
     * error.
     */
    private fun mergeRemote(git: Git): String {
        val branch = SyncPrefs.branch
        git.fetch().setRemote(REMOTE_NAME).setCredentialsProvider(credentials()).call()
        val remoteRef = git.repository.exactRef("${Constants.R_REMOTES}$REMOTE_NAME/$branch")
                ?: return ResourceHelper.getString(R.string.uc)
        val mergeResult = git.merge().include(remoteRef.objectId).call()
        // conflicts is null when there are none; otherwise its size (the number of conflicting
        // paths) goes into the thrown message, which runAction reports as a Failure.
        if (!mergeResult.conflicts.isNullOrEmpty()) {
            throw IllegalStateException(ResourceHelper.formatString(R.string.oc, mergeResult.conflicts.size))
        }
        // Only these four statuses count as success. Any other status is thrown with the enum
        // constant's name as the message.
        if (mergeResult.mergeStatus in listOf(
                        MergeResult.MergeStatus.MERGED,
                        MergeResult.MergeStatus.FAST_FORWARD,
                        MergeResult.MergeStatus.FAST_FORWARD_SQUASHED,
                        MergeResult.MergeStatus.ALREADY_UP_TO_DATE)) {
            return ResourceHelper.formatString(R.string.vc, mergeResult.mergeStatus.name)
        }
        throw IllegalStateException(mergeResult.mergeStatus.name)
    }

    private fun pushToRemote(git: Git) {
        val branch = SyncPrefs.branch
        // For branch main this gives refs/heads/main:refs/heads/main, pushing that local branch to
        // the same name on origin regardless of what HEAD points at.
        val refSpec = RefSpec("${Constants.R_HEADS}$branch:${Constants.R_HEADS}$branch")
        val results = git.push().setRemote(REMOTE_NAME).setRefSpecs(refSpec).setCredentialsProvider(credentials()).call()
        // Every ref update across all results that is neither OK nor UP_TO_DATE becomes "STATUS
        // [message]". The list is joined with "; " and thrown, so runAction reports a failure.
        val errors = results.flatMap { result ->
            result.remoteUpdates.filter { it.status != RemoteRefUpdate.Status.OK && it.status != RemoteRefUpdate.Status.UP_TO_DATE }
                    .map { "${it.status} [${it.message}]" }
        }
        if (errors.isNotEmpty()) {
            throw IllegalStateException(ResourceHelper.formatString(R.string.xc, errors.joinToString("; ")))
        }
    }

    private fun describeStatus(status: Status): String {
        // A clean tree gets a fixed text. Otherwise six counts are formatted in the order
        // modified, added, removed, missing, untracked, conflicting.
        if (status.isClean) return ResourceHelper.getString(R.string.pc)
        return ResourceHelper.formatString(R.string.Kc,
                status.modified.size,
                status.added.size,
                status.removed.size,
                status.missing.size,
                status.untracked.size,
                status.conflicting.size)
    }

    /**
     * Uses the last fetched tracking ref, with no network access. Ahead counts commits reachable
     * from HEAD but not from origin/branch, and behind is the reverse; with two local-only commits
     * and one remote-only commit it yields ahead 2, behind 1.
     */
    private fun aheadBehindSummary(git: Git): String? {
        val branch = SyncPrefs.branch
        val localHead = git.repository.resolve(Constants.HEAD) ?: return null
        val remoteRef = git.repository.exactRef("${Constants.R_REMOTES}$REMOTE_NAME/$branch")
                ?: return ResourceHelper.getString(R.string.sc)
        val remoteId = remoteRef.objectId
        val ahead = countCommits(git, localHead, remoteId)
        val behind = countCommits(git, remoteId, localHead)
        return ResourceHelper.formatString(R.string.Ib, ahead, behind, branch)
    }

    /**
     * Walks from `from` while excluding every commit reachable from `until`, so count() yields the
     * commits only `from` has. `use` closes the walk before the value returns.
     */
    private fun countCommits(git: Git, from: ObjectId, until: ObjectId): Int {
        val walk = RevWalk(git.repository)
        walk.use {
            val fromCommit = walk.parseCommit(from)
            val untilCommit = walk.parseCommit(until)
            walk.markStart(fromCommit)
            walk.markUninteresting(untilCommit)
            return walk.count()
        }
    }

    private fun credentials(): UsernamePasswordCredentialsProvider {
        return UsernamePasswordCredentialsProvider(SyncPrefs.userName, SyncPrefs.token)
    }

    /**
     * Writes only when user.name is empty. The name comes from SyncPrefs, or the default when that
     * is empty, and the email is derived from that name. Saving the repository config lets later
     * commits reuse it.
     */
    private fun ensureUserConfig(git: Git) {
        val config = git.repository.config
        if (config.getString("user", null, "name").isNullOrEmpty()) {
            val userName = SyncPrefs.userName.ifEmpty { DEFAULT_USER_NAME }
            config.setString("user", null, "name", userName)
            config.setString("user", null, "email", "$userName@leafnote.local")
            config.save()
        }
    }

    /**
     * Module-internal wrappers around the private helpers, adding no behaviour of their own.
     */
    internal fun commitChangesOf(git: Git) = commitChanges(git)
    internal fun mergeOf(git: Git) = mergeRemote(git)
    internal fun resetToRemoteOf(git: Git) = resetToRemote(git)
    internal fun pushOf(git: Git) = pushToRemote(git)
    internal fun loadStatusInfoOf() = loadStatusInfo()
    internal fun workspaceDirOf() = workspaceDir
    internal fun changeListOf(status: Status) = buildChangeList(status)
    internal fun abbreviateNameOf(commit: RevCommit) = commit.shortId()
    internal fun dateFormatOf() = dateFormat

    /** First seven characters of the commit id. */
    private fun RevCommit.shortId(): String = name.substring(0, 7)

    /** Formats with the shared formatter, one thread at a time. */
    private fun formatDate(date: Date): String = synchronized(dateFormat) { dateFormat.format(date) }

    /**
     * The defaults "-", empty and null stand for fields that were not computed, either because
     * there is no .git folder or because the load failed.
     */
    data class GitStatusInfo(
            val initialized: Boolean,
            val repoPath: String = "",
            val branch: String = "-",
            val remoteUrl: String = "",
            val lastCommit: String = "-",
            val workspaceSummary: String = "-",
            val aheadBehind: String? = null)

    /**
     * Both outcomes carry one text: the success message, or the error text built in runAction.
     */
    sealed class Result(val message: String) {
        class Success(message: String): Result(message)
        class Failure(message: String): Result(message)
    }
}
