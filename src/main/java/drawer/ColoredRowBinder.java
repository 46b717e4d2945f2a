/*
 * Binds one SortableItem into a drawer row as a two-argument callback. The row background becomes
 * the item's color at the stored alpha, the icon and name are filled in, and the icon is shifted
 * left by offset. invoke casts its arguments, delegates to bindItem and returns Unit.
 */
package drawer;

import com.chad.library.adapter.base.BaseViewHolder;

import graphics.BackgroundKt;

import org.jetbrains.annotations.NotNull;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.SortableItem;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.extensions.ResourceUtils;

public final class ColoredRowBinder extends Lambda implements Function2 {
    public final float $alpha;
    public final int $offset;

    public ColoredRowBinder(float alpha, int offset) {
        super(2);
        this.$alpha = alpha;
        this.$offset = offset;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        bindItem((BaseViewHolder) obj, (SortableItem) obj2);
        return Unit.INSTANCE;
    }

    public final void bindItem(@NotNull BaseViewHolder helper, @NotNull SortableItem item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        helper.itemView.setBackground(BackgroundKt.withAlpha(item.getColor(), this.$alpha));
        helper.setImageDrawable(R.id.idSlotIcon, ResourceUtils.getDrawable(item.getIcon()));
        helper.setText(R.id.idSlotName, item.getName());
        // Negating offset moves the icon left. For example, an offset of 12 gives translationX
        // -12.
        helper.getView(R.id.idSlotIcon).setTranslationX(-(float) this.$offset);
    }
}
