/*
 * Exercises the home screen's drawer under Robolectric. Each test builds MainActivity with
 * startMain, clicks a drawer row found by its item id, builds the page that the click started, and
 * checks that page's effect on disk, in its lists or in its views. Rows are clicked without
 * opening the drawer, because the list is laid out by hand. The static helpers here are also
 * imported by the other view tests: they drive the main looper, turn the next started intent into
 * a live activity, lay a list out so a row can be clicked, and find views by their text.
 */
package me.drarebex.leafnote.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.blur.MenuDialog;
import app.homepage.DrawerManager;
import app.image3.TagManager;
import app.notes.repo.NotesRepo;
import eltetro.ElteTroFragment;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.ITrashManager;
import me.drarebex.leafnote.manager.impl.TrashManager;
import me.drarebex.leafnote.model.NoteTag;
import me.drarebex.leafnote.view.review.ReviewActivity;
import me.drarebex.leafnote.view.statistics.DataStatisticsActivity;

/** The drawer of the home screen (job A4), opened by the toolbar's navigation button: each row opens its page, which does its job (D18, E2, E3); the title hides an easter egg (A11). */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    @Test
    public void trashRowListsATrashedNoteAndRestoresIt() throws Exception {
        MainActivity main = startMain();
        // The note is written into the repository's current folder and then moved to the trash;
        // the move must report success before the page is opened.
        File note = new File(NotesRepo.Companion.getInstance().getCurrentFolder().getPath(), "trashed-note.md");
        Files.write(note.toPath(), "in the trash".getBytes(StandardCharsets.UTF_8));
        assertTrue(TrashManager.INSTANCE.moveToTrash(note.getPath()).isSuccess());

        AppCompatActivity page = openFromDrawer(main, DrawerManager.ITEM_TRASH);
        Fragment trash = page.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = trash.requireView().findViewById(R.id.rv);
        // The trash list fills asynchronously, so the test waits for the entry by its name.
        waitFor(() -> indexOf(list, "trashed-note.md") >= 0);
        rowAt(list, indexOf(list, "trashed-note.md")).performClick();
        idle();
        // The row click opens the trash_item menu; restoring then asks again in trash_confirm,
        // which is answered with the platform's OK text.
        clickText(trash.getChildFragmentManager().findFragmentByTag("trash_item"), page.getString(R.string.trash_restore));
        clickText(trash.getChildFragmentManager().findFragmentByTag("trash_confirm"), page.getString(android.R.string.ok));

        // Restoring puts the file back at its old path with its old content, and the list then
        // drops the entry.
        waitFor(note::exists);
        assertEquals("in the trash", new String(Files.readAllBytes(note.toPath()), StandardCharsets.UTF_8));
        waitFor(() -> indexOf(list, "trashed-note.md") < 0);
        assertEquals(-1, indexOf(list, "trashed-note.md"));
    }

    @Test
    public void reviewRowOpensTheNotesToReview() throws Exception {
        MainActivity main = startMain();
        AppCompatActivity page = openFromDrawer(main, DrawerManager.ITEM_REVIEW);
        assertTrue(page instanceof ReviewActivity);
        ViewPager2 pager = page.findViewById(R.id.viewPager);
        // The pager's adapter count is used as the number of notes offered for review.
        waitFor(() -> pager.getAdapter().getItemCount() > 0);
        assertTrue(pager.getAdapter().getItemCount() > 0);
    }

    @Test
    public void statisticsRowShowsTheNoteCount() throws Exception {
        MainActivity main = startMain();
        AppCompatActivity page = openFromDrawer(main, DrawerManager.ITEM_STATISTICS);
        assertTrue(page instanceof DataStatisticsActivity);
        TextView notes = page.findViewById(R.id.tv_note_count);
        waitFor(() -> notes.length() > 0);
        // The shown count must equal the repository's note count written as a decimal string.
        assertEquals(String.valueOf(NotesRepo.Companion.getInstance().getNotes().size()), notes.getText().toString());
        String title = ((TextView) page.findViewById(R.id.tv_chart_title)).getText().toString();
        // A "%" left in the chart title would be a format string shown without its arguments.
        assertFalse(title, title.contains("%"));
    }

    @Test
    public void tagsRowOpensAndClosesTheTagsSection() throws Exception {
        MainActivity main = startMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar, which includes the navigation button that opens
        // the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        // Robolectric draws no frames by itself: one drawn after the slide's time ends the drawer's slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        idle();
        assertTrue(MainActivity.getBinding(main).drawer.isDrawerOpen(GravityCompat.START));
        RecyclerView drawer = main.findViewById(R.id.rv_drawer);
        int tagsRow = tagsRow(drawer);
        // Records the section row's height before the tap, because toggling the section must
        // change it.
        int before = rowAt(drawer, tagsRow).getLayoutParams().height;
        rowAt(drawer, positionOf(drawer, DrawerManager.ITEM_TAGS)).performClick();
        idle();
        assertNotEquals(before, rowAt(drawer, tagsRow).getLayoutParams().height);
    }

    @Test
    public void tagsSectionWithATagShowsItsListAndHidesTheEmptyView() throws Exception {
        MainActivity main = startMain();
        File note = new File(NotesRepo.Companion.getInstance().getCurrentFolder().getPath(), "drawer-tagged.md");
        Files.write(note.toPath(), "---\ntags: drawer-tag\n---\na tagged note".getBytes(StandardCharsets.UTF_8));
        boolean wasOpen = TagManager.isHomePageTagsOpen();
        try {
            RecyclerView drawer = main.findViewById(R.id.rv_drawer);
            DrawerManager.TagsItem section = (DrawerManager.TagsItem) ((BaseQuickAdapter<?, ?>) drawer.getAdapter()).getData().get(tagsRow(drawer));
            // A file written beside an app that has loaded its notes shows after a pull to refresh.
            int[] tries = {0};
            waitFor(() -> {
                // Calls startSync on the first check and on every 50th check after it, which is
                // roughly once a second given waitFor's 20 ms sleep. The one-element array lets
                // the lambda keep the count.
                if (tries[0]++ % 50 == 0) NotesRepo.Companion.getInstance().startSync();
                return tagOf(section, "drawer-tag") != null;
            });
            // The tag list shows only while the section is open, so it is opened here if it was
            // closed; finally puts the old state back.
            if (!wasOpen) rowAt(drawer, positionOf(drawer, DrawerManager.ITEM_TAGS)).performClick();
            idle();
            View row = rowAt(drawer, tagsRow(drawer));
            assertEquals("tag list shown", View.VISIBLE, row.findViewById(R.id.rv_tags).getVisibility());
            assertEquals("empty view hidden", View.GONE, row.findViewById(R.id.v_empty).getVisibility());
            NoteTag tag = tagOf(section, "drawer-tag");
            // The row text is "# " + name + "(" + note count + ")"; with only this note tagged, it
            // reads "# drawer-tag(1)".
            assertNotNull(find(row.findViewById(R.id.rv_tags), "# drawer-tag(" + tag.getNotes().size() + ")"));
        } finally {
            note.delete();
            TagManager.setHomePageTagsOpen(wasOpen);
        }
    }

    @Test
    public void tappingTheDrawerTitleOftenOpensTheEasterEgg() throws Exception {
        MainActivity main = startMain();
        // Eleven taps on the drawer title start a container page holding an ElteTroFragment.
        for (int i = 0; i < 11; i++) MainActivity.getBinding(main).drawerBinding.titleText.performClick();
        AppCompatActivity page = startNext(main);
        assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof ElteTroFragment);
    }

    static MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv);
        // The home list has rows only once notes have loaded; if waitFor times out, the activity
        // is returned anyway.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return main;
    }

    private static int tagsRow(RecyclerView drawer) {
        List<?> items = ((BaseQuickAdapter<?, ?>) drawer.getAdapter()).getData();
        // Fails the test with AssertionError when the drawer has no tags section.
        for (int i = 0; i < items.size(); i++) if (items.get(i) instanceof DrawerManager.TagsItem) return i;
        throw new AssertionError("no tags section");
    }

    private static NoteTag tagOf(DrawerManager.TagsItem section, String name) {
        for (NoteTag tag : section.getTags()) if (name.equals(tag.getName())) return tag;
        return null;
    }

    /**
     * Only TitledItem rows are matched by item id; the result is a data position, which rowAt
     * shifts past the header rows.
     */
    private static int positionOf(RecyclerView drawer, int itemId) {
        List<?> items = ((BaseQuickAdapter<?, ?>) drawer.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof DrawerManager.TitledItem && ((DrawerManager.TitledItem) items.get(i)).getItemId() == itemId) return i;
        }
        throw new AssertionError("no drawer row " + itemId);
    }

    @SuppressWarnings("unchecked")
    static AppCompatActivity openFromDrawer(MainActivity main, int itemId) throws Exception {
        // The drawer does not need to be open, because rowAt lays out the list itself.
        RecyclerView drawer = main.findViewById(R.id.rv_drawer);
        rowAt(drawer, positionOf(drawer, itemId)).performClick();
        return startNext(main);
    }

    @SuppressWarnings("unchecked")
    public static AppCompatActivity startNext(AppCompatActivity from) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each started intent is
        // built once. With no intent queued, next is null and the call fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<AppCompatActivity> type = (Class<AppCompatActivity>) Class.forName(next.getComponent().getClassName());
        // setup runs the activity through create, start and resume, and idle then runs what those
        // steps posted to the main looper.
        AppCompatActivity page = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return page;
    }

    /** Lays the list out tall enough for every row, and gives the row of data position [position]. */
    public static View rowAt(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // BaseQuickAdapter counts its header views as adapter positions; with one header, data
        // position 3 is adapter position 4.
        int headers = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        // Fails with NullPointerException when no holder is bound at that position.
        return list.findViewHolderForAdapterPosition(position + headers).itemView;
    }

    private static int indexOf(RecyclerView list, String name) {
        List<?> items = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            // Every item is read as a TrashItem, so this helper works only on the trash list.
            if (name.equals(((ITrashManager.TrashItem) items.get(i)).getName())) return i;
        }
        return -1;
    }

    public static void clickText(Fragment dialog, String text) {
        // The fragment must be a MenuDialog; the text is searched for in its window's whole view
        // tree.
        View view = find(((MenuDialog) dialog).getDialog().getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The loop above climbs from the matched TextView to the first ancestor with a click
        // listener, since the label itself may have none.
        view.performClick();
        idle();
    }

    public static View find(View v, String text) {
        // The search is depth-first in child order; the first TextView whose whole text equals the
        // given text wins, and null means no match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void idle() {
        // Runs the tasks due now on the main looper, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition up to 1000 times, idling and sleeping 20 ms between checks, which
        // is about 20 seconds in all. It returns quietly when the time runs out, so callers assert
        // afterwards when the outcome matters.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }
}
