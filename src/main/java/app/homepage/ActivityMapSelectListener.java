/*
 * Handles a selection on the activities map. When the chosen entry is non-null, its time and the
 * stored MainActivity are passed to NotesFragment.navigateToTimestamp together with a builder
 * block. The map view argument is only null-checked.
 */
package app.homepage;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.leafnote.view.homepage.NotesFragment;
import me.drarebex.uix.widget.chart.ActivitiesMapView;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityMapSelectListener extends Lambda implements Function2 {
    public final MainActivity $activity;

    public ActivityMapSelectListener(MainActivity mainActivity) {
        super(2);
        this.$activity = mainActivity;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        onSelect((ActivitiesMapView) o, (ActivitiesMapView.Activity) o1);
        return Unit.INSTANCE;
    }

    public final void onSelect(@NotNull ActivitiesMapView activitiesMapView, @Nullable ActivitiesMapView.Activity activityEntry) {
        Intrinsics.checkNotNullParameter(activitiesMapView, "<anonymous parameter 0>");
        // The entry is annotated nullable, and a null entry leads to no navigation at all.
        if (activityEntry != null) {
            long time = activityEntry.getTime();
            // The trailing block returns Unit without touching the builder, so the navigation runs
            // with the builder left as it is handed in.
            NotesFragment.navigateToTimestamp(this.$activity, time, builder -> Unit.INSTANCE);
        }
    }
}
