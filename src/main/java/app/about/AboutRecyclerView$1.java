/*
 * Zero-argument function backing the view's lazy adapter field. When invoked, it asks
 * AdapterFactory for an adapter built from the owning view's margins.
 */
package app.about;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import adapter.AdapterFactory;
import adapter.NestedRow;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Builds the view's adapter lazily from its margins.
public final class AboutRecyclerView$1 extends Lambda<BaseQuickAdapter<NestedRow, BaseViewHolder>>
        implements Function0<BaseQuickAdapter<NestedRow, BaseViewHolder>> {
    public AboutRecyclerView$1(AboutRecyclerView about) {
        // Arity 0 matches Function0.
        super(0);
        this.about = about;
    }

    public final AboutRecyclerView about;

    @Override
    @NotNull
    public final BaseQuickAdapter<NestedRow, BaseViewHolder> invoke() {
        // Passes the margins holder object itself, not a snapshot of its four values.
        return AdapterFactory.INSTANCE.createAdapter(AboutRecyclerView.getMargins(about));
    }
}
