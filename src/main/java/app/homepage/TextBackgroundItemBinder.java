/*
 * Binds a DrawerManager.TitleItem heading row. The DrawerManager builds the row's background from
 * the item's style, the row shows only while the item is selected, and the title text comes from
 * the item.
 */
package app.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import me.drarebex.leafnote.R;

import org.jetbrains.annotations.NotNull;

public final class TextBackgroundItemBinder extends Lambda<Unit> implements Function2<BaseViewHolder, DrawerManager.TitleItem, Unit> {

    public final DrawerManager drawerManager;

    public TextBackgroundItemBinder(DrawerManager drawerManager) {
        super(2);
        this.drawerManager = drawerManager;
    }

    @Override
    public Unit invoke(BaseViewHolder helper, DrawerManager.TitleItem item) {
        convert(helper, item);
        return Unit.INSTANCE;
    }

    public final void convert(@NotNull BaseViewHolder helper, @NotNull DrawerManager.TitleItem item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");

        DrawerManager drawerManager = this.drawerManager;
        helper.itemView.setBackground(DrawerManager.access$createBackground(drawerManager, item.getStyle()));
        // The background, visibility and text are all set again on each bind, so a recycled row
        // view carries nothing over from the item it showed before.
        helper.itemView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
