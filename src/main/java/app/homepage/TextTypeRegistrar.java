/*
 * Configures the heading row type in the adapter DSL by installing a TextBackgroundItemBinder that
 * shares this registrar's DrawerManager. Unlike the tags and entry types, it registers no click
 * listener, so heading rows get no click handling here.
 */
package app.homepage;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import adapter.dsl.ItemBuilder;

import org.jetbrains.annotations.NotNull;

public final class TextTypeRegistrar extends Lambda<Unit> implements Function1<ItemBuilder<DrawerManager.TitleItem, BaseViewHolder>, Unit> {

    public final DrawerManager drawerManager;

    public TextTypeRegistrar(DrawerManager drawerManager) {
        // Arity 1 matches the single ItemBuilder parameter of Function1.
        super(1);
        this.drawerManager = drawerManager;
    }

    public final void configure(@NotNull ItemBuilder<DrawerManager.TitleItem, BaseViewHolder> builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$withType");

        DrawerManager drawerManager = this.drawerManager;
        builder.setItemBinderBlock(new TextBackgroundItemBinder(drawerManager));
    }

    @Override
    public Unit invoke(ItemBuilder<DrawerManager.TitleItem, BaseViewHolder> builder) {
        configure(builder);
        return Unit.INSTANCE;
    }
}
