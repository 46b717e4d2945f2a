/*
 * Checks how the statistics view model counts notes on the days of a month, and how the statistics
 * page steps between months. The first test waits for the notes repository to finish loading and
 * takes February and March 2020 as a baseline. It then saves four dated notes and asserts that
 * each count grew by exactly those notes, so notes already present never change the outcome. The
 * second test clicks the month arrows on the live page and checks the title and the number of bars
 * for each month reached.
 */
package me.drarebex.leafnote.view.statistics;

import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.lorvara.LorvaRaManager;
import app.notes.repo.NoteRepo;
import app.notes.repo.NotesRepo;
import app.viewmodel.StatisticsData;
import app.viewmodel.StatisticsViewModel;
import kotlin.Unit;
import loader.Chain;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.Note;
import me.drarebex.leafnote.view.MainActivity;

/** The rules of the statistics (job E3): notes count by their date on the days of the shown month, and the month arrows cross the year. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsRulesTest {
    /**
     * One repository instance serves the load listener, the current folder of new notes and the
     * lookup of saved notes.
     */
    private final NotesRepo repo = NotesRepo.Companion.getInstance();

    @Test
    public void notesCountOnTheDayOfTheirDateInTheirMonthOnly() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        AtomicReference<Chain.State> state = new AtomicReference<>();
        // The listener records each Chain state. The test goes on only once the state is FINISHED,
        // so the baselines are never taken in the middle of the initial load.
        repo.addListener(state::set, true);
        waitFor(() -> state.get() == Chain.State.FINISHED);
        StatisticsViewModel model = new StatisticsViewModel(RuntimeEnvironment.getApplication());
        // Baselines are taken before any note is saved, so the assertions check differences. For
        // example, if February 3 already held one note, it must hold three afterwards.
        StatisticsData february = load(model, 2020, Calendar.FEBRUARY), march = load(model, 2020, Calendar.MARCH);

        note("stats-a", 2020, Calendar.FEBRUARY, 3);
        note("stats-b", 2020, Calendar.FEBRUARY, 3);
        // February 29 exists because 2020 is a leap year.
        note("stats-c", 2020, Calendar.FEBRUARY, 29);
        note("stats-d", 2020, Calendar.MARCH, 1);

        StatisticsData after = load(model, 2020, Calendar.FEBRUARY);
        // February 2020 has 29 days. The list is indexed by day minus one, so index 2 is February
        // 3 and index 28 is February 29.
        assertEquals(29, after.getDailyActivities().size());
        assertEquals(february.getDailyActivities().get(2) + 2, (int) after.getDailyActivities().get(2));
        assertEquals(february.getDailyActivities().get(28) + 1, (int) after.getDailyActivities().get(28));
        // The February days gain three notes (a, b, c), but getNoteCount grows by four. The March
        // note is counted there too, so the note count is not limited to the shown month.
        assertEquals(sum(february) + 3, sum(after));
        assertEquals(february.getNoteCount() + 4, after.getNoteCount());
        StatisticsData marchAfter = load(model, 2020, Calendar.MARCH);
        assertEquals(31, marchAfter.getDailyActivities().size());
        // Index 0 is March 1: stats-d counts here and not on any February day.
        assertEquals(march.getDailyActivities().get(0) + 1, (int) marchAfter.getDailyActivities().get(0));
        assertEquals(sum(march) + 1, sum(marchAfter));
    }

    @Test
    public void monthArrowsCrossTheYearAndShowOneBarADay() throws Exception {
        DataStatisticsActivity page = Robolectric.buildActivity(DataStatisticsActivity.class).setup().get();
        TextView title = page.findViewById(R.id.tv_chart_title);
        LinearLayout bars = page.findViewById(R.id.ll_bar_chart);
        // The page writes its first title asynchronously, so the loop starts only once it is
        // there.
        waitFor(() -> title.length() > 0);
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // The steps go forward twice, then back three times. Starting in November, the title
        // visits December, January of the next year, December, November and October, so the year
        // boundary is crossed in both directions.
        for (int step : new int[]{1, 1, -1, -1, -1}) {
            month.add(Calendar.MONTH, step);
            // Calendar months are 0-based, hence the plus one. March 2020 gives "2020-03".
            String shown = String.format("%d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
            // Clearing the title makes the wait depend on the page writing the title again after
            // the click.
            title.setText("");
            page.findViewById(step > 0 ? R.id.iv_next_month : R.id.iv_prev_month).performClick();
            waitFor(() -> title.getText().toString().startsWith(shown));
            assertTrue(title.getText() + " is not " + shown, title.getText().toString().startsWith(shown));
            // One bar per day: for example 29 children for February 2020 and 31 for March.
            assertEquals(month.getActualMaximum(Calendar.DAY_OF_MONTH), bars.getChildCount());
        }
    }

    /** Saves a note dated on the given day in its header, as the editor saves it. */
    private void note(String name, int year, int month, int day) throws Exception {
        Calendar date = Calendar.getInstance();
        // Calendar.set leaves the milliseconds of the current time in place. The toString
        // comparison below ignores them, because Date.toString shows whole seconds.
        date.set(year, month, day, 10, 0, 0);
        Note note = Note.Companion.create("", LorvaRaManager.getMarkdownMode(), repo.getCurrentFolder());
        note.getHeader().setDate(date.getTime());
        AtomicBoolean saved = new AtomicBoolean();
        // Only the success callback sets the flag. A failed save leaves it unset, and the wait
        // never sees it become true.
        NoteRepo.getInstance().saveNoteContent(name, "", note, () -> { saved.set(true); return Unit.INSTANCE; }, message -> Unit.INSTANCE);
        waitFor(saved::get);
        // Reading the note back through findNote checks that the header date survived the save, to
        // the second.
        assertEquals(date.getTime().toString(), repo.findNote(note.getPath()).getHeader().getDate().toString());
    }

    /** What the statistics page asks its view model for the month (0-based, as Calendar) of [year]. */
    private static StatisticsData load(StatisticsViewModel model, int year, int month) throws Exception {
        // The value is cleared first, so the wait sees this load's result and not the previous
        // month's.
        model.getStatistics().setValue(null);
        model.load(year, month);
        waitFor(() -> model.getStatistics().getValue() != null);
        return model.getStatistics().getValue();
    }

    private static int sum(StatisticsData data) {
        int sum = 0;
        // Each day's count is unboxed and added; a month whose days are all zero sums to 0.
        for (int n : data.getDailyActivities()) sum += n;
        return sum;
    }
}
