/*
 * Builds the premium screen's product picker: a row type for an outer list of Item2 that holds a
 * horizontal list of GoodsItem cards. The host passes its own AdapterSetup to configureAdapter.
 * Each bind of a GoodsList row stores that row's RecyclerView in the recyclerView field, attaches
 * the shared inner adapter once, and pushes the list into it. A tap on a card clears every other
 * selection, selects the tapped card and reports it to PremiumViewModel.updatePrivileges, while a
 * tap on a card's K6 view goes to the optional PaymentHandler callback. On Chinese locales, a
 * second view in the row opens a dialog that switches AppManager between Google billing and the
 * other billing mode.
 */
package premium;

import adapter.factory.AdapterFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import background.BackgroundKt;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import decoration.SpacingDecoration;
import decoration.CardDecoration;
import app.blur.DialogKt;
import app.blur.MenuDialog;
import adapter.dsl.ItemBuilder;
import adapter.dsl.ListenerBindingsKt;
import app.extensions.BitmapKt;
import app.extensions.DimenUtils;
import app.extensions.DimensionExtKt;
import app.extensions.ResourceUtils;
import app.premium.GoodsItem;
import app.premium.GoodsList;
import app.premium.Item2;
import app.adapter.BaseViewHolderKt;
import java.util.Iterator;
import java.util.ListIterator;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.impl.AppManager;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.leafnote.view.premium.PremiumActivity;
import me.drarebex.xadapter.adapter.AdapterSetup;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import app.style.ViewHolderStyles;
import app.viewext.RecyclerViewKt;
import app.viewmodel.PremiumViewModel;
import app.drarerio.DialogKtxKt;
import app.drarerio.DialogStyle;

/**
 * The inner adapter and the stored RecyclerView live on the instance, so every bind of a GoodsList
 * row reuses the same adapter and overwrites the same view reference.
 */
public final class ProductHandler {

    @NotNull
    public final PremiumActivity activity;

    @NotNull
    public final PremiumViewModel viewModel;
    /**
     * 10dp in pixels, used for the whole card background and for two of the badge's four corners.
     */
    public final float cornerRadius;
    public final float itemSpacing;
    /**
     * 15dp rounded to whole pixels, because Drawable.setBounds takes int edges.
     */
    public final int iconSize;
    /**
     * Null until the first GoodsList row is bound, then replaced on every bind, so each reader
     * checks it for null first.
     */
    @Nullable
    public RecyclerView recyclerView;
    /**
     * While this is null, taps on a card's K6 view are ignored.
     */
    @Nullable
    public PaymentHandler callback;

    /**
     * Holds the inner BaseQuickAdapter and is read only through getAdapter, whose first call
     * builds it.
     */
    @NotNull
    public final Lazy adapter;
    /**
     * 3dp in pixels for the other two badge corners.
     */
    public final float smallCornerRadius;

