/*
 * Registers the premium list row type with an adapter setup and binds each row, whose layout holds
 * a nested RecyclerView. On each bind the row's inner list is stored in recyclerView. While that
 * list has no adapter, it is set up with no overscroll, a horizontal layout, spacing and card
 * decorations, and the adapter from the PaymentHandler in the adapter field. The handler's adapter
 * then gets the row's items as new data, and the row gets a rounded background. Call setAdapter
 * before rows bind so the inner list receives an adapter and data.
 */
package premium;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.view.premium.PremiumActivity;
import me.drarebex.xadapter.adapter.AdapterSetup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import adapter.dsl.ItemBuilder;

import app.premium.ActionItem;
import app.premium.ActionItemList;
import app.premium.Item2;

import app.viewext.RecyclerViewKt;
import app.extensions.DimenUtils;
import app.extensions.DimensionExtKt;

import decoration.CardDecoration;
import decoration.SpacingDecoration;

import drawable.BackgroundKt;

public final class PremiumListBinder {
    @NotNull
    public final PremiumActivity activity;
    @Nullable
    public RecyclerView recyclerView;
    @Nullable
    public PaymentHandler adapter;

    public PremiumListBinder(@NotNull PremiumActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public final void setupItemTypes(@NotNull AdapterSetup<Item2, BaseViewHolder> setup) {
        Intrinsics.checkNotNullParameter(setup, "setup");
        // The outer invoke casts its argument, delegates to the typed invoke and returns Unit, as
        // the Kotlin function interface requires.
        setup.withType(ActionItemList.class, R.layout.premium_item, new Function1() {
                    public Object invoke(Object builder) {
                        this.invoke((ItemBuilder) builder);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(@NotNull ItemBuilder<ActionItemList, BaseViewHolder> $this$withType) {
                        Intrinsics.checkNotNullParameter($this$withType, "$this$withType");
                        // Runs once per bind with the row's holder and its ActionItemList.
                        $this$withType.setItemBinderBlock(new Function2() {
                            public Object invoke(Object holder, Object data) {
                                this.bindItem((BaseViewHolder) holder, (ActionItemList) data);
                                return Unit.INSTANCE;
                            }

                            public void bindItem(@NotNull BaseViewHolder helper, @NotNull ActionItemList item) {
                                Intrinsics.checkNotNullParameter(helper, "helper");
                                Intrinsics.checkNotNullParameter(item, "item");
                                PremiumListBinder.this.recyclerView = (RecyclerView)helper.getView(R.id.rv_items);
                                RecyclerView listView = PremiumListBinder.this.recyclerView;
                                RecyclerView.Adapter currentAdapter;
                                if (listView != null) {
                                    currentAdapter = listView.getAdapter();
                                } else {
                                    currentAdapter = null;
                                }

                                // The inner list is set up only once, while it has no adapter yet
                                if (currentAdapter == null) {
                                    // Each setup step re-reads the field and null-checks it before
                                    // use.
                                    listView = PremiumListBinder.this.recyclerView;
                                    if (listView != null) {
                                        RecyclerViewKt.disableOverScroll(listView);
                                    }

                                    listView = PremiumListBinder.this.recyclerView;
                                    if (listView != null) {
                                        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and
                                        // false keeps items in normal, non-reversed order.
                                        listView.setLayoutManager(new LinearLayoutManager(PremiumListBinder.this.activity, 0, false));
                                    }

                                    listView = PremiumListBinder.this.recyclerView;
                                    if (listView != null) {
                                        // The three spacing values are given in dp (15, 8 and 18)
                                        // and converted to pixels.
                                        listView.addItemDecoration(SpacingDecoration.Companion.create(DimenUtils.dpToPx(15.0F), DimenUtils.dpToPx(8.0F), DimenUtils.dpToPx(18.0F)));
                                    }

                                    listView = PremiumListBinder.this.recyclerView;
                                    if (listView != null) {
                                        // Uses the 80-alpha color and a copy of it with alpha
                                        // factor 0.2 applied, plus a radius converted from 5 dp.
                                        RecyclerView.ItemDecoration cardDecoration = new CardDecoration(DimenUtils.dpToFloat(5.0F), PremiumActivity.Companion.getColorAlpha80(), DimensionExtKt.applyAlpha(PremiumActivity.Companion.getColorAlpha80(), 0.2F, false, 2, null), 0.0F, 0.0F, 0.0F, 56, null);
                                        listView.addItemDecoration(cardDecoration);
                                    }

                                    listView = PremiumListBinder.this.recyclerView;
                                    if (listView != null) {
                                        PaymentHandler handler = PremiumListBinder.this.getAdapter();
                                        if (handler != null) {
                                            currentAdapter = handler.getAdapter();
                                        } else {
                                            currentAdapter = null;
                                        }

                                        // With no handler this sets a null adapter, so the next
                                        // bind finds no adapter and runs this setup block again.
                                        listView.setAdapter(currentAdapter);
                                    }
                                }

                                PaymentHandler handler = PremiumListBinder.this.getAdapter();
                                if (handler != null) {
                                    BaseQuickAdapter<ActionItem, BaseViewHolder> itemsAdapter = handler.getAdapter();
                                    if (itemsAdapter != null) {
                                        // Replaces the inner adapter's data with this row's list
                                        // on every bind, including the bind that just attached it.
                                        itemsAdapter.setNewData(item);
                                    }
                                }

                                View itemView = helper.itemView;
                                PremiumActivity.Companion companion = PremiumActivity.Companion;
                                // Set on every bind. Only the last two radius arguments get the
                                // corner radius, and the other two are 0.
                                itemView.setBackground(BackgroundKt.createRoundedBackground(companion.getColorAlpha10(), 0.0F, 0.0F, companion.getCornerRadius(), companion.getCornerRadius()));
                            }
                        });
                    }
                });
    }

    @Nullable
    public final PaymentHandler getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(@Nullable PaymentHandler adapter) {
        this.adapter = adapter;
    }
}
