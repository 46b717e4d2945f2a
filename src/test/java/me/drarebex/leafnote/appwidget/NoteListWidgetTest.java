/*
 * Drives the note-list home-screen widget under Robolectric. One test creates a widget instance
 * through ShadowAppWidgetManager, clicks each of its four action buttons and checks the activity
 * each click starts. The other two write markdown files under NoteFileUtils.getRoot(), build
 * NoteListWidgetService by hand and read rows from the RemoteViewsFactory it returns. The factory
 * fills its rows after onDataSetChanged, so every list check polls with waitFor before it asserts.
 * Rows are found by rowOf, which matches a file through the item id the factory reports (the hash
 * of the file's path), so presence and order can be checked without reading row text.
 */
package me.drarebex.leafnote.appwidget;

import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.impl.NoteFileUtils;
import me.drarebex.leafnote.view.MainActivity;

/** The home-screen note-list widget (jobs I1, I2): its buttons open the home screen with their actions, its list shows the notes. */
@RunWith(RobolectricTestRunner.class)
public class NoteListWidgetTest {

    @Test
    public void buttonsCarryTheirIntents() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget binds a new widget id to the provider with this layout; getViewFor gives
        // back a view tree whose buttons fire the click intents the provider attached, so
        // performClick below starts real activities.
        int widgetId = widgets.createWidget(NoteListAppWidgetProvider.class, R.layout.widgetNoteList);
        View widget = widgets.getViewFor(widgetId);

        int[] buttons = {R.id.idWidgetAction1, R.id.idWidgetAction2, R.id.idWidgetAction3, R.id.idWidgetAction4};
        String[] actions = {"LAUNCH", "ADD", "CAPTURE", "SEARCH"};
        // buttons and actions are parallel arrays. For example, clicking idWidgetAction3 must
        // start MainActivity with the action prefix plus CAPTURE and the same widget id. The
        // default of -1 makes a missing extra fail the id check.
        for (int i = 0; i < buttons.length; i++) {
            widget.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the oldest recorded start, so each loop step reads the
            // intent its own click produced and not one left over from the step before.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals("com.example.leafnote.appwidget." + actions[i], started.getAction());
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(widgetId, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        }
    }

    @Test
    public void listShowsTheNotes() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        File note = new File(NoteFileUtils.getRoot(), "widget-note.md");
        // mkdirs makes sure the notes root exists before the write, since Files.write does not
        // create parent folders.
        note.getParentFile().mkdirs();
        Files.write(note.toPath(), "listed on the widget".getBytes(StandardCharsets.UTF_8));

        NoteListWidgetService service = Robolectric.buildService(NoteListWidgetService.class).create().get();
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(new Intent(context, NoteListWidgetService.class));
        // onCreate comes before onDataSetChanged, the order a widget host uses; the rows are only
        // filled in once onDataSetChanged has started the load.
        factory.onCreate();
        factory.onDataSetChanged();

        // The wait only polls, so the assertTrue that follows repeats the condition and is what
        // fails the test if the note never shows up.
        waitFor(() -> rowOf(factory, note) >= 0);
        assertTrue(rowOf(factory, note) >= 0);
        // getViewAt returns RemoteViews, not a view; apply inflates them against the app context
        // with no parent so the summary TextView can be read.
        View row = factory.getViewAt(rowOf(factory, note)).apply(context, null);
        String summary = ((TextView) row.findViewById(R.id.idNoteSummary)).getText().toString();
        // The row shows the note's date; its preview needs the content parse, which waits on the
        // database (Database_Impl is still out of the build).
        assertTrue(summary, summary.contains(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(note.lastModified()))));
    }

    @Test
    public void listHoldsSubfolderNotesNewestFirstAndForgetsAnEmptiedFolder() throws Exception {
        File root = NoteFileUtils.getRoot();
        File newer = new File(root, "widget-newer.md");
        File older = new File(root, "widget-box/widget-older.md");
        older.getParentFile().mkdirs();
        Files.write(newer.toPath(), "written yesterday".getBytes(StandardCharsets.UTF_8));
        Files.write(older.toPath(), "written two days ago".getBytes(StandardCharsets.UTF_8));
        // newer is set one day back (86_400_000 ms) and older two days back, so the expected order
        // comes from modification time alone and not from write order or from older sitting one
        // folder deeper.
        newer.setLastModified(System.currentTimeMillis() - 86_400_000L);
        older.setLastModified(System.currentTimeMillis() - 2 * 86_400_000L);

        NoteListWidgetService service = Robolectric.buildService(NoteListWidgetService.class).create().get();
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(new Intent(RuntimeEnvironment.getApplication(), NoteListWidgetService.class));
        factory.onCreate();
        factory.onDataSetChanged();
        waitFor(() -> rowOf(factory, newer) >= 0 && rowOf(factory, older) >= 0);
        assertTrue(rowOf(factory, older) >= 0);
        // A lower row index is shown higher in the list, so newest-first means newer's row index
        // must be smaller than older's.
        assertTrue(rowOf(factory, newer) < rowOf(factory, older));

        // Deleting older empties widget-box but leaves the folder on disk. The reload after it
        // must drop that row while keeping the note at the root.
        assertTrue(older.delete());
        factory.onDataSetChanged();
        waitFor(() -> rowOf(factory, older) < 0);
        assertEquals(-1, rowOf(factory, older));
        assertTrue(rowOf(factory, newer) >= 0);
    }

    /**
     * Linear scan that returns the first row whose item id equals the path's String.hashCode, or
     * -1 when none does. It reads getCount on each pass, so during a reload it can still report
     * -1. Two paths with equal hashes could not be told apart.
     */
    private static int rowOf(RemoteViewsService.RemoteViewsFactory factory, File note) {
        for (int i = 0; i < factory.getCount(); i++) {
            if (factory.getItemId(i) == note.getPath().hashCode()) return i;
        }
        return -1;
    }
}
