/*
 * Tests ways of putting content into the notes from the home screen, plus the drawer heatmap and
 * the home message bar. The tests drive real screens under Robolectric and then check the files
 * and the repository. Each test starts from startMain and acts through menu items, dialogs and
 * started pages, then waits on NotesRepo or the file system because saving runs away from the main
 * thread. Files a test creates are deleted and re-synced out of NotesRepo with removeFromNotes, so
 * later tests that list the same folder do not see them. tearDown clears the audio note folder and
 * the loaded app config after every test.
 */
package me.drarebex.leafnote.view;

import static me.drarebex.leafnote.view.DrawerJobsTest.find;
import static me.drarebex.leafnote.view.DrawerJobsTest.idle;
import static me.drarebex.leafnote.view.DrawerJobsTest.rowAt;
import static me.drarebex.leafnote.view.DrawerJobsTest.startMain;
import static me.drarebex.leafnote.view.DrawerJobsTest.startNext;
import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ai.IntroManager;
import app.config.AppConfigManager;
import app.homepage.DrawerManager;
import app.lorvara.AudioNoteManager;
import app.notes.repo.NotesRepo;
import app.syredex.ImportFromFlomoFragment;
import kotlin.Unit;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.uix.widget.chart.ActivitiesMapView;
import me.drarebex.utils.store.KV;

/** Capture into the home screen's folder: audio note (B5), picked images (B6), Flomo import (B7); the drawer heatmap (A5) and the message bar (A6). */
@RunWith(RobolectricTestRunner.class)
public class CaptureJobsTest {

    @After
    public void tearDown() throws Exception {
        AudioNoteManager.clearAudioNoteFolder();
        resetConfig();
    }

