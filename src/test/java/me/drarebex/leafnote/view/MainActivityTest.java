/*
 * Checks the home screen's input panel: text typed there and sent becomes a note file in the
 * repo's current folder and one more row in the home list. The test waits for the list to load,
 * takes the row count, sends, waits until the panel is empty, scans the folder's files for one
 * ending in the text, then waits for the count to grow by one.
 */
package me.drarebex.leafnote.view;

import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.notes.repo.NotesRepo;
import me.drarebex.leafnote.R;

/** The home screen (job B1): the input panel's send button saves its text as a note in the current folder. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void sendSavesThePanelTextAsANoteAndListsIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        // The baseline is taken only after the first load has filled the list, so it does not
        // count rows that arrive later.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        int before = list.getAdapter().getItemCount();
        EditText panel = activity.findViewById(R.id.et);

        panel.setText("hello from the panel");
        activity.findViewById(R.id.iv_send).performClick();

        // The panel emptying is taken as the sign that sending has finished.
        waitFor(() -> panel.length() == 0);
        File folder = new File(NotesRepo.Companion.getInstance().getCurrentFolder().getPath());
        boolean saved = false;
        for (File file : folder.listFiles()) {
            // Only the ending is compared, so text the note file may carry before the body does
            // not matter; |= keeps saved true once any file matches, and directories are skipped.
            saved |= file.isFile() && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).endsWith("hello from the panel");
        }
        assertTrue(saved);
        // The new row appears on a later update than the file, so the count is waited for before
        // asserting.
        waitFor(() -> list.getAdapter().getItemCount() == before + 1);
        assertEquals(before + 1, list.getAdapter().getItemCount());
    }
}
