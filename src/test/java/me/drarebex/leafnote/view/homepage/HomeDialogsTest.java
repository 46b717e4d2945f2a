/*
 * Two tests open dialogs from the home list, and the class also exports root and click, which
 * other test classes use to press dialog buttons by their text. The first long-presses a folder
 * row and picks the create-child item by the title the menu provider gives it. It then presses OK
 * with an empty name, expecting the dialog to stay and no directory to appear, and presses again
 * after typing a name, expecting the directory. The second opens a note's info dialog, lays its
 * list out tall enough to bind every row and compares the modified row with the file's time
 * formatted by the expected pattern.
 */
package me.drarebex.leafnote.view.homepage;

import static me.drarebex.leafnote.view.setting.SettingsTest.findType;
import static me.drarebex.leafnote.view.DrawerJobsTest.find;
import static me.drarebex.leafnote.view.DrawerJobsTest.idle;
import static me.drarebex.leafnote.view.DrawerJobsTest.rowAt;
import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.menu.SettingItemBase;
import eltetro.ListItem;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.model.MenuDataProvider;
import me.drarebex.leafnote.view.HomeBrowseTest;
import me.drarebex.leafnote.view.MainActivity;

/** Dialogs a long press in the home list opens: the new-folder dialog refuses an empty name (D15); the note info shows its times by the app's pattern (D7). */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {

    @Test
    public void newFolderDialogRefusesAnEmptyName() throws Exception {
        MainActivity main = HomeBrowseTest.startWithFolder("Box");
        RecyclerView list = HomeBrowseTest.shownList(main);
        int row = HomeBrowseTest.indexOf(list, "Box");
        // The Folder comes from the adapter's item at the pressed row, so its path and its menu
        // items match what the row shows.
        Folder box = ((ListItem) ((NotesAdapter) list.getAdapter()).getData().get(row)).getFolder();
        rowAt(list, row).performLongClick();
        // The long-press menu and the folder creator are added to the container fragment's child
        // manager, not to the activity's manager.
        FragmentManager fm = main.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager();
        // Waits for the options menu to be added; its dialog is taken below as the first child
        // fragment.
        waitFor(() -> fm.getFragments().size() > 0);
        String create = null;
        // The button text is looked up from the provider so the test follows the app's strings. If
        // no item carries the id, create stays null.
        for (SettingItemBase item : MenuDataProvider.INSTANCE.getFolderOptionItems(box)) {
            if (item.getId() == MenuDataProvider.OPTION_CREATE_CHILD) create = item.getTitle().toString();
        }
        click(root((DialogFragment) fm.getFragments().get(0)), create);
        waitFor(() -> fm.findFragmentByTag("folder-creator") != null);
        View creator = root((DialogFragment) fm.findFragmentByTag("folder-creator"));
        String ok = main.getString(android.R.string.ok);

        click(creator, ok);
        // After OK with an empty name, the creator must still be added, meaning the dialog refused
        // to close.
        assertTrue(fm.findFragmentByTag("folder-creator").isAdded());
        // An empty name must not have made any subdirectory inside the folder.
        assertEquals(0, new File(box.getPath()).listFiles(File::isDirectory).length);

        findType(creator, EditText.class).setText("Inner");
        click(creator, ok);
        // The directory is made asynchronously, so the test polls for it before asserting.
        waitFor(() -> new File(box.getPath(), "Inner").isDirectory());
        assertTrue(new File(box.getPath(), "Inner").isDirectory());
    }

    @Test
    public void noteInfoShowsTheModifiedTimeByThePattern() throws Exception {
        NoteListScreen screen = new NoteListScreen("info.md", "a note to look at");
        NoteOptionsMenuTest.openMenuItem(screen, MenuDataProvider.OPTION_INFO).performClick();
        FragmentManager fm = screen.main.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager();
        waitFor(() -> fm.findFragmentByTag("info-list-dialog") != null);
        // The rows below the dialog's height are laid out once the list is as tall as all of them.
        RecyclerView rows = findType(root((DialogFragment) fm.findFragmentByTag("info-list-dialog")), RecyclerView.class);
        // An exact 1080×20000 px spec makes the list tall enough that every row is bound,
        // including the modified-time row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        // The expected text uses the configuration's first locale, so the month and day digits
        // match what the app formats for the same locale.
        String shown = new SimpleDateFormat("yyyy-MM-dd HH:mm", screen.main.getResources().getConfiguration().getLocales().get(0))
                .format(new Date(screen.file.lastModified()));
        TextView label = (TextView) find(rows, screen.main.getString(R.string.stringIdModified));
        // The value view b4 sits in the same row layout as the label, so it is found through the
        // label's parent.
        assertEquals(shown, ((TextView) ((ViewGroup) label.getParent()).findViewById(R.id.b4)).getText().toString());
    }

    /**
     * The dialog must be showing: its window's decor view is the root in which button and row
     * texts are searched.
     */
    public static View root(DialogFragment dialog) {
        return dialog.getDialog().getWindow().getDecorView();
    }

    /**
     * The matched view is often a text inside a clickable row, so the walk climbs parents until
     * one has a click listener. idle then runs the main-looper work that the click posted.
     */
    public static void click(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }
}
