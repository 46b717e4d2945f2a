/*
 * Turns a debug settings screen into a panel of buttons that run JGit operations against one
 * sample repository kept in the app's private files directory. Each click handler passes a block
 * to runGit, which runs it on the IO dispatcher, turns any exception into a "Failed:" line and
 * shows the text in a toast or an info dialog. The repo and openedRepository fields are the shared
 * state: doCreateView fills them through openRepoIfExists, the init handler through Git.init or
 * openRepo, and onDestroyView closes and clears them. Every handler except init and the two file
 * writers needs repo to be set first, or requireRepo throws.
 */
package me.drarebex.leafnote.view.setting.debug

import android.os.Bundle
import app.drarerio.DialogKt.showInfoListDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogUtils
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.ui.InfoItem
import me.drarebex.leafnote.view.setting.BaseSetting
import org.eclipse.jgit.api.Git
import org.eclipse.jgit.api.ListBranchCommand
import org.eclipse.jgit.api.ResetCommand
import org.eclipse.jgit.lib.Repository
import org.eclipse.jgit.revwalk.RevCommit
import org.eclipse.jgit.storage.file.FileRepositoryBuilder
import viewmodel.ConfigViewModel as SettingViewModel
import app.extensions.ToastHelper as ToastUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SettingDebugGit : BaseSetting<SettingViewModel>() {

    /**
     * Built on first access, which needs the fragment's activity, and creates the directory if
     * missing, so later JGit calls can assume it exists.
     */
    private val gitDirLazy = lazy {
        File(activity.filesDir, "git_demo_repo").also {
            if (!it.exists()) it.mkdirs()
        }
    }
    /**
     * Reading notesFile goes through gitDir, so the first access also creates the repository
     * directory, but not the notes subdirectory.
     */
    private val notesFileLazy = lazy {
        File(gitDir, "notes/hello.md")
    }

    private val gitDir: File get() = gitDirLazy.value
    private val notesFile: File get() = notesFileLazy.value

    /**
     * Stays null until a repository is initialized or opened, which requireRepo and
     * refreshRepoInfo both check.
     */
    private var repo: Git? = null
    /**
     * Set only by openRepo; a Git built from an existing Repository does not close it, so
     * onDestroyView closes this one as well.
     */
    private var openedRepository: Repository? = null

    /**
     * Shared by every log click on IO threads, and SimpleDateFormat is not thread-safe, hence the
     * synchronized use below.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    override fun doCreateView(savedInstanceState: Bundle?) {
        // Opening before refreshing lets the summaries show the path and branch of a repository
        // left over from an earlier session.
        openRepoIfExists()
        refreshRepoInfo()
        // ================= Init / open =================

        findPreference("__set_git_init__")?.setOnPreferenceClickListener {
            runGit("git init") {
                // Three outcomes: create a new repository, open an existing .git folder that repo
                // does not hold yet, or report the one already held.
                if (repo == null) {
                    val gitFile = File(gitDir, GIT_DIR_NAME)
                    if (!gitFile.exists()) {
                        // Git.init creates the .git folder inside gitDir and returns a Git that
                        // owns its repository, so openedRepository stays null on this path.
                        repo = Git.init()
                            .setDirectory(gitDir)
                            .call()
                        "Initialized empty Git repository at ${gitDir.absolutePath}"
                    } else {
                        openRepo()
                        "Repository already exists at ${gitDir.absolutePath}, opened."
                    }
                } else {
                    "Repository already opened at ${gitDir.absolutePath}"
                }
            }
            true
        }

        findPreference("__set_git_status__")?.setOnPreferenceClickListener {
            runGit("git status") {
                val git = requireRepo()
                val st = git.status().call()

                // JGit splits the state: changed and added compare the index with HEAD, modified
                // and missing compare the working tree with the index.
                val changed = st.changed            // staged changes
                val added = st.added              // added
                val modified = st.modified           // modified
                val missing = st.missing            // missing
                val removed = st.removed            // removed
                val untracked = st.untracked          // untracked
                val conflicting = st.conflicting       // conflicting

                val branch = git.repository.branch
                // Each line has a label, a colon, then the count and set, so runGit can split it
                // into a key and a value at the colon.
                buildString {
                    appendLine("Branch           : $branch")
                    appendLine("Changed          : ${changed.size}  $changed")
                    appendLine("Added            : ${added.size}  $added")
                    appendLine("Modified         : ${modified.size}  $modified")
                    appendLine("Missing          : ${missing.size}  $missing")
                    appendLine("Removed          : ${removed.size}  $removed")
                    appendLine("Untracked        : ${untracked.size}  $untracked")
                    appendLine("Conflicting      : ${conflicting.size}  $conflicting")
                }
            }
            true
        }

        findPreference("__set_git_log__")?.setOnPreferenceClickListener {
            runGit("git log --oneline") {
                // With no HEAD commit yet, log().call() throws, which runGit reports as a failure
                // rather than reaching the empty check.
                val commits = requireRepo()
                    .log()
                    .call()
                    .toList()
                if (commits.isEmpty()) "No commits yet."
                else buildString {
                    // For three commits this yields "Total 3 commit(s):", whose colon makes runGit
                    // show key "Total 3 commit(s)" with an empty value.
                    appendLine("Total ${commits.size} commit(s):\n")

                    // A short author name can put the colon of the time before index 30, so runGit
                    // then splits that line at the time.
                    commits.forEach { c ->
                        appendLine(
                            "${c.shortHash()}  ${c.authorIdent.name}  ${
                                synchronized(dateFormat) { dateFormat.format(Date(c.commitTime * 1000L)) }
                            }"
                        )
                        // Only the subject line is shown, and an empty message falls back to an
                        // empty string through orEmpty.
                        val firstLine = c.fullMessage
                            .trim()
                            .lines()
                            .firstOrNull()
                            .orEmpty()
                        appendLine("    $firstLine\n")
                    }
                }
            }
            true
        }

        // ================= Files / staging / commit =================

        findPreference("__set_git_create_file__")?.setOnPreferenceClickListener {
            runGit("create note file") {
                // Creates the notes folder so writeText does not fail on a fresh repository.
                notesFile.parentFile?.mkdirs()
                // Overwrites any earlier content, so the file differs from the last commit on
                // every click.
                notesFile.writeText("# Hello\n\nThis is the first note at ${System.currentTimeMillis()}.\n")

                "Created file: ${notesFile.absolutePath}"
            }
            true
        }

        findPreference("__set_git_append_file__")?.setOnPreferenceClickListener {
            runGit("append content") {
                // A missing file is first seeded with a heading so the appended line is not the
                // first line in the file.
                if (!notesFile.exists()) {
                    notesFile.parentFile?.mkdirs()
                    notesFile.writeText("# Hello\n")
                }
                notesFile.appendText("\n- updated at ${System.currentTimeMillis()}\n")
                "Appended content to ${notesFile.absolutePath}"
            }
            true
        }

        findPreference("__set_git_add__")?.setOnPreferenceClickListener {
            runGit("git add .") {
                // The pattern "." stages new and modified files in the whole tree; deleted files
                // are not removed from the index this way.
                val add = requireRepo()
                    .add()
                    .addFilepattern(".")
                    .call()
                "Added. Tracked changes for: $add"
            }
            true
        }

        findPreference("__set_git_commit__")?.setOnPreferenceClickListener {
            runGit("git commit -m \"update\"") {
                // This local repo shadows the field inside the block, so later calls use the
                // checked non-null value.
                val repo = requireRepo()
                // ensure user identity for commit
                val cfg = repo
                    .repository
                    .config
                // A commit needs an author and committer, so a fixed name and email are written
                // into the repository's own config only when absent.
                if (cfg.getString("user", null, "name").isNullOrEmpty()) {
                    cfg.setString(
                        "user",
                        null,
                        "name",
                        "LeafNote"
                    )
                }
                if (cfg.getString("user", null, "email").isNullOrEmpty()) {
                    cfg.setString(
                        "user",
                        null,
                        "email",
                        "leafnote@local"
                    )
                }
                // Saving writes the values into .git/config, so they persist for later commits and
                // sessions.
                cfg.save()
                val rev = repo
                    .commit()
                    .setMessage(
                        "Update note at ${System.currentTimeMillis()}"
                    )
                    .call()
                "Committed: ${rev.shortHash()}  ${rev.fullMessage.trim()}"
            }
            true
        }

        findPreference("__set_git_reset_hard__")?.setOnPreferenceClickListener {
            runGit("git reset --hard HEAD") {
                // HARD mode resets both index and working tree to HEAD, dropping staged and
                // unstaged edits to tracked files; untracked files stay.
                requireRepo()
                    .reset()
                    .setMode(
                        ResetCommand.ResetType.HARD
                    )
                    .call()
                "Reset hard to HEAD."
            }
            true
        }

        findPreference("__set_git_clean__")?.setOnPreferenceClickListener {
            runGit("git clean -fd") {
                // Without setCleanDirectories(true) only untracked files would be deleted, and
                // untracked folders such as a new notes folder would remain.
                requireRepo()
                    .clean()
                    .setCleanDirectories(true)
                    .call()
                "Cleaned untracked files and directories."
            }
            true
        }

        // ================= Branches =================

        findPreference("__set_git_branch_list__")?.setOnPreferenceClickListener {
            runGit("git branch -a") {
                val repo = requireRepo()
                // ALL lists local and remote-tracking branches together.
                val list = repo.branchList()
                    .setListMode(
                        ListBranchCommand.ListMode.ALL
                    )
                    .call()
                if (list.isEmpty()) "No branches." else {
                    // getBranch returns the short name, so it matches local names after the
                    // refs/heads/ prefix is stripped and gets the star.
                    val current = repo
                        .repository
                        .branch
                    buildString {
                        // Remote refs keep their remote name, for example refs/remotes/origin/dev
                        // becomes origin/dev.
                        list.forEach { ref ->
                            val name = ref.name
                                .removePrefix("refs/heads/")
                                .removePrefix("refs/remotes/")
                            appendLine(if (name == current) "* $name" else "  $name")
                        }
                    }
                }
            }
            true
        }

        findPreference("__set_git_branch_create__")?.setOnPreferenceClickListener {
            runGit("git branch dev") {
                // Branches from HEAD without switching to it; a second click fails because dev
                // already exists.
                val ref = requireRepo()
                    .branchCreate()
                    .setName("dev")
                    .call()
                "Created branch dev -> ${ref.name}"
            }
            true
        }

        findPreference("__set_git_checkout_master__")?.setOnPreferenceClickListener {
            runGit("git checkout master") {
                // Fails unless a local branch named master exists, which depends on the default
                // branch name used at init.
                requireRepo()
                    .checkout()
                    .setName("master")
                    .call()
                "Checked out master."
            }
            true
        }

        findPreference("__set_git_branch_delete__")?.setOnPreferenceClickListener {
            runGit("git branch -D dev") {
                // Force deletes dev even if it has commits not merged into the current branch.
                requireRepo()
                    .branchDelete()
                    .setBranchNames("dev")
                    .setForce(true)
                    .call()
                "Deleted branch dev."
            }
            true
        }

        // ================= Tags =================

        findPreference("__set_git_tag_list__")?.setOnPreferenceClickListener {
            runGit("git tag") {
                val tags = requireRepo()
                    .tagList()
                    .call()
                // Stripping refs/tags/ leaves names such as v1.0, one per line.
                if (tags.isEmpty()) "No tags." else tags.joinToString("\n") {
                    it.name.removePrefix(
                        "refs/tags/"
                    )
                }
            }
            true
        }

        findPreference("__set_git_tag_create__")?.setOnPreferenceClickListener {
            runGit("git tag v1.0") {
                // Setting a message makes this an annotated tag pointing at HEAD.
                val tag = requireRepo()
                    .tag()
                    .setName("v1.0")
                    .setMessage(
                        "Release v1.0"
                    )
                    .call()
                "Created tag v1.0 -> ${tag.name}"
            }
            true
        }

        findPreference("__set_git_tag_delete__")?.setOnPreferenceClickListener {
            runGit("git tag -d v1.0") {
                requireRepo()
                    .tagDelete()
                    .setTags("v1.0")
                    .call()
                "Deleted tag v1.0."
            }
            true
        }

        // ================= Remotes (config-level only, no network) =================

        findPreference("__set_git_remote_add__")?.setOnPreferenceClickListener {
            runGit("git remote add origin <url>") {
                // Writes the url and fetch refspec into the config file only; no fetch or network
                // access happens.
                val cfg = requireRepo()
                    .repository
                    .config
                cfg.setString(
                    "remote",
                    "origin",
                    "url",
                    "https://example.com/leafnote/notes.git"
                )
                // The refspec maps every remote branch to refs/remotes/origin, the layout git
                // clone writes.
                cfg.setString(
                    "remote",
                    "origin",
                    "fetch",
                    "+refs/heads/*:refs/remotes/origin/*"
                )
                cfg.save()
                "Remote 'origin' configured (example.com)."
            }
            true
        }

        findPreference("__set_git_remote_list__")?.setOnPreferenceClickListener {
            runGit("git remote -v") {
                val cfg = requireRepo()
                    .repository
                    .config
                // Each subsection of the remote section is one remote name, such as origin.
                val section = cfg.getSubsections("remote")
                if (section.isEmpty()) "No remotes." else buildString {
                    section.forEach { name ->
                        val url = cfg.getString("remote", name, "url")
                        // Without a pushurl, pushes would use the fetch url, so that is shown as
                        // the push target.
                        val push = cfg.getString("remote", name, "pushurl") ?: url
                        appendLine("$name  fetch -> $url")
                        appendLine("$name  push   -> $push")
                    }
                }
            }
            true
        }
    }

    override fun onDestroyView() {
        // Closing before nulling means a later view creation opens the repository fresh.
        repo?.close()
        repo = null
        openedRepository?.close()
        openedRepository = null
        super.onDestroyView()
    }

    // ---------------- Helpers ----------------

    private fun runGit(
        cmd: String,
        block: () -> String
    ) {
        // Results arrive on the main thread so the toast, summary and dialog are updated there,
        // while the JGit work itself runs on IO.
        GlobalScope.launch(Dispatchers.Main) {
            val output = withContext(Dispatchers.IO) {
                try {
                    val result = block()
                    // Runs only when the block succeeds, so a failed command leaves the shown path
                    // and branch as they were.
                    refreshRepoInfo()
                    LogUtils.d("git $cmd ->\n$result")
                    result
                } catch (e: Throwable) {
                    // A message-less exception falls back to its class name, so the output is
                    // never just "Failed: null".
                    val msg = e.message ?: e.javaClass.simpleName
                    LogUtils.d("git $cmd failed: $msg")
                    "Failed: $msg"
                }
            }

            // short output goes to a toast, longer output to an info dialog
            if (output.length < 80) {
                ToastUtils.show(output)
            } else {
                // The status summary is set only for dialog output, so short results and short
                // failures leave it unchanged.
                findPreference("__set_git_test_status__")
                    ?.setSummary(if (output.startsWith("Failed: ")) "$cmd failed" else "$cmd succeeded")

                showInfoListDialog(
                    getSupportFragmentManager(),
                    cmd,
                    output.lines()
                        .filterNot { it.isBlank() }
                        .map { line ->
                            val idx = line.indexOf(':')
                            // The colon must sit between index 1 and 29: "Branch           : dev"
                            // splits at 17 into key "Branch" and value "dev", while a line without
                            // a colon, where indexOf gives -1, becomes a bullet.
                            if (idx in 1 until 30) {
                                InfoItem(
                                    line.substring(0, idx).trim(),
                                    line.substring(idx + 1).trim()
                                )
                            } else {
                                InfoItem("•", line.trim())
                            }
                        }
                )
            }
        }
    }

    private fun refreshRepoInfo() {
        // Launched on Main because it is also called from the IO block in runGit and touches
        // preferences.
        GlobalScope.launch(Dispatchers.Main) {
            val repoPref = findPreference("__set_git_repo_path__")
            val branchPref = findPreference(
                "__set_git_current_branch__"
            )
            // Both summaries get the same fixed text while no repository is held.
            if (repo == null) {
                repoPref
                    ?.setSummary("尚未初始化")
                branchPref
                    ?.setSummary("尚未初始化")
            } else {
                repoPref
                    ?.setSummary(gitDir.absolutePath)
                branchPref
                    ?.setSummary(
                        try {
                            // getBranch can return null, for example without a HEAD, and then
                            // falls back to "HEAD".
                            repo?.repository?.branch ?: "HEAD"
                        } catch (t: Throwable) {
                            "HEAD (detached)"
                        }
                    )
            }
        }
    }

    private fun requireRepo(): Git {
        // error throws IllegalStateException, which runGit catches and shows with its message.
        return repo
            ?: error("请先点击 [Git Init] 初始化仓库。")
    }

    private fun openRepo() {
        val gitFile = File(gitDir, GIT_DIR_NAME)
        // setMustExist(true) makes build throw if the .git folder is not a valid repository
        // instead of creating one.
        val r = FileRepositoryBuilder()
            .setGitDir(gitFile)
            .setMustExist(true)
            .build()
        // Both fields are set only after build succeeds, so a failure leaves repo null.
        repo = Git(r)
        openedRepository = r
    }

    private fun openRepoIfExists() {
        if (repo != null) return
        val gitFile = File(gitDir, GIT_DIR_NAME)
        // Skips opening when no .git exists, leaving creation to the init button.
        if (!gitFile.exists()) return
        try {
            openRepo()
        } catch (t: Throwable) {
            // A broken repository is only logged, so the screen still opens and shows the
            // uninitialized state.
            LogUtils.d("open git failed: ${t.message}")
        }
    }

    private fun RevCommit.shortHash(): String {
        // A commit name is the 40-character hex id, so taking the first 7 gives the usual
        // abbreviated form.
        return name.substring(0, 7)
    }

    override fun getXmlRes() = R.xml.setting_debug_git

    companion object {
        private const val GIT_DIR_NAME = ".git"
    }
}
