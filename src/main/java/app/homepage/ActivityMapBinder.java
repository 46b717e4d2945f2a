/*
 * Binds an activities drawer row by finding the ActivitiesMapView in the row and passing it the
 * item's activities, with 10 as the second argument. It also attaches an ActivityMapSelectListener
 * that holds the same MainActivity, so a selected entry can navigate from the drawer.
 * ActivityMapTypeConfigurator installs this class as the bind block for ActivitiesItem rows.
 */
package app.homepage;

import com.chad.library.adapter.base.BaseViewHolder;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.uix.widget.chart.ActivitiesMapView;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityMapBinder extends Lambda implements Function2 {
    public final MainActivity $activity;

    public ActivityMapBinder(MainActivity mainActivity) {
        super(2);
        this.$activity = mainActivity;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // The untyped Function2 arguments are cast to the holder and the item, so a row of any
        // other item type reaching this binder would throw ClassCastException.
        bind((BaseViewHolder) o, (DrawerManager.ActivitiesItem) o1);
        return Unit.INSTANCE;
    }

    public final void bind(@NotNull BaseViewHolder helper, @NotNull DrawerManager.ActivitiesItem item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        ActivitiesMapView activitiesMapView = (ActivitiesMapView) helper.getView(R.id.activities_map);
        activitiesMapView.setActivities(item.getActivities(), 10);
        // A new listener object is created on each bind and carries only the activity, so it does
        // not depend on which item the recycled row showed before.
        activitiesMapView.setOnSelectListener(new ActivityMapSelectListener(this.$activity));
    }
}
