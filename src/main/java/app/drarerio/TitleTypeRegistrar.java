/*
 * Configures the HeaderItem row type of the settings adapter by installing the shared
 * TitleItemBinder, and adds no click handling for header rows.
 */
package app.drarerio;

import com.chad.library.adapter.base.BaseViewHolder;

import adapter.dsl.ItemBuilder;
import app.menu.HeaderItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class TitleTypeRegistrar extends Lambda implements Function1 {
    public static final TitleTypeRegistrar INSTANCE = new TitleTypeRegistrar();

    public TitleTypeRegistrar() {
        super(1);
    }

    public final void invoke(@NotNull ItemBuilder<HeaderItem, BaseViewHolder> itemBuilder) {
        Intrinsics.checkNotNullParameter(itemBuilder, "$this$withType");
        // The binder is a singleton, so all header rows share one stateless instance.
        itemBuilder.setItemBinderBlock(TitleItemBinder.INSTANCE);
    }

    @Override
    public Object invoke(Object o) {
        invoke((ItemBuilder) o);
        return Unit.INSTANCE;
    }
}
