/*
 * Binds one ActionItem into a payment-option row: the title and its style, an optional icon, the
 * subtitle, a rounded background, and an alpha that dims disabled items. It is a stateless Kotlin
 * function object of two arguments, shared through INSTANCE. invoke simply forwards to bindItem,
 * so an adapter can use it as its item binder.
 */
package app.dialog2;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import app.adapter.BaseViewHolderKt;
import app.extensions.BitmapKt;
import app.extensions.DimenUtils;
import app.extensions.ResourceUtils;
import app.premium.ActionItem;
import app.style.ViewHolderStyles;
import app.ui.BackgroundKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.view.premium.PremiumActivity;

import org.jetbrains.annotations.NotNull;

public final class PayWayItemRenderer extends Lambda<Unit> implements Function2<BaseViewHolder, ActionItem, Unit> {
    public static final PayWayItemRenderer INSTANCE = new PayWayItemRenderer();

    public PayWayItemRenderer() {
        // The argument 2 is the function's arity, matching Function2.
        super(2);
    }

    @Override
    public Unit invoke(BaseViewHolder helper, ActionItem item) {
        bindItem(helper, item);
        return Unit.INSTANCE;
    }

    public final void bindItem(@NotNull BaseViewHolder helper, @NotNull ActionItem item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        helper.setText(R.id.G5, item.getTitle());
        ViewHolderStyles.setTextStyle(helper, R.id.G5, item.getStyle());
        Number iconRes = item.getIconRes();
        // A null icon resource leaves the image view untouched, and a non-null getBadgeRes value
        // is passed as the tint for the drawable.
        if (iconRes != null) {
            int iconId = iconRes.intValue();
            helper.setImageDrawable(R.id.ᐧʽ,
                item.getBadgeRes() != null
                    ? BitmapKt.tintDrawable2(ResourceUtils.getDrawable(iconId), item.getBadgeRes())
                    : ResourceUtils.getDrawable(iconId));
        }
        helper.setText(R.id.L5, item.getSubtitle());
        BaseViewHolderKt.setViewVisible(helper, R.id.L5,
            TextUtils.isEmpty(item.getSubtitle()));
        helper.setTextColor(R.id.L5, PremiumActivity.Companion.getColorAlpha60());
        BaseViewHolderKt.setViewBackground(helper, R.id.ᵎﹶ,
            BackgroundKt.createRoundedDrawable(PremiumActivity.Companion.getColorAlpha10(),
                DimenUtils.dp2px(10.0f)));
        // Disabled items stay in the list and are only faded, to 0.2 alpha, while enabled ones
        // stay fully opaque.
        helper.itemView.setAlpha(item.isEnabled() ? 1.0f : 0.2f);
    }
}
