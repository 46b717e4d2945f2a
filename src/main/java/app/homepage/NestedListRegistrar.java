/*
 * Configures the tags row type in the adapter DSL by installing a NestedListBinder and registering
 * a child-click handler on the row's title view. Both are built from the one DrawerManager
 * captured at construction.
 */
package app.homepage;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import adapter.dsl.ItemBuilder;
import adapter.dsl.ListenerBindingsKt;

import me.drarebex.leafnote.R;

import org.jetbrains.annotations.NotNull;

public final class NestedListRegistrar extends Lambda<Unit> implements Function1<ItemBuilder<DrawerManager.TagsItem, BaseViewHolder>, Unit> {

    public final DrawerManager drawerManager;

    public NestedListRegistrar(DrawerManager drawerManager) {
        super(1);
        this.drawerManager = drawerManager;
    }

    public final void configure(@NotNull ItemBuilder<DrawerManager.TagsItem, BaseViewHolder> builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$withType");

        DrawerManager drawerManager = this.drawerManager;
        builder.setItemBinderBlock(new NestedListBinder(drawerManager));
        // Only clicks on R.id.tv_title reach NestedItemClickListener; no other part of the row is
        // wired here.
        ListenerBindingsKt.onItemChildClick(builder, R.id.tv_title, new NestedItemClickListener(this.drawerManager));
    }

    @Override
    public Unit invoke(ItemBuilder<DrawerManager.TagsItem, BaseViewHolder> builder) {
        configure(builder);
        return Unit.INSTANCE;
    }
}
