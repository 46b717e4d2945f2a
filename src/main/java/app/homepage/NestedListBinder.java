/*
 * Binds the DrawerManager.TagsItem row, which holds a nested RecyclerView of tags. Each bind
 * styles the row, sets its height from isSelected and attaches the DrawerManager's shared tag
 * adapter if the list has none. It then loads the item's tags into that adapter and switches
 * between the tag list and an empty-state view.
 */
package app.homepage;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import app.adapter.BaseViewHolderKt;
import drawable.BackgroundKt;
import app.extensions.DimenUtils;
import app.extensions.ViewPropertiesKt;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.theme.ThemeUtils;

import org.jetbrains.annotations.NotNull;

public final class NestedListBinder extends Lambda<Unit> implements Function2<BaseViewHolder, DrawerManager.TagsItem, Unit> {

    public final DrawerManager drawerManager;

    public NestedListBinder(DrawerManager drawerManager) {
        super(2);
        this.drawerManager = drawerManager;
    }

    @Override
    public Unit invoke(BaseViewHolder helper, DrawerManager.TagsItem item) {
        convert(helper, item);
        return Unit.INSTANCE;
    }

    public final void convert(@NotNull BaseViewHolder helper, @NotNull DrawerManager.TagsItem item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");

        DrawerManager drawerManager = this.drawerManager;
        helper.itemView.setBackground(DrawerManager.access$createBackground(drawerManager, item.getStyle()));

        View itemView = helper.itemView;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // The row is collapsed through its height rather than its visibility: WRAP_CONTENT lets
        // the nested list size the row when the item is selected, and 0 gives the row no height
        // when it is not.
        layoutParams.height = item.isSelected() ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        itemView.setLayoutParams(layoutParams);

        View tagsGroup = helper.getView(R.id.v_empty);
        RecyclerView tagsList = (RecyclerView) helper.getView(R.id.rv_tags);

        // The adapter is set only when the list has none yet; later binds of this view keep it and
        // only replace its data below.
        if (tagsList.getAdapter() == null) {
            tagsList.setAdapter(DrawerManager.access$getTagAdapter$p(drawerManager));
        }

        DrawerManager.access$getTagAdapter$p(drawerManager).setNewData(item.getTags());
        // Exactly one of the two views shows. With an empty tag list the empty view is visible and
        // the list is hidden; with, say, three tags it is the reverse.
        ViewPropertiesKt.setVisible(tagsList, !item.getTags().isEmpty());
        ViewPropertiesKt.setVisible(tagsGroup, item.getTags().isEmpty());
        BaseViewHolderKt.setViewBackground(helper, R.id.tv_title, BackgroundKt.createRoundedBackground(ThemeUtils.Companion.getInstance().getTheme().getAccentColor(),
                DimenUtils.dpValue(20f)));
    }
}
