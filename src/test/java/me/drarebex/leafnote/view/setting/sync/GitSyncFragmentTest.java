/*
 * Drives the Git sync settings page under Robolectric against real JGit repositories on disk. The
 * work tree is the app's notes root, and its origin remote is a bare repository in a temporary
 * folder. The first test clicks the commit and push rows, then proves the push happened by
 * resolving the branch in the bare repository and by cloning it. The second test opens a
 * repository with no commits and checks the branch summary, the last-commit summary and the log
 * dialog. Page state is read only after waitFor sees it, and dropRepository clears the notes root
 * after each test.
 */
package me.drarebex.leafnote.view.setting.sync;

import static me.drarebex.leafnote.view.DrawerJobsTest.find;
import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static me.drarebex.leafnote.view.setting.SettingsTest.click;
import static me.drarebex.leafnote.view.setting.SettingsTest.open;
import static me.drarebex.leafnote.view.setting.SettingsTest.page;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.DialogFragment;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.lib.StoredConfig;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.extensions.ResourceUtils;
import kotlin.io.FilesKt;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.impl.NoteFileUtils;
import me.drarebex.leafnote.view.FragmentContainer;
import me.drarebex.leafnote.view.MainActivity;

/** The Git sync page (job F6): its commit and push rows put the notes of the work tree into the remote repository. */
@RunWith(RobolectricTestRunner.class)
public class GitSyncFragmentTest {

    /**
     * Holds the bare remote and the clone; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void dropRepository() {
        // The work tree is the shared notes root, not a temporary folder, so its .git and the test
        // note are removed here. Otherwise the next test would find a repository that already has
        // a commit and an origin, and the test for an empty log expects none.
        FilesKt.deleteRecursively(new File(NoteFileUtils.getRootPath(), ".git"));
        new File(NoteFileUtils.getRootPath(), "pushed.md").delete();
    }

    @Test
    public void committedNoteIsPushedToTheRemote() throws Exception {
        File work = new File(NoteFileUtils.getRootPath());
        File remote = tmp.newFolder("remote.git");
        // A bare repository has no work tree, so it accepts a push to any branch. It is closed at
        // once because the test needs only its path.
        Git.init().setBare(true).setDirectory(remote).call().close();
        // The note is written before the commit row is clicked, so it is in the work tree when the
        // page commits.
        Files.write(new File(work, "pushed.md").toPath(), "# pushed\nfrom the git page".getBytes(StandardCharsets.UTF_8));
        try (Git git = Git.init().setDirectory(work).call()) {
            StoredConfig config = git.getRepository().getConfig();
            // The push row sends to this origin entry. JGit accepts a local path as the remote
            // URL.
            config.setString("remote", "origin", "url", remote.getAbsolutePath());
            config.save();
        }

        FragmentContainer page = open(FragmentContainer.create(GitSyncFragment.class, R.string.stringIdSyncTitle)
                .toIntent(Robolectric.buildActivity(MainActivity.class).setup().get()));
        click(page, "__git_action_commit__");
        // The push is clicked only after the status row reports that the first action ended well,
        // so the two actions never overlap.
        waitFor(() -> done(page, R.string.wb));
        click(page, "__git_action_push__");
        waitFor(() -> done(page, R.string.Cb));
        // A master ref in the bare repository shows that the push created the branch. resolves
        // gives false rather than throwing if the repository cannot be opened.
        assertTrue(resolves(remote, "refs/heads/master"));

        File clone = tmp.newFolder("clone");
        // Cloning through a file URI and reading pushed.md proves that the pushed commit holds the
        // note's exact text, not only a ref.
        Git.cloneRepository().setURI(remote.toURI().toString()).setDirectory(clone).call().close();
        assertEquals("# pushed\nfrom the git page", new String(Files.readAllBytes(new File(clone, "pushed.md").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void repositoryWithoutCommitsShowsItsBranchAndAnEmptyLog() throws Exception {
        File work = new File(NoteFileUtils.getRootPath());
        String branch;
        try (Git git = Git.init().setDirectory(work).call()) {
            StoredConfig config = git.getRepository().getConfig();
            config.setString("remote", "origin", "url", tmp.newFolder("remote.git").getAbsolutePath());
            config.save();
            // getBranch names the branch HEAD points to even before any commit, so the test
            // compares against whatever branch name JGit chose at init rather than a fixed one.
            branch = git.getRepository().getBranch();
        }

        FragmentContainer page = open(FragmentContainer.create(GitSyncFragment.class, R.string.stringIdSyncTitle)
                .toIntent(Robolectric.buildActivity(MainActivity.class).setup().get()));
        // The branch row's summary starts out null and is filled later, so the test waits for it
        // before reading.
        waitFor(() -> page(page).findPreference("__git_branch__").getSummary() != null);
        assertEquals(branch, summary(page, "__git_branch__"));
        // With no commits, the last-commit row is expected to show the rc string.
        assertEquals(ResourceUtils.getString(R.string.rc), summary(page, "__git_last_commit__"));

        click(page, "__git_action_log__");
        // The log dialog is added through the fragment manager under the tag "info-list-dialog"
        // and appears only after the click has been handled.
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("info-list-dialog") != null);
        DialogFragment log = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("info-list-dialog");
        assertNotNull("commit log shown", log);
        // find searches the dialog window's view tree for the mc text, which is what the log shows
        // for a repository without commits.
        assertNotNull(find(log.getDialog().getWindow().getDecorView(), ResourceUtils.getString(R.string.mc)));
    }

    private static String summary(FragmentContainer page, String key) {
        // String.valueOf turns a null summary into "null", so a missing summary fails the equality
        // check instead of throwing.
        return String.valueOf(page(page).findPreference(key).getSummary());
    }

    /** The page's status row tells that the action of this title has ended well. */
    private static boolean done(FragmentContainer page, int title) {
        // Exact text equality: a status that is still running, or that names another action, gives
        // false, and waitFor keeps polling.
        CharSequence status = page(page).findPreference("__git_exec_status__").getSummary();
        return ResourceUtils.formatString(R.string.xb, ResourceUtils.getString(title)).equals(String.valueOf(status));
    }

    private static boolean resolves(File dir, String ref) {
        // Both the Git and the Repository handles are closed. Any exception, such as a folder that
        // is not a repository, yields false.
        try (Git git = Git.open(dir); Repository repo = git.getRepository()) {
            return repo.resolve(ref) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