    @Test
    public void recordedAudioNoteIsSavedInTheFolder() throws Exception {
        MainActivity main = startMain();
        // Read before recording, because the recording must land in this folder.
        Folder folder = MainActivity.getSelectedFolder(main);
        shadowOf(main).clickMenuItem(R.id.recordAudio);
        idle();
        // The record dialog is a DialogFragment found by its tag; its window's decor view holds
        // the record button.
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("audio-record-dialog")).getDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.iv).performClick();
        // The first tap on the button starts recording, and the second tap below stops it.
        assertTrue(AudioNoteManager.isRecording());
        // Robolectric's MediaRecorder shadow records nothing: the microphone's bytes land in the output file here.
        Files.write(new File(AudioNoteManager.outputPath).toPath(), new byte[]{'I', 'D', '3', 4, 0});
        // Waits 600 ms so that the stop tap does not come within 500 ms of the start tap.
        Thread.sleep(600);
        dialog.findViewById(R.id.iv).performClick();
        idle();

        // The recording file must sit directly in the selected folder.
        assertTrue(new File(folder.getPath()).equals(new File(AudioNoteManager.outputPath).getParentFile()));
        assertNotNull(NotesRepo.Companion.getInstance().findNote(AudioNoteManager.outputPath));
        // Stopping the recording also closes the dialog.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("audio-record-dialog"));
        // Deletes the recording and waits until the repository no longer lists it.
        removeFromNotes(new File(AudioNoteManager.outputPath));
    }

    @Test
    public void pickedImageLandsInTheFolder() throws Exception {
        // Both storage permissions are granted up front, so the pick flow is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        Folder folder = MainActivity.getSelectedFolder(main);
        // The count taken before picking lets the test spot the added image, whatever the folder
        // already held.
        int before = folder.getImages().size();
        shadowOf(main).clickMenuItem(R.id.pickImages);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        // Answers the open-document request with a file URI to a generated PNG, as a picker would.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(ImageScreensTest.png("picked.png", 400))));

        // The preview page is started through the application context rather than the activity, so
        // it is taken from the application's queue.
        AppCompatActivity page = startApplicationNext();
        Fragment images = page.getSupportFragmentManager().getFragments().get(0);
        // One picked image gives a counter of 1/1.
        assertEquals("1/1", ((TextView) images.requireView().findViewById(R.id.idNumberText)).getText().toString());
        images.requireView().findViewById(R.id.idActionText).performClick();
        waitFor(() -> folder.getImages().size() > before);
        // The newest image is taken to be the saved one, and its parent must be the folder itself.
        File saved = new File(folder.getImages().get(folder.getImages().size() - 1).getPath());
        assertEquals(new File(folder.getPath()), saved.getParentFile());
        assertTrue(saved.length() > 0);
        assertTrue(saved.delete()); // later tests list this folder
    }

    @Test
    public void flomoExportBecomesNotesOfItsMonth() throws Exception {
        // Builds a minimal export in the cache dir: one zip entry, memos.html, holding a single
        // memo with a time, a tagged paragraph and no files.
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "flomo.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("memos.html"));
            out.write(("<div class=\"memo\"><div class=\"time\">2024-03-05 10:20:30</div>"
                    + "<div class=\"content\"><p>A memo from flomo #reading</p></div><div class=\"files\"></div></div>").getBytes(StandardCharsets.UTF_8));
        }
        MainActivity main = startMain();
        FragmentContainer.Companion.forClassWithTitle(ImportFromFlomoFragment.class, "flomo").start(main);
        AppCompatActivity page = startNext(main);
        ImportFromFlomoFragment flomo = (ImportFromFlomoFragment) page.getSupportFragmentManager().getFragments().get(0);
        View root = flomo.requireView();

        root.findViewById(R.id.idSelectZipButton).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        // The page reports its scan with scanResultFormat filled with 1 and 0, and waiting on that
        // exact text shows the zip was read.
        String scanned = String.format(page.getString(R.string.scanResultFormat), 1, 0);
        TextView result = root.findViewById(R.id.idScanResultText);
        waitFor(() -> scanned.contentEquals(result.getText()));
        assertEquals(View.VISIBLE, result.getVisibility());

        // The target is the repository's current folder, chosen in the selector dialog by its
        // name, or by its path when the name is empty.
        Folder folder = NotesRepo.Companion.getInstance().getCurrentFolder();
        root.findViewById(R.id.idTargetDirLayout).performClick();
        idle();
        View label = find(((DialogFragment) flomo.getChildFragmentManager().findFragmentByTag("note_list_selector")).getDialog().getWindow().getDecorView(),
                folder.getName().isEmpty() ? folder.getPath() : folder.getName());
        while (!label.hasOnClickListeners()) label = (View) label.getParent();
        // The loop above climbs from the label to the nearest ancestor with a click listener, and
        // that row is the view clicked.
        label.performClick();
        idle();
        // Keeps the import tap more than 500 ms after the previous tap.
        Thread.sleep(600);
        root.findViewById(R.id.idImportButton).performClick();

        // The memo's time decides the month subfolder, inside the target folder, where its note is
        // written.
        File month = new File(folder.getPath(), "2024-03");
        // Also waiting for the import button to be enabled again keeps the file read from racing
        // the import.
        waitFor(() -> month.isDirectory() && month.listFiles().length > 0 && root.findViewById(R.id.idImportButton).isEnabled());
        String note = new String(Files.readAllBytes(month.listFiles()[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(note, note.contains("A memo from flomo #reading"));
        removeFromNotes(month);
    }

    @Test
    public void heatmapDayOpensTheNotesOfThatDay() throws Exception {
        MainActivity main = startMain();
        RecyclerView drawer = main.findViewById(R.id.rv_drawer);
        // Waits until the drawer has an activities row and that row holds at least one day of
        // activity, so that some cell can answer a tap.
        waitFor(() -> activitiesRow(drawer) >= 0 && !((DrawerManager.ActivitiesItem) ((BaseQuickAdapter<?, ?>) drawer.getAdapter()).getData().get(activitiesRow(drawer))).activities.isEmpty());
        ActivitiesMapView map = rowAt(drawer, activitiesRow(drawer)).findViewById(R.id.activities_map);
        // Taps each cell until a day with notes answers, as a finger would on the heatmap.
        float cell = map.getHeight() / 7f;
        // The cell size is the map height split into seven, and x and y both step by it from half
        // a cell. For a 140 px tall map, cells are 20 px and taps fall at 10, 30, 50 and so on.
        // Both loops stop as soon as a page has been started.
        for (float x = cell / 2; x < map.getWidth() && shadowOf(main).peekNextStartedActivity() == null; x += cell) {
            for (float y = cell / 2; y < map.getHeight() && shadowOf(main).peekNextStartedActivity() == null; y += cell) {
                // Sends a single ACTION_UP at the centre of each cell.
                map.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        AppCompatActivity day = startNext(main);
        RecyclerView notes = day.findViewById(R.id.rv);
        waitFor(() -> notes.getAdapter() != null && notes.getAdapter().getItemCount() > 0);
        assertTrue(notes.getAdapter().getItemCount() > 0);
    }

    @Test
    public void homeMessageShowsUntilClosed() throws Exception {
        // Clears any config first, so the one stored below is the only one in memory.
        resetConfig();
        // Stores one string item under the home-page message key; load then runs, and the test
        // waits until IntroManager reports the message.
        KV.get().put("__app_config__", "[{\"configKey\":\"common#app_homepage_message\",\"value\":\"Notes now sync faster\",\"type\":\"STRING\"}]");
        AppConfigManager.load(r -> Unit.INSTANCE);
        waitFor(() -> IntroManager.getHomepageMessage() != null);

        MainActivity main = startMain();
        View bar = MainActivity.getBinding(main).messageLayout;
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Notes now sync faster", MainActivity.getBinding(main).messageText.getText().toString());
        MainActivity.getBinding(main).messageCloseIcon.performClick();
        assertEquals(View.GONE, bar.getVisibility());
        // A second home screen keeps the bar hidden, so closing it is remembered beyond the first
        // screen.
        assertEquals(View.GONE, MainActivity.getBinding(startMain()).messageLayout.getVisibility());
    }

    private static int activitiesRow(RecyclerView drawer) {
        List<?> items = ((BaseQuickAdapter<?, ?>) drawer.getAdapter()).getData();
        // Returns -1 when the drawer has no activities row, which callers check before indexing
        // the data.
        for (int i = 0; i < items.size(); i++) if (items.get(i) instanceof DrawerManager.ActivitiesItem) return i;
        return -1;
    }

    /** The next page the app started through its application context (ContainerActivity pages). */
    @SuppressWarnings("unchecked")
    static AppCompatActivity startApplicationNext() throws Exception {
        // Takes the next intent from the application's queue, builds its activity class by name,
        // runs setup and drains the main looper so that the page's posted work has run.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<AppCompatActivity> type = (Class<AppCompatActivity>) Class.forName(next.getComponent().getClassName());
        AppCompatActivity page = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return page;
    }

    /** Takes a file or folder this test made out of the shared data source again. */
    private static void removeFromNotes(File file) throws Exception {
        // Children are deleted first because File.delete fails on a folder that is not empty; each
        // child is also waited out of the repository.
        if (file.isDirectory()) for (File child : file.listFiles()) removeFromNotes(child);
        assertTrue(file.delete());
        NotesRepo repo = NotesRepo.Companion.getInstance();
        // A sync lets the repository notice the deletion, and the wait ends once it lists neither
        // a note nor a folder at that path.
        repo.startSync();
        waitFor(() -> repo.findNote(file.getPath()) == null && repo.findFolder(file.getPath()) == null);
    }

    /** A fresh process has loaded no config yet. */
    private static void resetConfig() throws Exception {
        // items is a static field of AppConfigManager, since it is set on a null target, so
        // nulling it drops the config held in memory; the stored copy is removed next.
        Field items = AppConfigManager.class.getDeclaredField("items");
        items.setAccessible(true);
        items.set(null, null);
        KV.get().remove("__app_config__");
    }
}
