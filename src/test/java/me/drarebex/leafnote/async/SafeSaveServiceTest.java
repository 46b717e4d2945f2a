package me.drarebex.leafnote.async;

import static me.drarebex.leafnote.view.homepage.NoteListScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.drarebex.leafnote.view.homepage.NoteListScreen;

/** The background safe save writes the given content into the stored note's file and stops (C12). */
@RunWith(RobolectricTestRunner.class)
public class SafeSaveServiceTest {

    private static String text(NoteListScreen screen) {
        try {
            return new String(Files.readAllBytes(screen.file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void launchedSaveWritesTheNoteFile() throws Exception {
        NoteListScreen screen = new NoteListScreen("kept safe.md", "first draft\n");
        Application app = RuntimeEnvironment.getApplication();

        SafeSaveService.Companion.launch(app, "saved in the background\n", "kept safe", screen.note);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(SafeSaveService.class.getName(), intent.getComponent().getClassName());
        ServiceController<SafeSaveService> service = Robolectric.buildService(SafeSaveService.class, intent).create().startCommand(0, 1);

        waitFor(() -> text(screen).contains("saved in the background"));
        assertTrue(text(screen), text(screen).contains("saved in the background"));
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
