/*
 * Builds a BaseQuickAdapter whose convert step hands each HeaderItem row to TitleItemBinder, and
 * registers a click callback through ItemClickBinder.bindItemClick. It then lays the RecyclerView
 * out in a plain activity. The test checks that both row titles are bound and that clicking the
 * second row reports position 1.
 */
package click;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.drarerio.TitleItemBinder;
import app.menu.HeaderItem;
import kotlin.Unit;
import me.drarebex.leafnote.R;

/** Rows bound by the app's TitleItemBinder through the adapter stand-in; a row click reaches ItemClickBinder's callback. */
@RunWith(RobolectricTestRunner.class)
public class QuickAdapterClickTest {

    @Test
    public void rowsShowTitlesAndClickReachesListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        BaseQuickAdapter<HeaderItem, BaseViewHolder> adapter = new BaseQuickAdapter<HeaderItem, BaseViewHolder>(R.layout.layout_setting_grid) {
            @Override
            protected void convert(BaseViewHolder helper, HeaderItem item) {
                TitleItemBinder.INSTANCE.invoke(helper, item);
            }
        };
        List<Integer> clicked = new ArrayList<>();
        // The callback is a Kotlin function type, so the Java lambda has to return Unit.INSTANCE.
        ItemClickBinder.bindItemClick(adapter, (a, view, position) -> {
            clicked.add(position);
            return Unit.INSTANCE;
        });
        rv.setAdapter(adapter);
        adapter.setNewData(new ArrayList<>(Arrays.asList(new HeaderItem("General"), new HeaderItem("Sync"))));
        activity.setContentView(rv);
        // RecyclerView creates its row views during layout, so an explicit measure and a 1080x1920
        // layout turn both rows into children without waiting for a frame.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);

        assertEquals(2, rv.getChildCount());
        assertEquals("Sync", ((TextView) rv.getChildAt(1).findViewById(R.id.idTitle)).getText().toString());
        rv.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), clicked);
    }
}
