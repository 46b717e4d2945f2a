/*
 * Binds a DrawerManager.SpacerItem row by giving its view a background that the DrawerManager
 * builds from the item's style, and by showing the row only while the item is selected. The
 * adapter calls invoke, which forwards to convert and returns Unit.
 */
package app.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class BackgroundItemBinder extends Lambda<Unit> implements Function2<BaseViewHolder, DrawerManager.SpacerItem, Unit> {

    public final DrawerManager drawerManager;

    public BackgroundItemBinder(DrawerManager drawerManager) {
        super(2);
        this.drawerManager = drawerManager;
    }

    @Override
    public Unit invoke(BaseViewHolder helper, DrawerManager.SpacerItem item) {
        convert(helper, item);
        return Unit.INSTANCE;
    }

    public final void convert(@NotNull BaseViewHolder helper, @NotNull DrawerManager.SpacerItem item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");

        DrawerManager drawerManager = this.drawerManager;
        helper.itemView.setBackground(DrawerManager.access$createBackground(drawerManager, item.getStyle()));
        // Both the background and the visibility are set again on every bind, because a recycled
        // row view may still carry the previous item's settings; the row is VISIBLE when
        // isSelected is true and GONE otherwise.
        helper.itemView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }
}
