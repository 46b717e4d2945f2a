/*
 * Holds the activity and view model for the review list. configure registers the QuoteItem view
 * type with its layout and PremiumTypeSetup, and reload asks the view model to fetch reviews
 * again.
 */
package premium;

import com.chad.library.adapter.base.BaseViewHolder;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.view.premium.PremiumActivity;
import me.drarebex.xadapter.adapter.AdapterSetup;

import org.jetbrains.annotations.NotNull;

import app.premium.Item2;
import app.premium.QuoteItem;

import app.viewmodel.PremiumViewModel;

public final class PremiumBinder {
    @NotNull
    public final PremiumActivity activity;
    @NotNull
    public final PremiumViewModel vm;

    public PremiumBinder(@NotNull PremiumActivity activity,
                         @NotNull PremiumViewModel vm) {
        this.activity = activity;
        this.vm = vm;
    }

    public final void configure(@NotNull AdapterSetup<Item2, BaseViewHolder> setup) {
        setup.withType(QuoteItem.class, R.layout.ˆᐧ, PremiumTypeSetup.INSTANCE);
    }

    public final void reload() {
        // Loading is delegated entirely to the view model.
        vm.loadReviews();
    }
}
