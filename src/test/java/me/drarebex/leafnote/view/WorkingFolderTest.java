package me.drarebex.leafnote.view;

import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static me.drarebex.leafnote.view.HomeBrowseTest.indexOf;
import static me.drarebex.leafnote.view.HomeBrowseTest.shownList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextSwitcher;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

import app.image3.WorkingFolderStore;
import app.notes.repo.NotesRepo;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.utils.store.KV;

/** The folder picked in the home folder switcher is kept in KV and is the home folder again after a restart (job A3). */
@RunWith(RobolectricTestRunner.class)
public class WorkingFolderTest {

    @Before
    public void freshStore() throws Exception {
        restartStore();
    }

    @After
    public void forget() {
        WorkingFolderStore.instance.clear();
    }

    @Test
    public void pickedFolderIsTheHomeFolderAfterARestart() throws Exception {
        MainActivity main = HomeBrowseTest.startWithFolder("Desk");
        Folder desk = NotesRepo.Companion.getInstance().findFolder(new File(NotesRepo.Companion.getInstance().getCurrentFolder().getPath(), "Desk").getPath());
        // What the folder switcher runs with the picked folder.
        new SelectWorkingFolder(MainActivity.getSelectedFolder(main), main).invoke(desk, 0);

        restartStore();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> indexOf(shownList(again), "plan") >= 0);
        assertTrue(indexOf(shownList(again), "plan") >= 0);
        assertEquals("Desk", ((TextView) ((TextSwitcher) again.findViewById(R.id.tv_folder)).getCurrentView()).getText().toString());
    }

    /** KV opens its file anew, as at an app start. */
    private static void restartStore() throws Exception {
        Field instance = KV.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
