/*
 * Binds a section header row: an optional icon, a title and subtitle with their styles, a
 * visibility switch driven by the item's expanded flag, and a tinted background. SectionTypeSetup
 * installs the shared INSTANCE, and invoke casts its two arguments to BaseViewHolder and
 * SectionTitle before calling bind.
 */
package premium;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import background.BackgroundKt;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.view.premium.PremiumActivity;

import org.jetbrains.annotations.NotNull;

import app.premium.SectionTitle;

import app.style.ViewHolderStyles;

import app.adapter.BaseViewHolderKt;

public final class SectionItemBinder extends Lambda implements Function2 {
    public static final SectionItemBinder INSTANCE = new SectionItemBinder();

    public SectionItemBinder() {
        super(2);
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        this.bind((BaseViewHolder) o1, (SectionTitle) o2);
        return Unit.INSTANCE;
    }

    public final void bind(@NotNull BaseViewHolder helper, @NotNull SectionTitle item) {
        BaseViewHolderKt.setViewVisible(helper, R.id.ـᴵ, item.getIconRes() == null);
        // getIconRes is compared with null, so it is a reference type; this check stops the
        // unboxing for setImageResource from throwing on a null value.
        if (item.getIconRes() != null) {
            helper.setImageResource(R.id.ـᴵ, item.getIconRes());
        }

        helper.setText(R.id.E6, item.getTitle());
        helper.setText(R.id.v6, item.getSubtitle());
        ViewHolderStyles.setTextStyle(helper, R.id.E6, item.getTitleStyle());
        ViewHolderStyles.setTextStyle(helper, R.id.v6, item.getSubtitleStyle());
        BaseViewHolderKt.setViewVisible(helper, R.id.E6, TextUtils.isEmpty(item.getTitle()));
        BaseViewHolderKt.setViewVisible(helper, R.id.v6, TextUtils.isEmpty(item.getSubtitle()));
        // Expanded rows use WRAP_CONTENT (-2), and all others are GONE with zero height so a
        // hidden header takes no space. The params are rewritten only on an actual change.
        int visibility = item.isExpanded() ? View.VISIBLE : View.GONE;
        if (helper.itemView.getVisibility() != visibility) {
            helper.itemView.setVisibility(visibility);
            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            layoutParams.height = visibility == View.VISIBLE ? -2 : 0;
            helper.itemView.setLayoutParams(layoutParams);
        }

        // The radius goes in the first two corner arguments, the reverse of NestedListBinder,
        // which passes it in the last two.
        helper.itemView.setBackground(BackgroundKt.createBackground(PremiumActivity.Companion.getColorAlpha10(),
            PremiumActivity.Companion.getCornerRadius(),
            PremiumActivity.Companion.getCornerRadius(), 0F, 0F));
    }
}
