/*
 * Shows a grid of sortable menu entries loaded from SortingRepository inside a dialog, and lets
 * the user tap or drag-reorder them. Tapping an entry sends its id and the hosting MenuDialog to
 * onItemSelected. Each drag move calls onItemMoved and then saves the adapter's current list order
 * back to SortingRepository. The adapter field is built first in onViewCreated, because the touch
 * helper, the sizing code and the data step all read it afterwards. The grid's width and height
 * are worked out from the column count and the number of loaded items.
 */
package app.dialog2;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import adapter.factory.AdapterFactory;

import app.blur.MenuDialog;
import app.extensions.BitmapKt;
import app.extensions.DimenUtils;
import app.extensions.DimensionExtKt;
import app.extensions.ResourceUtils;
import app.extensions.ViewAnimator;
import app.extensions.ViewClickKt;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import drawer.SortingRepository;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.DialogBottomMenuContentBinding;
import me.drarebex.leafnote.manager.impl.AppManager;
import me.drarebex.leafnote.model.SortableItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import decoration.SpacingItemDecoration;

import ui.BackgroundKt;
import ui.BottomSheetUtils;

import adapter.dsl.ListenerBindingsKt;

public final class BottomMenuDialog extends BindingDialog<DialogBottomMenuContentBinding> {
    /**
     * Null until onViewCreated builds it; the drag callback reads it again later to save the
     * reordered list.
     */
    @Nullable
    public BaseQuickAdapter<SortableItem, BaseViewHolder> adapter;
    /**
     * Receives the tapped item's id together with the dialog's MenuDialog, so the caller decides
     * what to do and whether to close it.
     */
    @NotNull
    public final Function2<Integer, MenuDialog, Unit> onItemSelected;
    /**
     * Called with the moved item before the new order is written to SortingRepository.
     */
    @NotNull
    public final Function1<SortableItem, Unit> onItemMoved;
    /**
     * Used only by the close button, to dismiss after a delay.
     */
    @NotNull
    public final Handler handler = new Handler();

    public BottomMenuDialog(
            @NotNull Function2<? super Integer, ? super MenuDialog, Unit> onItemSelected, 
            @NotNull Function1<? super SortableItem, Unit> onItemMoved
    ) {
        super();
        Intrinsics.checkNotNullParameter(onItemSelected, "onItemSelected");
        Intrinsics.checkNotNullParameter(onItemMoved, "onItemMoved");
        // The casts drop the wildcard bounds so the parameters fit the fields' exact function
        // types.
        this.onItemSelected = (Function2)onItemSelected;
        this.onItemMoved = (Function1)onItemMoved;
    }

