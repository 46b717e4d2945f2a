/*
 * Drives the note viewer under Robolectric, starting from a note-list screen. A row tap or
 * ViewerActivity.start produces an Intent, and that Intent is used to build a real ViewerActivity.
 * The tests then poll until the rendered HTML has been loaded into the embedded EasyMarkViewer
 * before checking it. The three scenarios cover rendering plus the edit button, a checkbox tick
 * written back to the note file through the page's JavaScript bridge, and the search controls
 * shown when the viewer is opened with a query.
 */
package me.drarebex.leafnote.view.note;

import static me.drarebex.leafnote.view.homepage.NoteListScreen.waitFor;
import static me.drarebex.leafnote.view.homepage.NoteMenuJobsTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import me.drarebex.easymark.EasyMarkViewer;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.view.compose.ComposeActivity;
import me.drarebex.leafnote.view.homepage.NoteListScreen;

/** A tap on a note in the list opens the viewer, which renders the note's text and whose edit button opens it in the editor (job C5). */
@RunWith(RobolectricTestRunner.class)
public class ViewerActivityTest {

    /**
     * Depth-first search of the view tree that returns the first EasyMarkViewer, or null if none
     * is attached yet. Callers poll it inside waitFor because the viewer may not be in the tree
     * right after setup().
     */
    public static EasyMarkViewer viewer(View v) {
        if (v instanceof EasyMarkViewer) return (EasyMarkViewer) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EasyMarkViewer found = viewer(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void tapOnANoteShowsItRendered() throws Exception {
        NoteListScreen screen = new NoteListScreen("to read.md", "# Reading\n\nSome *plain* words.\n");
        screen.row.performClick();
        Intent intent = shadowOf(screen.main).getNextStartedActivity();
        // The Intent captured from the list is the one used to build the viewer, so the test
        // exercises the extras the list really sends.
        assertEquals(ViewerActivity.class.getName(), intent.getComponent().getClassName());

        ViewerActivity activity = Robolectric.buildActivity(ViewerActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // Rendering is asynchronous, so the wait needs both a viewer and a recorded
        // loadDataWithBaseURL call; otherwise page would be null. The markdown "*plain*" should
        // come out as "<em>plain</em>".
        waitFor(() -> viewer(root) != null && shadowOf(viewer(root)).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(viewer(root)).getLastLoadDataWithBaseURL();
        assertTrue(page.data, page.data.contains("Some <em>plain</em> words."));

        View edit = activity.findViewById(R.id.editImage);
        // When opened normally rather than from a search, the edit button is visible, and tapping
        // it starts ComposeActivity.
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        assertEquals(ComposeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** C5: a tick on the second todo box of the shown note ticks that line in the note's file. */
    @Test
    public void tickedTodoBoxIsSavedInTheNote() throws Exception {
        NoteListScreen screen = new NoteListScreen("to tick.md", "- [ ] milk\n- [ ] bread\n");
        try {
            screen.row.performClick();
            ViewerActivity activity = Robolectric.buildActivity(ViewerActivity.class, shadowOf(screen.main).getNextStartedActivity()).setup().get();
            View root = activity.getWindow().getDecorView();
            waitFor(() -> viewer(root) != null && shadowOf(viewer(root)).getLastLoadDataWithBaseURL() != null);
            // The page's script calls this bridge when a box is clicked.
            Object bridge = shadowOf(viewer(root)).getJavascriptInterface("easymark");
            // getMethod only finds public methods. setAccessible(true) still lets invoke succeed
            // when the bridge's own class is not public.
            Method click = bridge.getClass().getMethod("onCheckboxClick", int.class, boolean.class);
            click.setAccessible(true);
            // The index is zero-based, so 1 ticks the second box, "bread", while "milk" must stay
            // unticked.
            click.invoke(bridge, 1, true);
            // The file is written asynchronously. The assert repeats the check only so that a
            // failure prints the file's contents.
            waitFor(() -> read(screen.file).contains("- [ ] milk\n- [x] bread"));
            assertTrue(read(screen.file), read(screen.file).contains("- [ ] milk\n- [x] bread"));
        } finally {
            screen.file.delete(); // later tests list this folder
        }
    }

    @Test
    public void openedFromASearchShowsTheSearchControlsUntilClosed() throws Exception {
        NoteListScreen screen = new NoteListScreen("searched in.md", "A line with a keyword in it.\n");
        try {
            // Opening through the search entry point with a query puts the viewer in search mode.
            // In that mode close, up and down are shown and edit is hidden until the search is
            // closed.
            ViewerActivity.start(screen.main, screen.note, "keyword", 1);
            Intent intent = shadowOf(screen.main).getNextStartedActivity();
            ViewerActivity activity = Robolectric.buildActivity(ViewerActivity.class, intent).setup().get();

            assertEquals(View.VISIBLE, activity.findViewById(R.id.closeImage).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.upImage).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.downImage).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.editImage).getVisibility());
            activity.findViewById(R.id.closeImage).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.editImage).getVisibility());
        } finally {
            screen.file.delete(); // later tests list this folder
        }
    }
}
