package me.drarebex.leafnote.view.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.notes.repo.NotesRepo;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.view.MainActivity;

/** The editor (job C1): opened as the home screen opens it, what is typed is written to the note's file on back. */
@RunWith(RobolectricTestRunner.class)
public class ComposeActivityTest {

    @Test
    public void fabOpensTheEditorAndBackWritesTheTypedNote() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        File folder = new File(NotesRepo.Companion.getInstance().getCurrentFolder().getPath());
        int filesBefore = folder.listFiles().length;

        main.findViewById(R.id.fab).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertEquals(ComposeActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<ComposeActivity> controller = Robolectric.buildActivity(ComposeActivity.class, intent).setup();
        ComposeActivity compose = controller.get();
        waitFor(() -> false); // the note's (empty) file is read in the background
        EditText editor = compose.findViewById(R.id.eme);
        editor.setText("typed in the editor");
        compose.onBackPressed();

        waitFor(compose::isFinishing);
        assertTrue(compose.isFinishing());
        assertEquals(filesBefore + 1, folder.listFiles().length);
        boolean written = false;
        for (File file : folder.listFiles()) {
            written |= new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("typed in the editor");
        }
        assertTrue(written);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
