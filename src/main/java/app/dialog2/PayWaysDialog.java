/*
 * Lists the payment options held by a PremiumViewModel and reports the one the user taps. The
 * constructor builds a single-type adapter whose rows are drawn by PayWayItemRenderer and whose
 * item clicks go to onPayWay. setupViews then attaches a vertical LinearLayoutManager and that
 * adapter to the RecyclerView and loads viewModel.getOptions(). In this class only setupViews
 * loads the options, so later changes in the view model do not show until it runs again.
 */
package app.dialog2;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import adapter.factory.AdapterFactory;
import adapter.dsl.ListenerBindingsKt;

import app.premium.ActionItem;
import app.viewmodel.PremiumViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.DialogPayWaysContentBinding;

import org.jetbrains.annotations.NotNull;

public final class PayWaysDialog extends BindingDialog<DialogPayWaysContentBinding> {
    @NotNull
    public final PremiumViewModel viewModel;

    @NotNull
    public final Function1<ActionItem, Unit> onPayWay;

    @NotNull
    public final BaseQuickAdapter<ActionItem, BaseViewHolder> adapter;

    public PayWaysDialog(@NotNull PremiumViewModel vm, @NotNull Function1<? super ActionItem, Unit> onPayWay) {
        Intrinsics.checkNotNullParameter(vm, "vm");
        Intrinsics.checkNotNullParameter(onPayWay, "onPayWay");
        viewModel = vm;
        this.onPayWay = (Function1<ActionItem, Unit>) onPayWay;
        // The adapter is built once per dialog, before any view exists, so the field can be final
        // and attached whenever setupViews runs.
        adapter = AdapterFactory.createAdapter(adapterSetup -> {
            Intrinsics.checkNotNullParameter(adapterSetup, "$this$createAdapter");
            adapterSetup.withType(ActionItem.class, R.layout.ˆˈ, builder -> {
                Intrinsics.checkNotNullParameter(builder, "$this$withType");
                builder.setItemBinderBlock(PayWayItemRenderer.INSTANCE);
                ListenerBindingsKt.onItemClick(builder, (adapter, view, i) -> {
                    Intrinsics.checkNotNullParameter(adapter, "adapter");
                    Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                    Object item = adapter.getItem(i);
                    // A null item or one that is not an ActionItem is ignored rather than passed
                    // on; otherwise onPayWay receives the tapped item.
                    ActionItem actionItem = item instanceof ActionItem ? (ActionItem) item : null;
                    if (actionItem == null) {
                        return Unit.INSTANCE;
                    }
                    onPayWay.invoke(actionItem);
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    @Override
    public void setupViews(@NotNull Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        getVb().recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        getVb().recyclerView.setAdapter(adapter);
        adapter.setNewData(viewModel.getOptions());
    }
}
