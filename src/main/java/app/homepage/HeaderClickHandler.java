/*
 * Handles a whole-row click on a BlankItem drawer row, as installed by HeaderTypeConfigurator. The
 * adapter, view and position are ignored, and MainActivity.onHeaderClick is called for any row.
 */
package app.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import me.drarebex.leafnote.view.MainActivity;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HeaderClickHandler extends Lambda implements Function3 {
    public final MainActivity $activity;

    public HeaderClickHandler(MainActivity mainActivity) {
        super(3);
        this.$activity = mainActivity;
    }

    public final void onItemClick(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, int i) {
        Intrinsics.checkNotNullParameter(baseQuickAdapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        this.$activity.onHeaderClick();
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        // The position arrives boxed as a Number and is unboxed to int, though onItemClick never
        // reads it.
        onItemClick((BaseQuickAdapter) o, (View) o1, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }
}
