/*
 * Covers rename and delete from a note's long-press menu. Each test opens a NoteListScreen on a
 * fresh file, uses openMenuItem to long-press its row and find the entry titled for the wanted id,
 * then confirms the follow-up dialog through its OK button and waits for the change on disk.
 */
package me.drarebex.leafnote.view.homepage;

import static me.drarebex.leafnote.view.homepage.NoteListScreen.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.extensions.ResourceUtils;
import app.menu.SettingItemBase;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.MenuDataProvider;
import me.drarebex.leafnote.model.Note;

/** A long press on a note in the list opens its options menu (the app's own items); rename and delete act on the file (jobs D1, D2). */
@RunWith(RobolectricTestRunner.class)
public class NoteOptionsMenuTest {

    static TextView openMenuItem(NoteListScreen screen, int id) throws Exception {
        screen.row.performLongClick();
        // The Note is built from the file itself, and the item list for it supplies the title. If
        // no item has the id, title stays null and the lookup matches the first TextView in any
        // dialog.
        Note note = Note.Companion.from(screen.file, null);
        String title = null;
        for (SettingItemBase item : MenuDataProvider.INSTANCE.getNoteOptionItems(false, note)) {
            if (item.getId() == id) title = item.getTitle().toString();
        }
        String wanted = title;
        waitFor(() -> screen.dialogText(wanted) != null);
        return screen.dialogText(wanted);
    }

    @Test
    public void renameThroughTheMenuRenamesTheFile() throws Exception {
        NoteListScreen screen = new NoteListScreen("old name.md", "a note to rename");
        openMenuItem(screen, MenuDataProvider.OPTION_RENAME).performClick();
        waitFor(() -> screen.dialogText("OK") != null);

        // The name field is found by its current text, the old file name, within the OK button's
        // window.
        EditText name = (EditText) NoteListScreen.find(screen.dialogText("OK").getRootView(), "old name.md");
        name.setText("new name.md");
        screen.dialogText("OK").performClick();

        File renamed = new File(screen.file.getParentFile(), "new name.md");
        waitFor(renamed::exists);
        assertTrue(renamed.exists());
        assertFalse(screen.file.exists());
        Thread.sleep(500); // the rename's callback follows the move, on the main thread
        shadowOf(Looper.getMainLooper()).idle();
        // The latest toast must not be the save-failed message. With no toast at all the text is
        // null, and the check passes.
        assertNotEquals(ResourceUtils.getString(R.string.stringIdSaveFailed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteThroughTheMenuRemovesTheFile() throws Exception {
        NoteListScreen screen = new NoteListScreen("to delete.md", "a note to delete");
        openMenuItem(screen, MenuDataProvider.OPTION_DELETE).performClick();
        waitFor(() -> screen.dialogText("OK") != null);
        screen.dialogText("OK").performClick();

        // Deletion happens off the click, so the test polls until the file is gone.
        waitFor(() -> !screen.file.exists());
        assertFalse(screen.file.exists());
    }
}
