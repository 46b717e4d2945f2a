/*
 * Configures the SpaceItem view type by installing HeightItemBinder as its bind block.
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

import app.premium.SpaceItem;

public final class HeightTypeSetup extends Lambda implements Function1 {
    public static final HeightTypeSetup INSTANCE = new HeightTypeSetup();

    public HeightTypeSetup() {
        super(1);
    }

    public final void configure(@NotNull ItemBuilder<SpaceItem, BaseViewHolder> builder) {
        // The binder holds no state, so every spacer row shares this one instance.
        builder.setItemBinderBlock(HeightItemBinder.INSTANCE);
    }

    @Override
    public Object invoke(Object o) {
        this.configure((ItemBuilder) o);
        return Unit.INSTANCE;
    }
}
