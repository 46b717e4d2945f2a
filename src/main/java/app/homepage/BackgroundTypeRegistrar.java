/*
 * Configures the spacer item type in the adapter DSL. When invoked on an ItemBuilder for
 * DrawerManager.SpacerItem rows, it installs a BackgroundItemBinder that holds the same
 * DrawerManager, so each bound spacer row draws its background through that manager.
 */
package app.homepage;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import adapter.dsl.ItemBuilder;

import org.jetbrains.annotations.NotNull;

public final class BackgroundTypeRegistrar extends Lambda<Unit> implements Function1<ItemBuilder<DrawerManager.SpacerItem, BaseViewHolder>, Unit> {

    public final DrawerManager drawerManager;

    public BackgroundTypeRegistrar(DrawerManager drawerManager) {
        super(1);
        this.drawerManager = drawerManager;
    }

    public final void configure(@NotNull ItemBuilder<DrawerManager.SpacerItem, BaseViewHolder> builder) {
        // The null check names the builder as the receiver of a withType block, and a null builder
        // throws before any binder is set.
        Intrinsics.checkNotNullParameter(builder, "$this$withType");

        DrawerManager drawerManager = this.drawerManager;
        builder.setItemBinderBlock(new BackgroundItemBinder(drawerManager));
    }

    @Override
    public Unit invoke(ItemBuilder<DrawerManager.SpacerItem, BaseViewHolder> builder) {
        configure(builder);
        return Unit.INSTANCE;
    }
}
