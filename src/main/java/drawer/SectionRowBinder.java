/*
 * Stateless binder that fills a section row from a SortableItem: the icon by resource id, the
 * title from the name and the description from desc. It has no fields, so one shared INSTANCE
 * serves every row.
 */
package drawer;

import com.chad.library.adapter.base.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.SortableItem;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SectionRowBinder extends Lambda implements Function2 {
    public static final SectionRowBinder INSTANCE = new SectionRowBinder();

    public SectionRowBinder() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        bindItem((BaseViewHolder) obj, (SortableItem) obj2);
        return Unit.INSTANCE;
    }

    public final void bindItem(@NotNull BaseViewHolder helper, @NotNull SortableItem item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        // Unlike ColoredRowBinder, the icon id goes straight to setImageResource, with no drawable
        // lookup, background tint or shift.
        helper.setImageResource(R.id.idSlotIcon, item.getIcon());
        helper.setText(R.id.idSlotTitle, item.getName());
        helper.setText(R.id.idSlotDesc, item.getDesc());
    }
}
