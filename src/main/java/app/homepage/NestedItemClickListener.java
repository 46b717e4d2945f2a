/*
 * Handles a child click inside a tags row by asking the DrawerManager to open its tag editor. The
 * adapter, view and position are only null-checked, so the same action runs whichever row or
 * position was clicked.
 */
package app.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

public final class NestedItemClickListener extends Lambda<Unit> implements Function3<BaseQuickAdapter<?, ?>, View, Integer, Unit> {

    public final DrawerManager drawerManager;

    public NestedItemClickListener(DrawerManager drawerManager) {
        super(3);
        this.drawerManager = drawerManager;
    }

    public final void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
        Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        DrawerManager.access$openTagEditor(this.drawerManager);
    }

    @Override
    public Unit invoke(BaseQuickAdapter<?, ?> adapter, View view, Integer position) {
        // The boxed Integer position is unboxed here, so a null position throws
        // NullPointerException before onItemClick runs.
        onItemClick(adapter, view, position.intValue());
        return Unit.INSTANCE;
    }
}
