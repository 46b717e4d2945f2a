/*
 * Draws BlankItem rows for the type configured in HeaderTypeConfigurator. Both the background and
 * the visibility are set on every bind, so a recycled row always reflects the current item and
 * never the item it showed before.
 */
package app.homepage;

import com.chad.library.adapter.base.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Binds a BlankItem row: background from its style and visibility from isSelected.
 */
public final class TagHeaderBinder extends Lambda implements Function2 {
    public final DrawerManager $drawerManager;

    public TagHeaderBinder(DrawerManager drawerManager) {
        super(2);
        this.$drawerManager = drawerManager;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        bind((BaseViewHolder) o, (DrawerManager.BlankItem) o1);
        return Unit.INSTANCE;
    }

    public final void bind(@NotNull BaseViewHolder helper, @NotNull DrawerManager.BlankItem item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        // The background is requested from the DrawerManager by the item's style on each bind,
        // rather than being kept from an earlier bind.
        helper.itemView.setBackground(DrawerManager.access$createBackground(this.$drawerManager, item.getStyle()));
        // 0 is VISIBLE, 8 is GONE.
        helper.itemView.setVisibility(item.isSelected() ? 0 : 8);
    }
}
