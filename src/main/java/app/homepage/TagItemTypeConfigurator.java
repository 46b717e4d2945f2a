/*
 * Configures NoteTagItem rows. TagItemBinder, holding the DrawerManager and MainActivity, becomes
 * the bind block, and a child click on tv_title is routed to TagItemClickHandler.
 * DrawerAdapterSetup invokes this configurator when it registers that type with the
 * item_drawer_tags layout.
 */
package app.homepage;

import com.chad.library.adapter.base.BaseViewHolder;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.view.MainActivity;

import org.jetbrains.annotations.NotNull;

import adapter.dsl.ItemBuilder;
import adapter.dsl.ListenerBindingsKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TagItemTypeConfigurator extends Lambda implements Function1 {
    public final DrawerManager $drawerManager;
    public final MainActivity $activity;

    public TagItemTypeConfigurator(DrawerManager drawerManager, MainActivity mainActivity) {
        super(1);
        this.$drawerManager = drawerManager;
        this.$activity = mainActivity;
    }

    public final void configure(@NotNull ItemBuilder<DrawerManager.NoteTagItem, BaseViewHolder> withType) {
        Intrinsics.checkNotNullParameter(withType, "$this$withType");
        withType.setItemBinderBlock(new TagItemBinder(this.$drawerManager, this.$activity));
        // Only the tv_title child is wired to this handler. Tag views inside the flow carry their
        // own TagClickListener, set by TagItemBinder.
        ListenerBindingsKt.onItemChildClick(withType, R.id.tv_title, new TagItemClickHandler(this.$drawerManager));
    }

    @Override
    public Object invoke(Object o) {
        configure((ItemBuilder) o);
        return Unit.INSTANCE;
    }
}