    /**
     * Every size is converted from dp to pixels once, here. The adapter is only wrapped in a Lazy,
     * so no item layout or listener is set up until getAdapter is first called.
     */
    public ProductHandler(@NotNull PremiumActivity premiumActivity, @NotNull PremiumViewModel premiumViewModel) {
        Intrinsics.checkNotNullParameter(premiumActivity, "activity");
        Intrinsics.checkNotNullParameter(premiumViewModel, "vm");
        this.activity = premiumActivity;
        this.viewModel = premiumViewModel;
        this.iconSize = DimenUtils.dp(15.0f);
        this.cornerRadius = DimenUtils.dpToFloat(10.0f);
        this.itemSpacing = DimenUtils.dpToFloat(5.0f);
        this.smallCornerRadius = DimenUtils.dpToFloat(3.0f);
        // Adapter of the horizontal goods list, created on first use
        this.adapter = LazyKt.lazy(new Function0<BaseQuickAdapter<GoodsItem, BaseViewHolder>>() {
            @Override
            @NotNull
            public final BaseQuickAdapter<GoodsItem, BaseViewHolder> invoke() {


                // Only GoodsItem gets a layout, binder and click handlers in this adapter.
                return AdapterFactory.createAdapter(new Function1<AdapterSetup<GoodsItem, BaseViewHolder>, Unit>() {

                    @Override
                    @NotNull
                    public final Unit invoke(@NotNull AdapterSetup<GoodsItem, BaseViewHolder> createAdapter) {
                        Intrinsics.checkNotNullParameter(createAdapter, "$this$createAdapter");
                        int i = R.layout.ˆᵔ;

                        createAdapter.withType(GoodsItem.class, i, new Function1<ItemBuilder<GoodsItem, BaseViewHolder>, Unit>() {

                            @Override
                            @NotNull
                            public final Unit invoke(@NotNull ItemBuilder<GoodsItem, BaseViewHolder> withType) {
                                Intrinsics.checkNotNullParameter(withType, "$this$withType");
                                withType.setItemBinderBlock(new Function2<BaseViewHolder, GoodsItem, Unit>() {

                                    @Override
                                    @NotNull
                                    public final Unit invoke(@NotNull BaseViewHolder helper, @NotNull GoodsItem item) {
                                        Intrinsics.checkNotNullParameter(helper, "helper");
                                        Intrinsics.checkNotNullParameter(item, "item");
                                        CharSequence name = item.getName();

                                        helper.setText(R.id.G5, name);

                                        ViewHolderStyles.setTextStyle(helper, R.id.G5, item.getNameStyle());

                                        helper.setText(R.id.L4, item.getDiscount());

                                        ViewHolderStyles.setTextStyle(helper, R.id.L4, item.getDiscountStyle());

                                        // The discount and price visibility flags come from
                                        // TextUtils.isEmpty, which is true for null and for
                                        // zero-length text.
                                        BaseViewHolderKt.setViewVisible(helper, R.id.L4, TextUtils.isEmpty(item.getDiscount()));

                                        helper.setText(R.id.V5, item.getPrice());

                                        ViewHolderStyles.setTextStyle(helper, R.id.V5, item.getPriceStyle());

                                        BaseViewHolderKt.setViewVisible(helper, R.id.V5, TextUtils.isEmpty(item.getPrice()));

                                        // r0 receives the negation of the item's enabled flag as
                                        // its visibility flag.
                                        BaseViewHolderKt.setViewVisible(helper, R.id.r0, !item.getEnabled());

                                        AppCompatTextView badgeView = (AppCompatTextView) helper.getView(R.id.u5);
                                        // The recommended flag picks the badge icon, background
                                        // colour and label together, so the three always belong to
                                        // the same case.
                                        int i3 = item.getRecommended() ? R.drawable.ˋʻ : R.drawable.ˈﹳ;
                                        // -1 is the Android ARGB int for opaque white, so the icon
                                        // is tinted white whatever its source colour.
                                        Drawable icon = BitmapKt.tintDrawable(ResourceUtils.getDrawable(i3), -1);
                                        // setCompoundDrawables draws with the drawable's existing
                                        // bounds, so without this iconSize square the icon would
                                        // not appear at the intended size.
                                        icon.setBounds(0, 0, ProductHandler.access$getIconSize$p(ProductHandler.this), ProductHandler.access$getIconSize$p(ProductHandler.this));
                                        badgeView.setCompoundDrawables(icon, null, null, null);
                                        // -65536 is the ARGB int for opaque red, used for badges
                                        // of items that are not recommended.
                                        int i4 = item.getRecommended() ? ResourceUtils.getColor(R.color.c5) : -65536;
                                        // The corners mix the 10dp and 3dp radii, two of each, in
                                        // the order cornerRadius, small, small, cornerRadius.
                                        badgeView.setBackground(BackgroundKt.cornerBackground(i4, ProductHandler.access$getCornerRadius$p(ProductHandler.this), ProductHandler.access$getSmallCornerRadius$p(ProductHandler.this), ProductHandler.access$getSmallCornerRadius$p(ProductHandler.this), ProductHandler.access$getCornerRadius$p(ProductHandler.this)));
                                        badgeView.setText(ResourceUtils.getString(item.getRecommended() ? R.string.s6 : R.string.X4));

                                        // K6 is given a 30dp-radius P4 background on every bind,
                                        // and the next line passes !recommended as its visibility
                                        // flag.
                                        BaseViewHolderKt.setViewBackground(helper, R.id.K6, BackgroundKt.solidBackground(ResourceUtils.getColor(R.color.P4), DimenUtils.dpToFloat(30.0f)));

                                        BaseViewHolderKt.setViewVisible(helper, R.id.K6, !item.getRecommended());

                                        int colorAlpha10 = PremiumActivity.Companion.getColorAlpha10();

                                        // Both branches fill with the activity's 10-percent
                                        // colour. A selected card also gets a 2dp P4 stroke, which
                                        // is how the single selection shows.
                                        helper.itemView.setBackground(item.getSelected() ? BackgroundKt.strokeBackground(colorAlpha10, ProductHandler.access$getCornerRadius$p(ProductHandler.this), DimenUtils.dp(2.0f), ResourceUtils.getColor(R.color.P4)) : BackgroundKt.solidBackground(colorAlpha10, ProductHandler.access$getCornerRadius$p(ProductHandler.this)));
                                        return Unit.INSTANCE;
                                    }
                                });
                                ListenerBindingsKt.onItemClick(withType, new Function3<BaseQuickAdapter<?, ?>, View, Integer, Unit>() {

                                    @Override
                                    @NotNull
                                    public final Unit invoke(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, Integer pos) {
                                        GoodsItem item;
                                        Intrinsics.checkNotNullParameter(adapter, "adapter");
                                        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                                        Object item2 = adapter.getItem(pos);
                                        if (item2 instanceof GoodsItem) {
                                            item = (GoodsItem) item2;
                                        } else {
                                            item = null;
                                        }
                                        GoodsItem goodsItem = item;
                                        if (goodsItem == null) {
                                            return Unit.INSTANCE;
                                        }
                                        GoodsItem clickedItem = goodsItem;
                                        if (clickedItem.getSelected()) {
                                            return Unit.INSTANCE;
                                        }
                                        // Clear the previous selection
                                        int index = 0;
                                        for (Object element : adapter.getData()) {
                                            int position = index;
                                            index++;
                                            // The index can only turn negative by passing
                                            // Integer.MAX_VALUE, and CollectionsKt then throws
                                            // instead of using a wrapped position.
                                            if (position < 0) {
                                                CollectionsKt.throwIndexOverflow();
                                            }
                                            GoodsItem goodsItem2 = element instanceof GoodsItem ? (GoodsItem) element : null;
                                            if (goodsItem2 != null && goodsItem2.getSelected()) {
                                                GoodsItem goodsItem3 = element instanceof GoodsItem ? (GoodsItem) element : null;
                                                if (goodsItem3 != null) {
                                                    goodsItem3.setSelected(false);
                                                }
                                                adapter.notifyItemChanged(position);
                                            }
                                        }
                                        // The order is: clear the old selections, pass the new
                                        // item to the view model, scroll, then mark and redraw the
                                        // tapped card. If no GoodsList row has been bound yet,
                                        // recyclerView is null and only the scroll is skipped.
                                        ProductHandler.access$getViewModel$p(ProductHandler.this).updatePrivileges(clickedItem);
                                        RecyclerView androidView3 = ProductHandler.access$getRecyclerView$p(ProductHandler.this);
                                        if (androidView3 != null) {
                                            androidView3.smoothScrollToPosition(pos);
                                        }
                                        // Setting the flag and then notifying pos makes the binder
                                        // above redraw this card with the stroke background.
                                        clickedItem.setSelected(true);
                                        adapter.notifyItemChanged(pos);
                                        return Unit.INSTANCE;
                                    }
                                });
                                ListenerBindingsKt.onItemChildClick(withType, R.id.K6, new Function3<BaseQuickAdapter<?, ?>, View, Integer, Unit>() {

                                    @Override
                                    @NotNull
                                    public final Unit invoke(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, Integer pos) {
                                        GoodsItem item;
                                        Intrinsics.checkNotNullParameter(adapter, "adapter");
                                        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                                        Object item2 = adapter.getItem(pos);
                                        if (item2 instanceof GoodsItem) {
                                            item = (GoodsItem) item2;
                                        } else {
                                            item = null;
                                        }
                                        GoodsItem goodsItem = item;
                                        if (goodsItem == null) {
                                            return Unit.INSTANCE;
                                        }
                                        PaymentHandler paymentHandler = ProductHandler.this.getCallback();
                                        if (paymentHandler != null) {
                                            paymentHandler.showPayWaysDialog(goodsItem);
                                        }
                                        return Unit.INSTANCE;
                                    }
                                });
                                return Unit.INSTANCE;
                            }
                        });
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * Static accessors through which the nested listener classes reach this instance. Each reads
     * or writes one field or forwards one call, and the adapter accessor goes through getAdapter,
     * so it also forces the Lazy.
     */
    public static final float access$getCornerRadius$p(ProductHandler $this) {
        return $this.cornerRadius;
    }

    public static final int access$getIconSize$p(ProductHandler $this) {
        return $this.iconSize;
    }

    public static final PremiumViewModel access$getViewModel$p(ProductHandler $this) {
        return $this.viewModel;
    }

    public static final PremiumActivity access$getActivity$p(ProductHandler $this) {
        return $this.activity;
    }

    public static final RecyclerView access$getRecyclerView$p(ProductHandler $this) {
        return $this.recyclerView;
    }

    public static final BaseQuickAdapter access$getAdapter$p(ProductHandler $this) {
        return $this.getAdapter();
    }

    public static final void access$setRecyclerView$p(ProductHandler $this, RecyclerView recyclerView) {
        $this.recyclerView = recyclerView;
    }

    public static final void access$showThemeDialog(ProductHandler $this) {
        $this.showThemeDialog();
    }

    public static final float access$getSmallCornerRadius$p(ProductHandler $this) {
        return $this.smallCornerRadius;
    }

    /**
     * Adds the GoodsList row type to the caller's adapter setup. Nothing below runs until the host
     * adapter binds such a row, and every later bind of that row repeats all of it.
     */
    public final void configureAdapter(@NotNull AdapterSetup<Item2, BaseViewHolder> adapterSetup) {
        Intrinsics.checkNotNullParameter(adapterSetup, "setup");
        int i = R.layout.ˆˊ;

        adapterSetup.withType(GoodsList.class, i, new Function1<ItemBuilder<GoodsList, BaseViewHolder>, Unit>() {

            @Override
            @NotNull
            public final Unit invoke(@NotNull ItemBuilder<GoodsList, BaseViewHolder> withType) {
                Intrinsics.checkNotNullParameter(withType, "$this$withType");

                withType.setItemBinderBlock(new Function2<BaseViewHolder, GoodsList, Unit>() {

                    @Override
                    @NotNull
                    public final Unit invoke(@NotNull BaseViewHolder helper, @NotNull GoodsList list) {
                        Intrinsics.checkNotNullParameter(helper, "helper");
                        Intrinsics.checkNotNullParameter(list, "item");
                        // The billing name uses the two strings that also label the billing
                        // dialog's entries: x5 while Google billing is on, u5 otherwise. It is
                        // inserted into the D5 tip, so the tip text only changes when the row is
                        // bound again.
                        String billingName = ResourceUtils.getString(AppManager.INSTANCE.isUsingGoogleBilling() ? R.string.x5 : R.string.u5);
                        String tip = ResourceUtils.getString(R.string.D5, billingName);

                        int tipTextView = R.id.Z3;
                        helper.setText(tipTextView, tip);

                        int tipTextColor = PremiumActivity.Companion.getColorAlpha60();
                        helper.setTextColor(R.id.Z3, tipTextColor);

                        Drawable drawable = ResourceUtils.getDrawable(R.drawable.ˆʻ);
                        int colorAlpha60 = PremiumActivity.Companion.getColorAlpha60();
                        Drawable tint = BitmapKt.tintDrawable(drawable, colorAlpha60);
                        helper.setImageDrawable(R.id.ـᴵ, tint);

                        // setGone with true hides the view, so on Chinese locales the tip and its
                        // icon are hidden, and elsewhere they are shown.
                        helper.setGone(R.id.Z3, AppManager.INSTANCE.isChineseLocale());
                        helper.setGone(R.id.ـᴵ, AppManager.INSTANCE.isChineseLocale());

                        // The field is overwritten on every bind, so the card click handler
                        // scrolls whichever RecyclerView this row is showing now.
                        ProductHandler.access$setRecyclerView$p(ProductHandler.this, (RecyclerView) helper.getView(R.id.c1));
                        RecyclerView androidView = ProductHandler.access$getRecyclerView$p(ProductHandler.this);
                        if (androidView != null) {
                            RecyclerViewKt.disableOverScroll(androidView);
                        }
                        RecyclerView androidView2 = ProductHandler.access$getRecyclerView$p(ProductHandler.this);
                        // The adapter check limits setup to once per RecyclerView.
                        // addItemDecoration appends, so without the check each rebind would stack
                        // another spacing and card decoration.
                        if ((androidView2 != null ? androidView2.getAdapter() : null) == null) {
                            RecyclerView androidView3 = ProductHandler.access$getRecyclerView$p(ProductHandler.this);
                            if (androidView3 != null) {
                                // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the layout
                                // is not reversed.
                                androidView3.setLayoutManager(new LinearLayoutManager(ProductHandler.access$getActivity$p(ProductHandler.this), 0, false));
                            }
                            RecyclerView androidView4 = ProductHandler.access$getRecyclerView$p(ProductHandler.this);
                            if (androidView4 != null) {
                                androidView4.addItemDecoration(SpacingDecoration.Companion.create(DimenUtils.dp(15.0f), DimenUtils.dp(8.0f), DimenUtils.dp(18.0f)));
                            }
                            RecyclerView androidView5 = ProductHandler.access$getRecyclerView$p(ProductHandler.this);
                            if (androidView5 != null) {
                                androidView5.addItemDecoration(new CardDecoration(DimenUtils.dpToFloat(5.0f), PremiumActivity.Companion.getColorAlpha80(), DimensionExtKt.withAlpha(PremiumActivity.Companion.getColorAlpha80(), 0.2f, false, 2, null), 0.0f, 0.0f, 0.0f, 56, null));
                            }
                            RecyclerView androidView6 = ProductHandler.access$getRecyclerView$p(ProductHandler.this);
                            if (androidView6 != null) {
                                androidView6.setAdapter(ProductHandler.access$getAdapter$p(ProductHandler.this));
                            }
                        }
                        // Find the last recommended item
                        GoodsItem lastRecommended = null;
                        // Iterating backwards from the end and stopping at the first match means
                        // the last recommended item wins when several exist. lastRecommended stays
                        // null when there are none.
                        ListIterator<GoodsItem> iterator = list.listIterator(list.size());
                        while (iterator.hasPrevious()) {
                            GoodsItem previous = iterator.previous();
                            if (previous.getRecommended()) {
                                lastRecommended = previous;
                                break;
                            }
                        }
                        // When lastRecommended is null, this looks up null, which gives -1 for a
                        // list without null entries, and then no scroll happens.
                        int index = CollectionsKt.indexOf(list, lastRecommended);
                        if (index != -1) {
                            boolean nothingSelected = true;
                            if (!list.isEmpty()) {
                                Iterator<GoodsItem> it2 = list.iterator();
                                while (it2.hasNext()) {
                                    if (it2.next().getSelected()) {
                                        nothingSelected = false;
                                        break;
                                    }
                                }
                            }
                            // Aims one position past the recommended item. Example: with 4 items
                            // and the recommended one at index 1, it scrolls to 2. With the
                            // recommended one at index 3, 4 is out of range, so it scrolls to 3.
                            int i3 = index + 1;
                            // Without a selection, bring the recommended item into view
                            if (nothingSelected) {
                                if (i3 < list.size()) {
                                    RecyclerView androidView7 = ProductHandler.access$getRecyclerView$p(ProductHandler.this);
                                    if (androidView7 != null) {
                                        androidView7.smoothScrollToPosition(i3);
                                    }
                                } else {
                                    RecyclerView androidView8 = ProductHandler.access$getRecyclerView$p(ProductHandler.this);
                                    if (androidView8 != null) {
                                        androidView8.smoothScrollToPosition(index);
                                    }
                                }
                            }
                        }
                        // The scroll is requested before this call, and the call replaces the
                        // inner adapter's data with this list, selection flags included, on every
                        // bind.
                        ProductHandler.access$getAdapter$p(ProductHandler.this).setNewData(list);
                        BaseViewHolder baseViewHolder = helper;

                        int i4 = PremiumActivity.Companion.getColorAlpha10();

                        helper.setBackgroundColor(R.id.e1, i4);

                        // The view ⁱʼ gets the 10-percent fill with only its last two corner
                        // arguments set to PremiumActivity's radius.
                        BaseViewHolderKt.setViewBackground(baseViewHolder, R.id.ⁱʼ, BackgroundKt.cornerBackground(PremiumActivity.Companion.getColorAlpha10(), 0.0f, 0.0f, PremiumActivity.Companion.getCornerRadius(), PremiumActivity.Companion.getCornerRadius()));

                        return Unit.INSTANCE;
                    }
                });


                // The billing dialog opens only on Chinese locales, the same case in which the tip
                // about the billing name is hidden. Elsewhere the tap does nothing.
                ListenerBindingsKt.onItemChildClick(withType, R.id.ⁱʼ, new Function3<BaseQuickAdapter<?, ?>, View, Integer, Unit>() {

                    @Override
                    @NotNull
                    public final Unit invoke(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, Integer position) {
                        Intrinsics.checkNotNullParameter(baseQuickAdapter, "adapter");
                        Intrinsics.checkNotNullParameter(view, "view");
                        if (!AppManager.INSTANCE.isChineseLocale()) {
                            return Unit.INSTANCE;
                        }
                        ProductHandler.access$showThemeDialog(ProductHandler.this);
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    public final void setCallback(@Nullable PaymentHandler paymentHandler) {
        this.callback = paymentHandler;
    }

    @Nullable
    public final PaymentHandler getCallback() {
        return this.callback;
    }

    public final BaseQuickAdapter<GoodsItem, BaseViewHolder> getAdapter() {
        return (BaseQuickAdapter) this.adapter.getValue();
    }

    /**
     * Builds a themed menu dialog with two entries, ids 0 and 1, labelled with the x5 and u5
     * strings that the row's tip uses for the billing name. Picking an entry goes to
     * BillingModeListener.
     */
    public final void showThemeDialog() {
        ThemeStyle themeStyle = ThemeUtils.Companion.getInstance().getTheme();
        // The value from DialogStyle.getLockState(false) is used as the dialog's text colour.
        int lockState = DialogStyle.INSTANCE.getLockState(false);
        MenuDialog.Builder noteDialogBuilder = new MenuDialog.Builder();
        noteDialogBuilder.setDarkTheme(themeStyle.isDarkTheme());
        noteDialogBuilder.setBackground(BackgroundKt.solidBackground(themeStyle.getBackgroundColor(), MenuDialog.Defaults.INSTANCE.cornerRadius()));
        noteDialogBuilder.setTextColor(lockState);

        DialogKtxKt.setTitle(noteDialogBuilder, R.string.H5, Gravity.CENTER, null);

        DialogKtxKt.setItems(noteDialogBuilder, CollectionsKt.listOf(new MenuDialog.Item(0, ResourceUtils.getString(R.string.x5), null, true)
                , new MenuDialog.Item(1, ResourceUtils.getString(R.string.u5), null, true))
                , true, null, BillingModeListener.INSTANCE);

        // The negative button only dismisses the dialog and leaves the billing mode unchanged.
        DialogKtxKt.setNegativeButton(noteDialogBuilder, R.string.ʿﹶ, null, (d, action, view) -> { DialogKt.dismissDialog(d); return Unit.INSTANCE; });

        MenuDialog dialog = noteDialogBuilder.build();
        // The dialog is shown on the activity passed in at construction.
        DialogKtxKt.showInActivity(dialog, this.activity);
    }

    /**
     * Holds no state, so the one shared INSTANCE serves every dialog.
     */
    static final class BillingModeListener extends Lambda<Unit> implements Function2<MenuDialog, MenuDialog.Item, Unit> {
        public static final BillingModeListener INSTANCE = new BillingModeListener();

        BillingModeListener() {
            super(2);
        }

        @Override
        @NotNull
        public final Unit invoke(@NotNull MenuDialog dlg, @NotNull MenuDialog.Item item) {
            Intrinsics.checkNotNullParameter(dlg, "dlg");
            Intrinsics.checkNotNullParameter(item, "item");

            // Id 0 turns Google billing on and id 1 turns it off. Any other id leaves the setting
            // as it is, and the dialog is dismissed in every case.
            int i = item.getId();

            if (i == 0) {
                AppManager.INSTANCE.setUsingGoogleBilling(true);

            } else if (i == 1) {
                AppManager.INSTANCE.setUsingGoogleBilling(false);
            }
            DialogKt.dismissDialog(dlg);
            return Unit.INSTANCE;
        }
    }
}
