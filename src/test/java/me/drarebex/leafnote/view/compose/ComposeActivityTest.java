/*
 * Opens the note editor the way the main activity does and checks what it writes to the current
 * notes folder. Each test starts MainActivity, either clicking its add button or handing it a
 * share intent. editorStartedBy then takes the next activity it started, builds ComposeActivity
 * from that intent and runs settle so the note loads. Saved results are read back from the
 * folder's files through notesText, and drafts from the list on the page the history button
 * starts. Later tests list the same folder, so the image test removes what it creates.
 */
package me.drarebex.leafnote.view.compose;

import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.notes.repo.NotesRepo;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.Draft;
import me.drarebex.leafnote.view.FragmentContainer;
import me.drarebex.leafnote.view.ImageScreensTest;
import me.drarebex.leafnote.view.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

/** The editor: opened as the home screen opens it, what is typed is written to the note's file on back (C1), shared text and images arrive in it (B3), an unsaved edit is kept as a draft (C8). */
@RunWith(RobolectricTestRunner.class)
public class ComposeActivityTest {

    @Test
    public void fabOpensTheEditorAndBackWritesTheTypedNote() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        File folder = new File(NotesRepo.Companion.getInstance().getCurrentFolder().getPath());
        // Counting files first lets the test tell one new file apart from notes that other tests
        // left behind.
        int filesBefore = folder.listFiles().length;

        main.findViewById(R.id.fab).performClick();
        ComposeActivity compose = editorStartedBy(main);
        ((EditText) compose.findViewById(R.id.eme)).setText("typed in the editor");
        compose.onBackPressed();

        waitFor(compose::isFinishing);
        assertTrue(compose.isFinishing());
        // Exactly one file more: back saved the typed text as one new note file.
        assertEquals(filesBefore + 1, folder.listFiles().length);
        assertTrue(notesText(folder).contains("typed in the editor"));
    }

    /** Opens the editor from what [main] started, waits for the note to load, and returns it. */
    public static ComposeActivity editorStartedBy(android.app.Activity main) throws Exception {
        // A one-slot array lets the waitFor lambda store the intent it found, since a lambda can
        // only read effectively final locals.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(ComposeActivity.class.getName(), started[0].getComponent().getClassName());
        ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class, started[0]).setup().get();
        settle(); // the note's file is read in the background
        return compose;
    }

    /**
     * Runs 100 rounds of draining the main looper and sleeping 20 ms, so at least two seconds pass
     * while background work posts back to the main thread.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String notesText(File folder) throws Exception {
        StringBuilder all = new StringBuilder();
        // Joins the UTF-8 text of every plain file, so a check finds the note whatever its file
        // name; subfolders are skipped.
        for (File file : folder.listFiles()) if (file.isFile()) all.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        return all.toString();
    }

    @Test
    public void sharedTextOpensInTheEditorAndIsSavedAsANote() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared\tfrom another app");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, share).setup().get();
        File folder = new File(NotesRepo.Companion.getInstance().getCurrentFolder().getPath());

        ComposeActivity compose = editorStartedBy(main);
        // The tab in the shared text arrives as four spaces; trim drops any whitespace around the
        // text.
        assertEquals("shared    from another app", ((EditText) compose.findViewById(R.id.eme)).getText().toString().trim());
        compose.onBackPressed();

        waitFor(compose::isFinishing);
        assertTrue(notesText(folder).contains("shared    from another app"));
    }

    @Test
    public void sharedImagesAreCopiedIntoTheNoteAndLinked() throws Exception {
        File[] shared = {ImageScreensTest.png("shared-one.png", 8), ImageScreensTest.png("shared-two.png", 16)};
        ArrayList<Uri> streams = new ArrayList<>(Arrays.asList(Uri.fromFile(shared[0]), Uri.fromFile(shared[1])));
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png").putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, share).setup().get();
        File images = new File(NotesRepo.Companion.getInstance().getCurrentFolder().getPath(), "images");

        EditText editor = editorStartedBy(main).findViewById(R.id.eme);
        List<File> linked = new ArrayList<>();
        waitFor(() -> {
            linked.clear();
            // Each poll rebuilds the list from scratch, so links counted on an earlier pass are
            // not added twice; the group is the file name after the images folder.
            Matcher link = Pattern.compile("!\\[.+?]\\(images/(.+?)\\)").matcher(editor.getText());
            while (link.find()) linked.add(new File(images, link.group(1)));
            return linked.size() == 2;
        });
        try {
            assertEquals(editor.getText().toString(), 2, linked.size());
            // The copies in the note's images folder must hold the same bytes as the shared files,
            // in sharing order.
            for (int i = 0; i < 2; i++) assertArrayEquals(Files.readAllBytes(shared[i].toPath()), Files.readAllBytes(linked.get(i).toPath()));
        } finally {
            for (File f : linked) f.delete(); // later tests list the notes folder
            // The images folder goes after its files, since a folder that still holds files is not
            // removed.
            images.delete();
            for (File f : shared) f.delete();
        }
    }

    @Test
    public void unsavedEditIsKeptAsADraftAndListed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File folder = new File(NotesRepo.Companion.getInstance().getCurrentFolder().getPath());
        main.findViewById(R.id.fab).performClick();
        ComposeActivity compose = editorStartedBy(main);

        ((EditText) compose.findViewById(R.id.eme)).setText("first words and a draft");
        settle(); // the draft is stored in the background
        compose.findViewById(R.id.iv_history).performClick();

        Intent drafts = shadowOf(compose).getNextStartedActivity();
        FragmentContainer container = Robolectric.buildActivity(FragmentContainer.class, drafts).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        // The drafts page builds its list after setup, so both the RecyclerView and its first row
        // are polled for.
        waitFor(() -> (list[0] = recycler(container.getWindow().getDecorView())) != null && list[0].getAdapter().getItemCount() > 0);
        Draft draft = (Draft) ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().get(0);
        assertEquals("first words and a draft", draft.getContent());
        // The draft text never reached a note file: it was kept only as a draft, not saved.
        assertFalse(notesText(folder).contains("a draft"));
    }

    private static RecyclerView recycler(android.view.View v) {
        // Depth-first search that returns the first RecyclerView in child order, or null if the
        // tree has none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = recycler(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
