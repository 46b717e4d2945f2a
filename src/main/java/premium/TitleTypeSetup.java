/*
 * Configures the TextItem view type by installing TitleItemBinder as its bind block.
 * PremiumListBinder2 passes INSTANCE to withType, and the framework calls invoke with the
 * ItemBuilder, which is cast and handed to configure.
 */
package premium;

import adapter.dsl.ItemBuilder;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import app.premium.TextItem;

public final class TitleTypeSetup extends Lambda implements Function1 {
    public static final TitleTypeSetup INSTANCE = new TitleTypeSetup();

    public TitleTypeSetup() {
        super(1);
    }

    public final void configure(@NotNull ItemBuilder<TextItem, BaseViewHolder> builder) {
        // The binder holds no state, so every text row shares this one instance.
        builder.setItemBinderBlock(TitleItemBinder.INSTANCE);
    }

    @Override
    public Object invoke(Object o) {
        this.configure((ItemBuilder) o);
        return Unit.INSTANCE;
    }
}
