package drawer;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import me.drarebex.leafnote.databinding.ActivityMainDrawerBinding;
import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.uix.widget.chart.ActivitiesMapView;

/**
 * Drawer contract for MainActivity. Bind it to the drawer binding, then refresh, hide or update
 * it, and call release when done.
 */
public interface DrawerPresenter {
    void release();

    void bindDrawer(@NotNull MainActivity activity, @NotNull ActivityMainDrawerBinding binding);

    void hideDrawer();

    void refreshDrawer();

    void updateActivities(@NotNull List<ActivitiesMapView.Activity> entries);
}
