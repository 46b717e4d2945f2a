/*
 * Sets up the BlankItem row type. TagHeaderBinder draws each row using the DrawerManager, and a
 * whole-row click listener built from HeaderClickHandler forwards taps to the MainActivity.
 * DrawerAdapterSetup runs this configurator when it registers item_drawer_blank.
 */
package app.homepage;

import com.chad.library.adapter.base.BaseViewHolder;

import me.drarebex.leafnote.view.MainActivity;

import org.jetbrains.annotations.NotNull;

import adapter.dsl.ItemBuilder;
import adapter.dsl.ListenerBindingsKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HeaderTypeConfigurator extends Lambda implements Function1 {
    public final DrawerManager $drawerManager;
    public final MainActivity $activity;

    public HeaderTypeConfigurator(DrawerManager drawerManager, MainActivity mainActivity) {
        super(1);
        this.$drawerManager = drawerManager;
        this.$activity = mainActivity;
    }

    public final void configure(@NotNull ItemBuilder<DrawerManager.BlankItem, BaseViewHolder> withType) {
        Intrinsics.checkNotNullParameter(withType, "$this$withType");
        withType.setItemBinderBlock(new TagHeaderBinder(this.$drawerManager));
        // This uses the whole-row click binding, unlike TagItemTypeConfigurator, which listens
        // only on the tv_title child view.
        ListenerBindingsKt.onItemClick(withType, new HeaderClickHandler(this.$activity));
    }

    @Override
    public Object invoke(Object o) {
        configure((ItemBuilder) o);
        return Unit.INSTANCE;
    }
}