    @Override
    public void onViewCreated(@NotNull Context ctx) {
        // Loaded once here and used twice: to size the grid height and as the adapter's data.
        List items = SortingRepository.loadItems();

        this.adapter = AdapterFactory.createAdapter(it -> {
            // Computed once per adapter build and shared by every icon background.
            float cornerRadius = DimenUtils.dp(10);
            it.withType(SortableItem.class, R.layout.item_sortable, itx ->{
                itx.setItemBinderBlock((helper, item) -> {
                    // The icon is tinted with the item's color, and its rounded background uses
                    // that same color at 0.2 alpha.
                    helper.setImageDrawable(R.id.itemIcon,
                            BitmapKt.tintDrawable2(ResourceUtils.getDrawable(item.getIcon()), item.getColor())
                    );
                    helper.getView(R.id.itemIcon).setBackground(
                            BackgroundKt.createRoundedBackground(
                                    DimensionExtKt.withAlpha$default(item.getColor(), 0.2f, false, 2, null),
                                    cornerRadius
                            )
                    );
                    helper.setText(R.id.itemName, item.getName());

                    View itemView = helper.itemView;
                    Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                    // Entry animation is staggered by position, e.g. position 2 gives 2*2+5 = 9.0
                    // for the first value and 150+2*30 = 210 for the third, so later cells start
                    // differently.
                    ViewAnimator.animateIn(itemView,
                            helper.getBindingAdapterPosition() * 2 + 5.0F,
                            2.F,
                            150 + helper.getBindingAdapterPosition() * 30,
                            1);
                    return Unit.INSTANCE;
                });

                ListenerBindingsKt.onItemClick(itx, (adapter, view, position)->{
                    Intrinsics.checkNotNullParameter(adapter, "adapter");
                    Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                    Object unsafeItem = adapter.getItem(position);
                    // Items of any other type are ignored, so a click on them does nothing.
                    SortableItem item = (SortableItem) (unsafeItem instanceof SortableItem ? unsafeItem : null);
                    if (item != null) {
                        getOnItemSelected().invoke(item.getId(), getMenuDialog());
                    }
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });


        BottomSheetUtils.setMaxHeight(((DialogBottomMenuContentBinding)this.getBinding()).titleText, 600, null, true);
        LinearLayout llView = ((DialogBottomMenuContentBinding)this.getBinding()).layout;
        Intrinsics.checkNotNullExpressionValue(llView, "ll");
        // Tapping the outer layout dismisses the menu dialog at once, if there is one.
        ViewClickKt.setOnClick(llView, itx -> {
            Intrinsics.checkNotNullParameter(itx, "it");
            DialogFragment bottomMenu = this.getMenuDialog();
            if (bottomMenu != null) {
                bottomMenu.dismiss();
            }

            return Unit.INSTANCE;
        });
        // ItemTouchHelper needs a non-null adapter; checkNotNull throws here if the factory
        // returned null.
        BaseQuickAdapter<SortableItem,BaseViewHolder> currentAdapter = this.adapter;
        Intrinsics.checkNotNull(currentAdapter);
        // After each move the caller is told first, then the adapter's whole list, copied into a
        // mutable list, is saved so the new order persists.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemMoveCallback<>(currentAdapter, (sortItem) -> {
            Intrinsics.checkNotNullParameter(sortItem, "it");
            ((Function1)this.onItemMoved).invoke(sortItem);
            BaseQuickAdapter<SortableItem, BaseViewHolder> movedAdapter = this.adapter;
            Intrinsics.checkNotNull(movedAdapter);
            List data = movedAdapter.getData();
            Intrinsics.checkNotNullExpressionValue(data, "getData(...)");
            SortingRepository.saveItems(CollectionsKt.toMutableList(data));
            return Unit.INSTANCE;
        }));
        // Three columns by default, five in landscape or on tablets.
        int spanCount = 3;
        if (AppManager.INSTANCE.isLandscape() || AppManager.INSTANCE.isTablet()) {
            spanCount = 5;
        }

        // Attaches drag handling, adds 8 dp spacing, sets the grid manager and binds the adapter
        // before the size is fixed.
        itemTouchHelper.attachToRecyclerView(((DialogBottomMenuContentBinding)this.getBinding()).recyclerView);
        ((DialogBottomMenuContentBinding)this.getBinding()).recyclerView.addItemDecoration(
                (RecyclerView.ItemDecoration)(new SpacingItemDecoration(0, DimenUtils.dp(8), 0, DimenUtils.dp(8)))
        );
        ((DialogBottomMenuContentBinding)this.getBinding()).recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new GridLayoutManager(ctx, spanCount)));
        ((DialogBottomMenuContentBinding)this.getBinding()).recyclerView.setAdapter(this.adapter);
        View listView = ((DialogBottomMenuContentBinding)this.getBinding()).recyclerView;
        ViewGroup.LayoutParams layoutParams = ((DialogBottomMenuContentBinding)this.getBinding()).recyclerView.getLayoutParams();
        // 110 dp per column, e.g. 3 columns give 330 dp.
        layoutParams.width = DimenUtils.dp(110) * spanCount;
        // Rows are ceil(items / columns), plus one extra row, times 80 dp; e.g. 7 items in 3
        // columns give ceil(2.33) = 3, plus 1 = 4 rows, so 320 dp.
        layoutParams.height = (int)((double)DimenUtils.dp(80) * (Math.ceil((double)items.size() * 1.0 / (double)spanCount) + (double)1));
        listView.setLayoutParams(layoutParams);
        // setNewData replaces whatever list the adapter held with the loaded items.
        BaseQuickAdapter<SortableItem, BaseViewHolder> adapter = this.adapter;
        if (adapter != null) {
            ((BaseQuickAdapter)adapter).setNewData(items);
        }

        AppCompatImageView ivClose = ((DialogBottomMenuContentBinding)this.getBinding()).closeImageView;
        Intrinsics.checkNotNullExpressionValue(ivClose, "ivClose");
        // Dismissal is posted 300 ms later; if no MenuDialog is returned by then, nothing is
        // dismissed.
        ViewClickKt.setOnClick(ivClose, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            this.handler.postDelayed(() -> {
                DialogFragment bottomMenu = this.getMenuDialog();
                if (bottomMenu != null) {
                    bottomMenu.dismiss();
                }
            }, 300L);
            return Unit.INSTANCE;
        });
    }

    @NotNull
    public final Function2<Integer, MenuDialog, Unit> getOnItemSelected() {
        return this.onItemSelected;
    }

}
