/*
 * Drives the home screen under Robolectric to check folder browsing: the info line on a folder
 * row, opening a folder by tapping its row or by picking it in the folder switcher dialog, and
 * going back to the parent list. startWithFolder builds MainActivity and waits until NotesRepo
 * reports Chain.State.FINISHED. It then creates a folder under the current one, writes the note
 * "plan.md" into it and registers it, so every test starts from that state. shownList reads the
 * list of whichever fragment is in the container, and indexOf finds a row by folder name or note
 * file name. Together they let the assertions tell which list is showing. The picked folder stays
 * in WorkingFolderStore, so the @After step clears it.
 */
package me.drarebex.leafnote.view;

import static me.drarebex.leafnote.view.DrawerJobsTest.find;
import static me.drarebex.leafnote.view.DrawerJobsTest.idle;
import static me.drarebex.leafnote.view.DrawerJobsTest.rowAt;
import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.blur.MenuDialog;
import app.image3.WorkingFolderStore;
import app.notes.repo.NotesRepo;
import eltetro.ListItem;
import kotlin.Unit;
import loader.Chain;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.R;

/** Browsing on the home screen (job A3): a folder row tells what the folder holds; a folder opened from the list or picked in the folder switcher lists its notes. */
@RunWith(RobolectricTestRunner.class)
public class HomeBrowseTest {

    /** The picked folder is kept as the home folder; the next test starts at the root again. */
    @After
    public void forgetPickedFolder() {
        WorkingFolderStore.instance.clear();
    }

    @Test
    public void tappingAFolderRowListsItsNotesAndBackReturns() throws Exception {
        MainActivity main = startWithFolder("Trip");
        RecyclerView list = shownList(main);
        // The folder holds only the note plan.md, so the expected info text is the
        // folderInfoFormat string filled with 1, 0 and 0.
        TextView info = rowAt(list, indexOf(list, "Trip")).findViewById(R.id.infoText);
        assertEquals(main.getString(R.string.folderInfoFormat, 1, 0, 0), info.getText().toString());
        rowAt(list, indexOf(list, "Trip")).performClick();
        // Checking that shownList returns a different RecyclerView confirms that a new fragment
        // replaced the container and the old list was not merely refreshed; the note row then
        // shows that it lists the folder's contents.
        waitFor(() -> shownList(main) != list && indexOf(shownList(main), "plan") >= 0);
        assertTrue(indexOf(shownList(main), "plan") >= 0);

        // Back must pop to the parent list, where the folder row shows again.
        main.onBackPressed();
        waitFor(() -> indexOf(shownList(main), "Trip") >= 0);
        assertTrue(indexOf(shownList(main), "Trip") >= 0);
    }

    @Test
    public void folderSwitcherShowsThePickedFolder() throws Exception {
        MainActivity main = startWithFolder("Work");
        // The folder label opens the switcher as a MenuDialog fragment tagged
        // "note_list_selector", and idle() runs before the tag lookup.
        main.findViewById(R.id.tv_folder).performClick();
        idle();
        MenuDialog picker = (MenuDialog) main.getSupportFragmentManager().findFragmentByTag("note_list_selector");
        // find returns the view showing the text "Work", but the click handler may belong to an
        // ancestor, so the loop climbs parents until one has an OnClickListener.
        View label = find(picker.getDialog().getWindow().getDecorView(), "Work");
        while (!label.hasOnClickListeners()) label = (View) label.getParent();
        label.performClick();
        waitFor(() -> indexOf(shownList(main), "plan") >= 0);
        assertTrue(indexOf(shownList(main), "plan") >= 0);
        // Once the folder is picked, the list shows its contents, so the folder's own row is gone
        // and indexOf returns -1.
        assertEquals(-1, indexOf(shownList(main), "Work"));
    }

    /** Starts the home screen, then makes the folder [name] holding the note "plan" through the repository calls of the folder and note creators. */
    public static MainActivity startWithFolder(String name) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AtomicReference<Chain.State> state = new AtomicReference<>();
        NotesRepo repo = NotesRepo.Companion.getInstance();
        // The listener keeps the last state the repo reports; waiting for FINISHED makes sure the
        // first load is done before a folder is added.
        repo.addListener(state::set, true);
        waitFor(() -> state.get() == Chain.State.FINISHED);
        // The folder starts with empty note and subfolder lists, and its parent is the repo's
        // current folder, so it appears in the home list.
        Folder folder = new Folder(name, "", 0L, new CopyOnWriteArrayList<>(), new CopyOnWriteArrayList<>(), null, repo.getCurrentFolder());
        repo.createFolder(folder, created -> Unit.INSTANCE, message -> Unit.INSTANCE);
        // Waiting for the folder's row first means the folder exists before the note file is
        // written into its path.
        waitFor(() -> indexOf(shownList(main), name) >= 0);
        // The file is written to disk first, and createNote then registers it by bare file name
        // and target folder.
        Files.write(new File(folder.getPath(), "plan.md").toPath(), "# plan\nthings to do".getBytes(StandardCharsets.UTF_8));
        repo.createNote("plan.md", folder, () -> Unit.INSTANCE, message -> Unit.INSTANCE);
        // findNote is given the full path, so a non-null result means the repo knows this exact
        // file.
        waitFor(() -> repo.findNote(new File(folder.getPath(), "plan.md").getPath()) != null);
        idle();
        return main;
    }

    /**
     * Looks up R.id.rv inside the fragment currently in R.id.container, so after navigation it
     * returns the new fragment's list; requireView throws if that fragment has no view.
     */
    public static RecyclerView shownList(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(R.id.rv);
    }

    /**
     * Returns the data index of the first item that is a folder with this name, or a note whose
     * path ends in the separator plus name plus ".md", else -1. The separator keeps "plan" from
     * matching ".../myplan.md".
     */
    public static int indexOf(RecyclerView list, String name) {
        List<?> items = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            ListItem item = (ListItem) items.get(i);
            if (item.getFolder() != null && name.equals(item.getFolder().getName())) return i;
            if (item.getNote() != null && item.getNote().getPath().endsWith(File.separator + name + ".md")) return i;
        }
        return -1;
    }
}
