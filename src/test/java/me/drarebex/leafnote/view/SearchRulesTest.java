/*
 * Tests SearchManager's matching against notes written to disk and registered in NotesRepo.
 * startMain waits for the repo's first load, and note writes a .md file and waits until the repo
 * knows it. search runs SearchManager.query, collects results until the finish callback, and keys
 * them by file name in a sorted TreeMap so that the string form is stable. In the expected
 * strings, a note that matches only by name has an empty list of lines. Settings live in the
 * shared current configuration, so @After restores the defaults.
 */
package me.drarebex.leafnote.view;

import static me.drarebex.leafnote.view.DrawerJobsTest.find;
import static me.drarebex.leafnote.view.DrawerJobsTest.startNext;
import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.notes.repo.NotesRepo;
import kotlin.Unit;
import loader.Chain;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.SearchManager;
import me.drarebex.leafnote.model.Folder;

/** The rules of search (job E1): which lines and names match, the case and folder settings, and a search that finds nothing. */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {
    /**
     * The repository every helper and test here works through.
     */
    private final NotesRepo repo = NotesRepo.Companion.getInstance();

    /** The settings the search options dialog sets; the next test starts with the defaults again. */
    @After
    public void defaultSettings() {
        SearchManager.Configuration configuration = SearchManager.getCurrentConfiguration();
        configuration.setIgnoreCase(false);
        configuration.setTitleOnly(false);
        configuration.setSearchFolder(null);
    }

    @Test
    public void matchingFollowsTheCaseAndTitleSettingsAndSkipsPicturesAndCodeFences() throws Exception {
        startMain();
        Folder root = repo.getCurrentFolder();
        note(root, "pantry-list", "Kumquat jam\n![kumquat](kumquat.png)\n```kumquat\n```\n");
        note(root, "kumquat-ideas", "nothing about the fruit");
        SearchManager.Configuration configuration = SearchManager.getCurrentConfiguration();

        // Case matters by default: "Kumquat jam" misses, and the picture line and the fence line
        // both contain lowercase kumquat but are not reported, so only kumquat-ideas matches, by
        // its name, with no lines.
        assertEquals("{kumquat-ideas.md=[]}", search("kumquat").toString());
        configuration.setIgnoreCase(true);
        // With case ignored, pantry-list joins with only its "Kumquat jam" line; the picture and
        // fence lines stay out.
        assertEquals("{kumquat-ideas.md=[], pantry-list.md=[Kumquat jam]}", search("kumquat").toString());
        configuration.setTitleOnly(true);
        // Title-only drops body matches, leaving the name match alone.
        assertEquals("{kumquat-ideas.md=[]}", search("kumquat").toString());
    }

    @Test
    public void searchStaysInTheChosenFolder() throws Exception {
        startMain();
        Folder root = repo.getCurrentFolder();
        // The folder is made under root with empty note and subfolder lists.
        Folder folder = new Folder("larder", "", 0L, new CopyOnWriteArrayList<>(), new CopyOnWriteArrayList<>(), null, root);
        repo.createFolder(folder, created -> Unit.INSTANCE, message -> Unit.INSTANCE);
        // The folder must be registered before a note is written into it, so the wait uses
        // findFolder on its full path.
        waitFor(() -> repo.findFolder(new File(root.getPath(), "larder").getPath()) != null);
        note(folder, "inside", "a jar of medlar jelly");
        note(root, "outside", "a basket of medlar fruit");

        SearchManager.getCurrentConfiguration().setSearchFolder(folder.getPath());
        // outside.md also contains "medlar" but lies outside the chosen folder, so only inside.md
        // is returned.
        assertEquals("{inside.md=[a jar of medlar jelly]}", search("medlar").toString());
    }

    @Test
    public void aSearchThatFindsNothingShowsTheNoResultMessage() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Sending ACTION_SEARCH to the running home screen opens the search page, which startNext
        // returns.
        controller.newIntent(new Intent(MainActivity.ACTION_SEARCH));
        AppCompatActivity page = startNext(controller.get());
        SearchFragment search = (SearchFragment) page.getSupportFragmentManager().getFragments().get(0);
        // The query is submitted as if typed into the search box.
        search.onQueryTextSubmit("zqxv-matches-nothing");

        String message = page.getString(R.string.search_empty_result_title);
        // The empty-result title is looked up by its text inside the search page's view.
        waitFor(() -> find(search.requireView(), message) != null);
        assertNotNull(find(search.requireView(), message));
        RecyclerView list = search.requireView().findViewById(R.id.rv);
        // The result list must stay empty next to the message.
        assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }

    /** Starts the home screen and waits for the notes to be loaded. */
    private void startMain() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        AtomicReference<Chain.State> state = new AtomicReference<>();
        // The listener keeps the last state the repo reports; FINISHED means the first load is
        // done.
        repo.addListener(state::set, true);
        waitFor(() -> state.get() == Chain.State.FINISHED);
    }

    /** Writes the note [name].md into [folder] and has the repository take it in, as the note creators do. */
    private void note(Folder folder, String name, String text) throws Exception {
        File file = new File(folder.getPath(), name + ".md");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // createNote takes the bare file name and the folder, and the file must already be on
        // disk.
        repo.createNote(file.getName(), folder, () -> Unit.INSTANCE, message -> Unit.INSTANCE);
        waitFor(() -> repo.findNote(file.getPath()) != null);
    }

    /** What the search page's view model runs: the found notes by file name, with the matching lines. */
    private static TreeMap<String, String> search(String text) throws Exception {
        List<SearchManager.QueryResult> found = new CopyOnWriteArrayList<>();
        AtomicBoolean finished = new AtomicBoolean();
        // CopyOnWriteArrayList and AtomicBoolean let the callbacks write safely from whatever
        // thread the query uses; the second callback marks the end.
        SearchManager.query(text, result -> { found.add(result); return Unit.INSTANCE; }, () -> { finished.set(true); return Unit.INSTANCE; });
        waitFor(finished::get);
        TreeMap<String, String> byName = new TreeMap<>();
        // The map is keyed by file name, so two results for the same name keep only the last; the
        // sections print as a list such as "[Kumquat jam]".
        for (SearchManager.QueryResult result : found) byName.put(new File(result.getNote().getPath()).getName(), result.getSections().toString());
        return byName;
    }
}
