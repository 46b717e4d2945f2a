/*
 * Checks the review rules against the shared NotesRepo singleton and the Room-backed review stats.
 * The test waits for the repo's initial load, creates two notes, and opens ReviewActivity to
 * confirm every repo note is offered. It then flips pages back and forth and checks each note's
 * count rises by exactly one per activity visit. A second ReviewActivity then adds one more. Stats
 * are always read on a background future.
 */
package me.drarebex.leafnote.view.review;

import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

import app.converter.AppDatabaseHolder;
import app.notes.repo.NotesRepo;
import kotlin.Unit;
import loader.Chain;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.Note;
import me.drarebex.leafnote.model.NoteReviewStats;
import me.drarebex.leafnote.view.MainActivity;

/** The rules of the review (job E2): every note is offered, and each page shown counts one review of its note per visit. */
@RunWith(RobolectricTestRunner.class)
public class ReviewRulesTest {
    private final NotesRepo repo = NotesRepo.Companion.getInstance();

    @Test
    public void eachNoteShownCountsOneReviewAVisit() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        AtomicReference<Chain.State> state = new AtomicReference<>();
        // Building MainActivity starts the repo load. Waiting for FINISHED keeps the notes created
        // next from racing that initial scan.
        repo.addListener(state::set, true);
        waitFor(() -> state.get() == Chain.State.FINISHED);
        String first = note("review-first"), second = note("review-second");
        // Captured before any page is shown, so lastReviewedTime >= start proves this visit stored
        // a fresh review.
        long start = System.currentTimeMillis();

        ReviewActivity page = Robolectric.buildActivity(ReviewActivity.class).setup().get();
        // The adapter fills asynchronously, hence the wait with >=; exact equality is asserted
        // right after.
        waitFor(() -> page.getAdapter().getItemCount() >= repo.getNotes().size());
        List<Note> offered = page.getAdapter().getNotes();
        assertEquals(repo.getNotes().size(), offered.size());
        int a = indexOf(offered, first), b = indexOf(offered, second);
        ViewPager2 pager = page.findViewById(R.id.viewPager);
        // The order b, a, b, a shows each note twice within one visit, yet each count must end at
        // 1, not 2.
        for (int position : new int[]{b, a, b, a}) pager.setCurrentItem(position, false);
        waitFor(() -> reviews(first) == 1 && reviews(second) == 1);
        // After both counts reach 1, the pause gives any duplicate late write time to land before
        // the asserts check that the counts stayed at 1.
        Thread.sleep(300);
        assertEquals(1, reviews(first));
        assertEquals(1, reviews(second));
        assertTrue(stats(first).getLastReviewedTime() >= start);

        // A new ReviewActivity is a new visit, so showing the first note again must raise its
        // count to 2.
        ReviewActivity again = Robolectric.buildActivity(ReviewActivity.class).setup().get();
        waitFor(() -> again.getAdapter().getItemCount() == offered.size());
        ViewPager2 pagerAgain = again.findViewById(R.id.viewPager);
        pagerAgain.setCurrentItem(b, false);
        pagerAgain.setCurrentItem(a, false);
        waitFor(() -> reviews(first) == 2);
        assertEquals(2, reviews(first));
    }

    /**
     * Writes the file directly, registers it with no-op callbacks, and polls until the repo can
     * find it. The path is returned as the key for later lookups.
     */
    private String note(String name) throws Exception {
        File file = new File(repo.getCurrentFolder().getPath(), name + ".md");
        Files.write(file.toPath(), ("# " + name + "\nto look at again").getBytes(StandardCharsets.UTF_8));
        repo.createNote(file.getName(), repo.getCurrentFolder(), () -> Unit.INSTANCE, message -> Unit.INSTANCE);
        waitFor(() -> repo.findNote(file.getPath()) != null);
        return file.getPath();
    }

    private static int indexOf(List<Note> notes, String path) {
        for (int i = 0; i < notes.size(); i++) if (path.equals(notes.get(i).getPath())) return i;
        // A missing note fails the test with its path, rather than yielding -1.
        throw new AssertionError("not offered: " + path);
    }

    /** The stats the review keeps for the note at [path], read off the main thread as Room wants. */
    private static NoteReviewStats stats(String path) {
        try {
            // supplyAsync runs the DAO query on the common pool and get() blocks for it. Any
            // failure is rethrown as an AssertionError.
            return CompletableFuture.supplyAsync(() -> AppDatabaseHolder.provider.getInstance().getNoteReviewDao().getByRp(path)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int reviews(String path) {
        NoteReviewStats stats = stats(path);
        // No stats row means the note was never reviewed, so 0.
        return stats == null ? 0 : stats.getReviewCount();
    }
}
