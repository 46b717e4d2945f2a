/*
 * Handles a click on the tv_title child of a NoteTagItem row, as bound in TagItemTypeConfigurator.
 * At any position it calls DrawerManager.access$openTagEditor on the stored DrawerManager, and no
 * item or position is passed along to it.
 */
package app.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TagItemClickHandler extends Lambda implements Function3 {
    public final DrawerManager $drawerManager;

    public TagItemClickHandler(DrawerManager drawerManager) {
        super(3);
        this.$drawerManager = drawerManager;
    }

    public final void onItemClick(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, int position) {
        Intrinsics.checkNotNullParameter(baseQuickAdapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        DrawerManager.access$openTagEditor(this.$drawerManager);
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        // The position is unboxed from Number before the call but is not forwarded any further.
        onItemClick((BaseQuickAdapter) o, (View) o1, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }
}
