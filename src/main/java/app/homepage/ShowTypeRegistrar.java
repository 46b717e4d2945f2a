/*
 * Configures the premium row type in the adapter DSL. Binding uses the shared
 * ShowTypeBinder.INSTANCE, and a row click goes to a PremiumClickListener built with the held
 * MainActivity. No DrawerManager is needed, since neither the binder nor the listener uses one.
 */
package app.homepage;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import me.drarebex.leafnote.view.MainActivity;

import adapter.dsl.ItemBuilder;
import adapter.dsl.ListenerBindingsKt;

import org.jetbrains.annotations.NotNull;

public final class ShowTypeRegistrar extends Lambda<Unit> implements Function1<ItemBuilder<DrawerManager.PremiumItem, BaseViewHolder>, Unit> {

    public final MainActivity activity;

    public ShowTypeRegistrar(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    public final void configure(@NotNull ItemBuilder<DrawerManager.PremiumItem, BaseViewHolder> builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$withType");
        // The one stateless INSTANCE is reused, so no new binder is made each time this type is
        // configured.
        builder.setItemBinderBlock(ShowTypeBinder.INSTANCE);
        ListenerBindingsKt.onItemClick(builder, new PremiumClickListener(this.activity));
    }

    @Override
    public Unit invoke(ItemBuilder<DrawerManager.PremiumItem, BaseViewHolder> builder) {
        configure(builder);
        return Unit.INSTANCE;
    }
}
