/*
 * Configures the DividerItem row type by installing EmptyHolderAction as its binder. Divider rows
 * are therefore shown from their layout with no per-item binding, and no click listener is
 * attached.
 */
package app.drarerio;

import adapter.dsl.ItemBuilder;
import app.menu.DividerItem;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class SettingTypeRegistrar extends Lambda implements Function1 {
    public static final SettingTypeRegistrar INSTANCE = new SettingTypeRegistrar();

    public SettingTypeRegistrar() {
        super(1);
    }

    public final void invoke(@NotNull ItemBuilder<DividerItem, BaseViewHolder> itemBuilder) {
        // Throws on a null builder; nothing else is checked.
        Intrinsics.checkNotNullParameter(itemBuilder, "$this$withType");
        itemBuilder.setItemBinderBlock(EmptyHolderAction.INSTANCE);
    }

    @Override
    public Object invoke(Object o) {
        invoke((ItemBuilder) o);
        return Unit.INSTANCE;
    }
}
