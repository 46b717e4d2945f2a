/*
 * Follows a note from a quick-settings tile click to a file on disk. A reflective proxy in the
 * tile's mService field sends the PendingIntent the tile hands over, and the recorded intent
 * builds QuickNoteDialogActivity. Text is then typed into the dialog and confirmed, and the note
 * folder is searched until a file holds that text. Finally the main looper is advanced until the
 * delayed close finishes the activity.
 */
package me.drarebex.leafnote.appwidget;

import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.stream.Stream;

import me.drarebex.leafnote.manager.impl.NoteFileUtils;
import me.drarebex.leafnote.view.QuickNoteDialogActivity;

/** The quick-settings tile (jobs I3, B2): a click opens the quick note dialog, whose confirm button saves the typed text as a note. */
@RunWith(RobolectricTestRunner.class)
public class CreateNoteTileTest {

    @Test
    public void tileOpensTheQuickNoteWhichSavesANote() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CreateNoteTileService tile = Robolectric.buildService(CreateNoteTileService.class).create().get();
        // The system's tile host, which starts the PendingIntent the tile hands it.
        Class<?> host = Class.forName("android.service.quicksettings.IQSService");
        // The proxy sends the PendingIntent found as the second argument of any startActivity
        // call, so Robolectric records the activity it starts; every other call returns null.
        ReflectionHelpers.setField(tile, "mService", Proxy.newProxyInstance(host.getClassLoader(), new Class<?>[]{host},
                (proxy, method, args) -> {
                    if (method.getName().equals("startActivity")) ((PendingIntent) args[1]).send();
                    return null;
                }));

        tile.onClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(QuickNoteDialogActivity.class.getName(), started.getComponent().getClassName());

        QuickNoteDialogActivity activity = Robolectric.buildActivity(QuickNoteDialogActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = null;
        // The last DialogFragment in the fragment list is taken as the quick note dialog.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) dialog = (DialogFragment) f;
        }
        View root = dialog.getDialog().getWindow().getDecorView();
        // views lists the decor view and its descendants in pre-order, so the first EditText is
        // taken as the note field and the last Button as the confirm button.
        EditText editor = views(root).filter(v -> v instanceof EditText).map(v -> (EditText) v).findFirst().get();
        editor.setText("jotted from the tile");
        views(root).filter(v -> v instanceof Button).reduce((a, b) -> b).get().performClick();

        // The save is awaited by polling the note folder for a file holding the typed text.
        waitFor(() -> savedNote("jotted from the tile") != null);
        assertTrue(savedNote("jotted from the tile") != null);
        // The dialog closes, and so finishes the screen, 1.5 s after the save shows its toast.
        waitFor(() -> {
            // Each check advances the main looper by 100 ms, so the delayed close can come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity.isFinishing();
        });
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns v followed by each child's subtree in index order, built by concatenating streams
     * recursively; a non-group view yields only itself.
     */
    private static Stream<View> views(View v) {
        if (!(v instanceof ViewGroup)) return Stream.of(v);
        ViewGroup g = (ViewGroup) v;
        Stream<View> children = Stream.empty();
        for (int i = 0; i < g.getChildCount(); i++) children = Stream.concat(children, views(g.getChildAt(i)));
        return Stream.concat(Stream.of(v), children);
    }

    /**
     * Walks every file under the note root and returns the first regular file whose UTF-8 content
     * contains text; an unreadable file counts as no match, and a failed walk gives null.
     */
    private static File savedNote(String text) {
        try (Stream<java.nio.file.Path> files = Files.walk(NoteFileUtils.getRoot().toPath())) {
            return files.filter(Files::isRegularFile).filter(p -> {
                try {
                    return new String(Files.readAllBytes(p), StandardCharsets.UTF_8).contains(text);
                } catch (Exception e) {
                    return false;
                }
            }).map(java.nio.file.Path::toFile).findFirst().orElse(null);
        } catch (Exception e) {
            return null;
        }
    }
}
