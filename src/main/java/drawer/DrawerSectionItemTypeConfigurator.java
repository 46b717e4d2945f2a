/*
 * Configuration block for the section item type of an adapter builder. When applied to an
 * ItemBuilder, it installs a DrawerSectionItemBinder as the item binder, carrying the same
 * activity and both callbacks. The untyped invoke casts its argument and delegates to the typed
 * one.
 */
package drawer;

import com.chad.library.adapter.base.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import me.drarebex.leafnote.view.MainActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import adapter.dsl.ItemBuilder;

public final class DrawerSectionItemTypeConfigurator extends Lambda implements Function1 {
    public final Function1<Integer, Unit> $formatCallback;
    public final MainActivity $mainActivity;
    public final Function1<Integer, Unit> $sectionCallback;

    public DrawerSectionItemTypeConfigurator(MainActivity mainActivity, Function1<? super Integer, Unit> formatCallback, Function1<? super Integer, Unit> sectionCallback) {
        super(1);
        this.$mainActivity = mainActivity;
        this.$formatCallback = (Function1<Integer, Unit>) formatCallback;
        this.$sectionCallback = (Function1<Integer, Unit>) sectionCallback;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((ItemBuilder<DrawerSection.SectionItem, BaseViewHolder>) (ItemBuilder) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ItemBuilder<DrawerSection.SectionItem, BaseViewHolder> $this$withType) {
        Intrinsics.checkNotNullParameter($this$withType, "$this$withType");
        // Each run of the block creates a fresh binder, so every configured builder holds the
        // callbacks given to this instance.
        $this$withType.setItemBinderBlock(new DrawerSectionItemBinder(this.$mainActivity, this.$formatCallback, this.$sectionCallback));
    }
}
