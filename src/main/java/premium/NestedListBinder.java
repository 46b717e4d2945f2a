/*
 * Binds a row that holds a nested RecyclerView of social entries. Each instance belongs to one
 * PremiumListBinder2 and reads that owner's PremiumGuideHandler at every bind, so the handler
 * stored through setAdapter supplies both the nested adapter and, through setNewData, this item's
 * socials. The row also shows or hides itself from the item's state and gets a tinted rounded
 * background.
 */
package premium;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import background.BackgroundKt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.view.premium.PremiumActivity;

import org.jetbrains.annotations.NotNull;

import app.premium.SocialListItem;

import app.rows.NestedRow;

public final class NestedListBinder extends Lambda implements Function2 {
    /**
     * The owner's nestedHolder may be null or replaced at any time, so it is read on each bind and
     * never cached here.
     */
    public final PremiumListBinder2 outer;

    public NestedListBinder(PremiumListBinder2 outer) {
        super(2);
        this.outer = outer;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        this.bind((BaseViewHolder) o1, (SocialListItem) o2);
        return Unit.INSTANCE;
    }

    public final void bind(@NotNull BaseViewHolder helper, @NotNull SocialListItem item) {
        int visibility = item.isCollapsed() ? View.VISIBLE : View.GONE;
        // Layout params are rewritten only when the visibility actually changes, so rebinding a
        // row in the same state skips the extra layout request.
        if (helper.itemView.getVisibility() != visibility) {
            helper.itemView.setVisibility(visibility);
            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            // -2 is WRAP_CONTENT; a zero height keeps a hidden row from leaving a gap in the
            // parent list.
            layoutParams.height = visibility == View.VISIBLE ? -2 : 0;
            helper.itemView.setLayoutParams(layoutParams);
        }

        ((RecyclerView) helper.getView(R.id.k1)).setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
        // With no handler set yet, the nested list gets a null adapter and stays empty until a
        // later bind.
        PremiumGuideHandler currentHolder = outer.getNestedHolder();
        ((RecyclerView) helper.getView(R.id.k1)).setAdapter(currentHolder != null ? currentHolder.getSocialsAdapter() : null);
        PremiumGuideHandler handler = outer.getNestedHolder();
        if (handler != null) {
            BaseQuickAdapter<NestedRow, BaseViewHolder> adapter = handler.getSocialsAdapter();
            if (adapter != null) {
                // setNewData replaces the whole list. Every socials row shares the handler's one
                // adapter, so binding another row replaces the data the first one shows.
                adapter.setNewData(item.getSocials());
            }
        }

        // Uses the same tint as the section header, but with the radius in the last two corner
        // arguments instead of the first two.
        helper.itemView.setBackground(BackgroundKt.createBackground(PremiumActivity.Companion.getColorAlpha10(),
            0F, 0F, PremiumActivity.Companion.getCornerRadius(), PremiumActivity.Companion.getCornerRadius()));
    }
}
