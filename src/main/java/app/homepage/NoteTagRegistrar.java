/*
 * Configures the drawer entry item type in the adapter DSL: a NoteTagBinder draws each
 * DrawerManager.TitledItem, and a NoteTagClickListener handles clicks on the whole row. The
 * MainActivity is kept only to hand to that listener, which needs it when it routes the click
 * through the DrawerManager.
 */
package app.homepage;

import com.chad.library.adapter.base.BaseViewHolder;

import me.drarebex.leafnote.view.MainActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import adapter.dsl.ItemBuilder;
import adapter.dsl.ListenerBindingsKt;

import org.jetbrains.annotations.NotNull;

public final class NoteTagRegistrar extends Lambda<Unit> implements Function1<ItemBuilder<DrawerManager.TitledItem, BaseViewHolder>, Unit> {

    public final DrawerManager drawerManager;
    public final MainActivity activity;

    public NoteTagRegistrar(DrawerManager drawerManager, MainActivity activity) {
        super(1);
        this.drawerManager = drawerManager;
        this.activity = activity;
    }

    public final void configure(@NotNull ItemBuilder<DrawerManager.TitledItem, BaseViewHolder> builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$withType");

        DrawerManager drawerManager = this.drawerManager;
        builder.setItemBinderBlock(new NoteTagBinder(drawerManager));
        // onItemClick covers the whole row, unlike the child-click registration on the title view
        // that the tags row uses.
        ListenerBindingsKt.onItemClick(builder, new NoteTagClickListener(this.drawerManager, this.activity));
    }

    @Override
    public Unit invoke(ItemBuilder<DrawerManager.TitledItem, BaseViewHolder> builder) {
        configure(builder);
        return Unit.INSTANCE;
    }
}
