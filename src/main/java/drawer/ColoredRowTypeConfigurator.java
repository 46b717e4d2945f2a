/*
 * Configures how one row type of a list adapter is shown and clicked. Given an item builder, it
 * installs a ColoredRowBinder made from the captured alpha and offset, and a
 * ColoredRowClickListener made from the captured callback. The generic invoke casts its argument
 * and hands it to the typed invoke.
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

public final class ColoredRowTypeConfigurator extends Lambda implements Function1 {
    public final float $alpha;
    public final int $offset;
    public final Function1<Integer, Unit> $callback;

    public ColoredRowTypeConfigurator(float alpha, int offset, Function1<? super Integer, Unit> callback) {
        // The arity passed to Lambda is 1 because the function takes one argument, the item
        // builder.
        super(1);
        this.$alpha = alpha;
        this.$offset = offset;
        this.$callback = (Function1<Integer, Unit>) callback;
    }

    @Override
    public Object invoke(Object obj) {
        // Any argument that is not an ItemBuilder fails here with a ClassCastException.
        invoke((ItemBuilder<SortableItem, BaseViewHolder>) (ItemBuilder) obj);
        return Unit.INSTANCE;
    }

    /**
     * A new binder is built per call because alpha and offset are captured. The click listener
     * passes item ids on unchanged.
     */
    public final void invoke(@NotNull ItemBuilder<SortableItem, BaseViewHolder> $this$withType) {
        Intrinsics.checkNotNullParameter($this$withType, "$this$withType");
        $this$withType.setItemBinderBlock(new ColoredRowBinder(this.$alpha, this.$offset));
        ListenerAdaptersKt.setItemClickListener($this$withType, new ColoredRowClickListener(this.$callback));
    }
}
