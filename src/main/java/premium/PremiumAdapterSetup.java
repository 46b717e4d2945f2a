/*
 * Registers the PremiumUserState row type on an adapter setup, laid out with premiumItem, bound by
 * PremiumItemBinder and wired to two click handlers. A click on the whole row goes to
 * PremiumItemClickHandler, and a click on the idSlotAction child goes to FreeItemClickHandler.
 * Both handlers receive this object and use getActivity to reach the PremiumActivity. It also
 * holds a nullable PremiumGuideHandler selection exposed through a getter and setter.
 */
package premium;

import com.chad.library.adapter.base.BaseViewHolder;

import adapter.dsl.ItemBuilder;
import adapter.dsl.ListenerBindingsKt;

import app.premium.Item2;
import app.premium.PremiumUserState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.view.premium.PremiumActivity;
import me.drarebex.xadapter.adapter.AdapterSetup;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

//region -- setup adapter --

public final class PremiumAdapterSetup {

    @NotNull
    public final PremiumActivity activity;
    @Nullable
    public final PremiumGuideHandler getSelection() {
        return selection;
    }
    public final void setSelection(@Nullable PremiumGuideHandler selection) {
        this.selection = selection;
    }
    /**
     * The field is public, so it can also be assigned without setSelection.
     */
    @Nullable
    public PremiumGuideHandler selection;

    public PremiumAdapterSetup(@NotNull PremiumActivity activity) {
        this.activity = activity;
    }

    // Used by the click handlers to reach the hosting activity.
    public static final PremiumActivity getActivity(PremiumAdapterSetup setup) {
        return setup.activity;
    }

    public final void setupAdapter(@NotNull AdapterSetup<Item2, BaseViewHolder> setup) {
        setup.addType(
                PremiumUserState.class,
                R.layout.premiumItem,
                new Function1<ItemBuilder<PremiumUserState, BaseViewHolder>, Unit>() {

                    @Override
                    public Unit invoke(@NotNull ItemBuilder<PremiumUserState, BaseViewHolder> builder) {
                        builder.setItemBinderBlock(PremiumItemBinder.INSTANCE);
                        ListenerBindingsKt.onItemClick(builder, new PremiumItemClickHandler(PremiumAdapterSetup.this));
                        ListenerBindingsKt.onItemChildClick(builder, R.id.idSlotAction, new FreeItemClickHandler(PremiumAdapterSetup.this));
                        return Unit.INSTANCE;
                    }
                }
        );
    }
}

//endregion
