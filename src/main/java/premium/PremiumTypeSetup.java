/*
 * Configures the QuoteItem view type by installing PremiumItemBinder as its bind block.
 * PremiumBinder passes INSTANCE to withType, and the framework calls invoke with the ItemBuilder,
 * which is cast and handed to configure.
 */
package premium;

import adapter.dsl.ItemBuilder;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import app.premium.QuoteItem;

public final class PremiumTypeSetup extends Lambda implements Function1 {
    public static final PremiumTypeSetup INSTANCE = new PremiumTypeSetup();

    public PremiumTypeSetup() {
        super(1);
    }

    public final void configure(@NotNull ItemBuilder<QuoteItem, BaseViewHolder> builder) {
        builder.setItemBinderBlock(PremiumItemBinder.INSTANCE);
    }

    @Override
    public Object invoke(Object o) {
        // The raw cast checks only that the argument is an ItemBuilder, not which item type it is
        // built for.
        this.configure((ItemBuilder) o);
        return Unit.INSTANCE;
    }
}
