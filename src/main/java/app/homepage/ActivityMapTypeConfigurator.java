/*
 * Configures the ActivitiesItem row type for DrawerAdapterSetup. When run on that type's
 * ItemBuilder, it sets ActivityMapBinder, carrying the MainActivity, as the bind block and adds no
 * click listener.
 */
package app.homepage;

import com.chad.library.adapter.base.BaseViewHolder;

import me.drarebex.leafnote.view.MainActivity;

import org.jetbrains.annotations.NotNull;

import adapter.dsl.ItemBuilder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityMapTypeConfigurator extends Lambda implements Function1 {
    public final MainActivity $activity;

    public ActivityMapTypeConfigurator(MainActivity mainActivity) {
        super(1);
        this.$activity = mainActivity;
    }

    public final void configure(@NotNull ItemBuilder<DrawerManager.ActivitiesItem, BaseViewHolder> withType) {
        Intrinsics.checkNotNullParameter(withType, "$this$withType");
        withType.setItemBinderBlock(new ActivityMapBinder(this.$activity));
    }

    @Override
    public Object invoke(Object o) {
        // The raw argument is cast to ItemBuilder, and its generic types are not checked at this
        // point.
        configure((ItemBuilder) o);
        return Unit.INSTANCE;
    }
}
