/*
 * Configures the SortableItem row type of an adapter builder. Rows are bound by the shared
 * SectionRowBinder, and clicks go through a SectionRowClickListener that hands the clicked item's
 * id to the captured callback.
 */
package drawer;

import com.chad.library.adapter.base.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import me.drarebex.leafnote.model.SortableItem;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import adapter.dsl.ItemBuilder;
import adapter.dsl.ListenerAdaptersKt;

public final class SectionRowTypeConfigurator extends Lambda implements Function1 {
    public final Function1<Integer, Unit> $callback;

    public SectionRowTypeConfigurator(Function1<? super Integer, Unit> callback) {
        super(1);
        this.$callback = (Function1<Integer, Unit>) callback;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((ItemBuilder<SortableItem, BaseViewHolder>) (ItemBuilder) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ItemBuilder<SortableItem, BaseViewHolder> $this$withType) {
        Intrinsics.checkNotNullParameter($this$withType, "$this$withType");
        $this$withType.setItemBinderBlock(SectionRowBinder.INSTANCE);
        // Each run of the block creates a new listener wrapping the same callback, while the
        // binder stays the single shared instance.
        ListenerAdaptersKt.setItemClickListener($this$withType, new SectionRowClickListener(this.$callback));
    }
}
