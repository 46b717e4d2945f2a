/*
 * Binds the DrawerManager.PremiumItem row from the global PremiumManager state; the item itself
 * only decides whether the row is visible. The binder needs no DrawerManager, so one shared
 * INSTANCE serves every bind.
 */
package app.homepage;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.impl.PremiumManager;
import me.drarebex.leafnote.net.model.enums.AppGoodsType;

import org.jetbrains.annotations.NotNull;

public final class ShowTypeBinder extends Lambda<Unit> implements Function2<BaseViewHolder, DrawerManager.PremiumItem, Unit> {

    public static final ShowTypeBinder INSTANCE = new ShowTypeBinder();

    public ShowTypeBinder() {
        super(2);
    }

    @Override
    public Unit invoke(BaseViewHolder helper, DrawerManager.PremiumItem item) {
        convert(helper, item);
        return Unit.INSTANCE;
    }

    public final void convert(@NotNull BaseViewHolder helper, @NotNull DrawerManager.PremiumItem item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");

        PremiumManager premiumManager = PremiumManager.INSTANCE;
        AppGoodsType type = premiumManager.getPremiumType();

        helper.itemView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        String remainingDaysText = premiumManager.getRemainingDaysText();
        // The label is the premium type name, with the remaining-days text added after a comma
        // when that text is non-empty. For a type name T and a remaining text R it reads "T, R";
        // when R is empty it reads just "T".
        helper.setText(R.id.tv_premium_type, TextUtils.isEmpty(remainingDaysText) ? type.getTypeName() : type.getTypeName() + ", " + remainingDaysText);
    }
}
