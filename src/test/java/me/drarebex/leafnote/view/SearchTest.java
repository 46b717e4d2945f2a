/*
 * Drives the search page through the main activity in a Robolectric run. The first test saves a
 * note through the home input panel, sends the main activity a search intent, takes the first
 * fragment of the page it starts as the search page and submits a word from the note. The second
 * test submits a query that matches nothing and checks how the history tags and the stored history
 * react. Search history is kept outside the test, so the second test clears it before and after.
 */
package me.drarebex.leafnote.view;

import static me.drarebex.leafnote.view.DrawerJobsTest.find;
import static me.drarebex.leafnote.view.DrawerJobsTest.startNext;
import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.SearchManager;

/** Search (job E1): the search page, opened by the widget's search intent, finds a note by its text. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchFindsANoteByItsText() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        EditText panel = controller.get().findViewById(R.id.et);
        panel.setText("buy some quinoa and apples");
        controller.get().findViewById(R.id.iv_send).performClick();
        // The panel emptying is taken as the sign that the note was sent; searching before that
        // could find nothing.
        waitFor(() -> panel.length() == 0);

        controller.newIntent(new Intent(MainActivity.ACTION_SEARCH));
        AppCompatActivity page = startNext(controller.get());
        SearchFragment search = (SearchFragment) page.getSupportFragmentManager().getFragments().get(0);
        // Calls the fragment's query listener directly, with no search box key event.
        search.onQueryTextSubmit("quinoa");

        RecyclerView list = search.requireView().findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Results are not in the adapter at once after the submit, so waitFor polls for the first
        // row.
        waitFor(() -> !adapter.getData().isEmpty());
        SearchManager.QueryResult found = (SearchManager.QueryResult) adapter.getData().get(0);
        // The one saved note yields one section holding its whole text, printed in list form.
        assertEquals("[buy some quinoa and apples]", found.getSections().toString());
    }

    @Test
    public void submittedQueryHidesTheHistoryAndATypedQueryAfterAHistoryTagIsRecorded() throws Exception {
        SearchManager.clearSearchHistory();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            controller.newIntent(new Intent(MainActivity.ACTION_SEARCH));
            AppCompatActivity page = startNext(controller.get());
            SearchFragment search = (SearchFragment) page.getSupportFragmentManager().getFragments().get(0);
            search.onQueryTextSubmit("no note says this");

            // A search that finds nothing lists the history again when it ends.
            View tags = search.requireView().findViewById(R.id.fl);
            waitFor(() -> find(tags, "no note says this") != null);
            // Even with the tag list holding the query, the history block stays hidden because a
            // query was submitted.
            assertEquals(View.GONE, search.requireView().findViewById(R.id.ll_history).getVisibility());

            find(tags, "no note says this").performClick();
            search.onQueryTextSubmit("typed next");
            // The newest entry comes first, and tapping the tag did not add a second copy of its
            // query.
            assertEquals(Arrays.asList("typed next", "no note says this"), SearchManager.getSearchHistory());
        } finally {
            SearchManager.clearSearchHistory();
        }
    }
}
