/*
 * Configures the LabelItem row type of the settings adapter by installing the shared
 * TextItemBinder, so every label row uses the same stateless binder.
 */
package app.drarerio;

import adapter.dsl.ItemBuilder;
import app.menu.LabelItem;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class TextTypeRegistrar extends Lambda implements Function1 {
    public static final TextTypeRegistrar INSTANCE = new TextTypeRegistrar();

    public TextTypeRegistrar() {
        super(1);
    }

    public final void invoke(@NotNull ItemBuilder<LabelItem, BaseViewHolder> itemBuilder) {
        Intrinsics.checkNotNullParameter(itemBuilder, "$this$withType");
        // This registrar sets only the binder and attaches no click listener to label rows.
        itemBuilder.setItemBinderBlock(TextItemBinder.INSTANCE);
    }

    @Override
    public Object invoke(Object o) {
        invoke((ItemBuilder) o);
        return Unit.INSTANCE;
    }
}
