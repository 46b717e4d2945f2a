/*
 * Handles a click on the premium row by recording a tracking event and then starting
 * PremiumActivity from the held MainActivity. The adapter, view and position are only null-checked
 * and do not change what happens.
 */
package app.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;

import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.leafnote.view.premium.PremiumActivity;

import app.config.TrackManager;

import org.jetbrains.annotations.NotNull;

public final class PremiumClickListener extends Lambda<Unit> implements Function3<BaseQuickAdapter<?, ?>, View, Integer, Unit> {

    public final MainActivity activity;

    public PremiumClickListener(MainActivity activity) {
        super(3);
        this.activity = activity;
    }

    public final void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
        Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // The event is logged before the screen starts, so it is recorded even if starting
        // PremiumActivity throws.
        TrackManager.INSTANCE.trackLegacy("main_premium");
        PremiumActivity.Companion.start(activity);
    }

    @Override
    public Unit invoke(BaseQuickAdapter<?, ?> adapter, View view, Integer position) {
        onItemClick(adapter, view, position.intValue());
        return Unit.INSTANCE;
    }
}
