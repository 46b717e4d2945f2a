/*
 * Registers the premium list's view types for section header, socials, spacer and text, each with
 * its layout and setup lambda. It also holds the PremiumGuideHandler whose adapter backs every
 * socials row. The handler starts null and is stored by setAdapter; NestedListBinder instances
 * read it at bind time, so it has to be set before the socials rows bind for them to show data.
 */
package premium;

import adapter.dsl.ItemBuilder;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import me.drarebex.leafnote.R;
import me.drarebex.xadapter.adapter.AdapterSetup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.premium.Item2;
import app.premium.SectionTitle;
import app.premium.SocialListItem;
import app.premium.SpaceItem;
import app.premium.TextItem;

public final class PremiumListBinder2 {
    @Nullable
    public PremiumGuideHandler nestedHolder;

    public final void configure(@NotNull AdapterSetup<Item2, BaseViewHolder> setup) {
        setup.withType(SectionTitle.class, R.layout.ˆᴵ, SectionTypeSetup.INSTANCE);

        // A local class instead of a singleton, because each binder it creates must capture this
        // instance to reach nestedHolder.
        final class SocialTypeSetup extends Lambda implements Function1 {
            public SocialTypeSetup() {
                super(1);
            }

            public final void configure(@NotNull ItemBuilder<SocialListItem, BaseViewHolder> builder) {
                builder.setItemBinderBlock(new NestedListBinder(PremiumListBinder2.this));
            }

            @Override
            public Object invoke(Object o) {
                configure((ItemBuilder) o);
                return Unit.INSTANCE;
            }
        }
        setup.withType(SocialListItem.class, R.layout.ˆˎ, new SocialTypeSetup());

        setup.withType(SpaceItem.class, R.layout.ˆˏ, HeightTypeSetup.INSTANCE);
        setup.withType(TextItem.class, R.layout.ˆˋ, TitleTypeSetup.INSTANCE);
    }

    @Nullable
    public final PremiumGuideHandler getNestedHolder() {
        return this.nestedHolder;
    }

    /**
     * Stores the handler; passing null leaves later binds with a null nested adapter.
     */
    public final void setAdapter(@Nullable PremiumGuideHandler handler) {
        this.nestedHolder = handler;
    }
}
