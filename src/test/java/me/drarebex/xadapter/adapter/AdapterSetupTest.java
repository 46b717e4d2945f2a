/*
 * Builds a BaseQuickAdapter through AdapterFactory with two row types: HeaderItem bound by
 * TitleTypeRegistrar, and LabelItem bound by TextTypeRegistrar with an added click listener. The
 * adapter is put in a RecyclerView inside an AppCompat activity, and the list is laid out by hand.
 * The test then checks that both rows show their text and that only the LabelItem click is
 * recorded. The recorded position is counted in the data list, although the adapter also holds a
 * header view.
 */
package me.drarebex.xadapter.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import adapter.dsl.ListenerBindingsKt;
import adapter.factory.AdapterFactory;
import app.drarerio.TextTypeRegistrar;
import app.drarerio.TitleTypeRegistrar;
import app.menu.HeaderItem;
import app.menu.LabelItem;
import app.menu.SettingItemBase;
import kotlin.Unit;
import me.drarebex.leafnote.R;
import me.drarebex.uix.common.UIX;

/**
 * A two-type list registered through AdapterSetup with the app's own type registrars, under a header
 * view: rows bind, a click reaches its own type's listener with the position in the data.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterSetupTest {

    @Test
    public void typesBindTheirRowsAndClickReachesItsType() {
        UIX.INSTANCE.init(RuntimeEnvironment.getApplication());
        // The row binder reads an AppCompatTextView, which the AppCompat inflater makes.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup(), because AppCompat views need an AppCompat theme when
        // the activity creates its content.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AppCompatActivity activity = controller.setup().get();
        List<Integer> clicked = new ArrayList<>();
        BaseQuickAdapter<SettingItemBase, BaseViewHolder> adapter = AdapterFactory.createAdapter(setup -> {
            // Both types use the same layout and differ only in how their registrar binds it.
            setup.withType(HeaderItem.class, R.layout.layout_setting_grid, TitleTypeRegistrar.INSTANCE);
            setup.withType(LabelItem.class, R.layout.layout_setting_grid, builder -> {
                TextTypeRegistrar.INSTANCE.invoke(builder);
                // The listener is added only to the LabelItem builder, so a click on the
                // HeaderItem row records nothing.
                ListenerBindingsKt.onItemClick(builder, (a, view, position) -> {
                    clicked.add(position);
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        // The header view takes adapter position 0, which moves the two data rows to children 1
        // and 2.
        adapter.addHeaderView(new TextView(activity));
        // A mutable ArrayList is passed, since Arrays.asList alone gives a fixed-size list that
        // cannot grow or shrink.
        adapter.setNewData(new ArrayList<>(Arrays.asList(new HeaderItem("General"), new LabelItem("Synced 2 notes"))));
        activity.setContentView(rv);
        // Measuring and laying out by hand makes the RecyclerView create its children at once. A
        // height of 1920 leaves room for all three rows.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);

        // Three children: the header view and the two data rows.
        assertEquals(3, rv.getChildCount());
        assertEquals("General", ((TextView) rv.getChildAt(1).findViewById(R.id.idTitle)).getText().toString());
        assertEquals("Synced 2 notes", ((TextView) rv.getChildAt(2).findViewById(R.id.idTitle)).getText().toString());
        rv.getChildAt(1).performClick();
        rv.getChildAt(2).performClick();
        // The LabelItem is child 2, but the listener receives 1, its index in the data list
        // without the header. The header row's click adds nothing.
        assertEquals(Arrays.asList(1), clicked);
    }
}
