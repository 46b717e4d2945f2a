/*
 * Configures the SectionTitle view type by installing SectionItemBinder as its bind block.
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

import app.premium.SectionTitle;

public final class SectionTypeSetup extends Lambda implements Function1 {
    public static final SectionTypeSetup INSTANCE = new SectionTypeSetup();

    public SectionTypeSetup() {
        super(1);
    }

    public final void configure(@NotNull ItemBuilder<SectionTitle, BaseViewHolder> builder) {
        // The binder holds no state, so every header row shares this one instance.
        builder.setItemBinderBlock(SectionItemBinder.INSTANCE);
    }

    @Override
    public Object invoke(Object o) {
        this.configure((ItemBuilder) o);
        return Unit.INSTANCE;
    }
}
