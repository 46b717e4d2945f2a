/*
 * Binds two kinds of premium-screen row: a user slot with title, subtitle, login and premium
 * state, and a review quote with author, content, two tinted drawables and a star view.
 * PremiumTypeSetup installs the shared INSTANCE for QuoteItem rows. invoke checks for
 * PremiumUserState first, so any other item goes to the quote overload. Colors are read from
 * PremiumActivity's companion and the current theme on every bind, so a change shows up at the
 * next rebind.
 */
package premium;

import android.view.View;

import background.BackgroundKt;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.leafnote.view.premium.PremiumActivity;
import me.drarebex.leafnote.widget.FiveStarView;

import org.jetbrains.annotations.NotNull;

import app.adapter.BaseViewHolderKt;
import app.extensions.DimenUtils;
import app.premium.PremiumUserState;
import app.premium.QuoteItem;

import app.style.ViewHolderStyles;

import app.extensions.BitmapKt;
import app.extensions.DimensionExtKt;
import app.extensions.ResourceUtils;

import user.repo.UserRepo;

public final class PremiumItemBinder extends Lambda implements Function2 {
    public static final PremiumItemBinder INSTANCE = new PremiumItemBinder();

    public PremiumItemBinder() {
        super(2);
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        // The arguments must be a BaseViewHolder and a QuoteItem or PremiumUserState row (the quote
        // and the user slot both bind here). Anything else throws ClassCastException here.
        if (o2 instanceof PremiumUserState) {
            this.bind((BaseViewHolder) o1, (PremiumUserState) o2);
        } else {
            this.bind((BaseViewHolder) o1, (QuoteItem) o2);
        }
        return Unit.INSTANCE;
    }

    public final void bind(@NotNull BaseViewHolder helper, @NotNull PremiumUserState item) {
        helper.setText(R.id.idSlotTitle,item.getTitle())
                .setText(R.id.idSlotSubtitle,item.getSubTitle());
        ViewHolderStyles.setTextStyle(helper,R.id.idSlotTitle,item.getTitleStyle());
        ViewHolderStyles.setTextStyle(helper,R.id.idSlotSubtitle,item.getSubTitleStyle());

        // The hint follows the logged-out state, and the not-premium marker shows for any user who
        // is not premium.
        BaseViewHolderKt.setViewVisible(helper,R.id.idSlotHint,!item.isLoggedIn());
        BaseViewHolderKt.setViewVisible(helper,R.id.idSlotAction,item.isLoggedIn());
        BaseViewHolderKt.setViewVisible(helper,R.id.idSlotNotPremium,!item.isPremium());

        // The theme is read fresh on each bind; the action button gets its accent color with a 20
        // dp corner radius.
        ThemeStyle style = ThemeUtils.Companion.getInstance().getTheme();
        helper.getView(R.id.idSlotAction).setBackground(drawable.BackgroundKt.roundedBackground(style.getAccentColor(), DimenUtils.dp(20f)));
        BaseViewHolderKt.setViewVisible(helper,R.id.idSlotAction, UserRepo.Companion.getInstance().hasCachedUser());
        // The whole slot is filled with the premium color, with 10 dp rounded corners.
        helper.itemView.setBackground(drawable.BackgroundKt.roundedBackground(PremiumActivity.Companion.getPremiumColor(), DimenUtils.dp(10f)));
    }

    public final void bind(@NotNull BaseViewHolder helper, @NotNull QuoteItem item) {
        // Kotlin default-arguments bridge, mask 2
        int color = DimensionExtKt.withAlpha$default(PremiumActivity.Companion.getColorAlpha80(), 0.5F, false, 2, null);
        helper.setImageDrawable(R.id.ᴵʾ, BitmapKt.tintDrawable(ResourceUtils.getDrawable(R.drawable.ⁱᐧ), color));
        helper.setImageDrawable(R.id.ᴵʿ, BitmapKt.tintDrawable(ResourceUtils.getDrawable(R.drawable.ⁱᴵ), color));
        helper.setText(R.id.M6, item.getAuthor());
        helper.setText(R.id.C4, item.getContent());
        ViewHolderStyles.setTextStyle(helper, R.id.M6, item.getAuthorStyle());
        ViewHolderStyles.setTextStyle(helper, R.id.C4, item.getContentStyle());
        ((FiveStarView) helper.getView(R.id.ˑﹳ)).setStarColor(color);
        // The centered flag decides both whether X6 is shown and which background is used.
        helper.getView(R.id.X6).setVisibility(item.isCentered() ? View.VISIBLE : View.GONE);
        if (item.isCentered()) {
            // Centered quotes get the tinted background with the radius in the last two corner
            // arguments; the others get a flat fill of the same color.
            helper.itemView.setBackground(BackgroundKt.createBackground(PremiumActivity.Companion.getColorAlpha10(),
                0F, 0F, PremiumActivity.Companion.getCornerRadius(), PremiumActivity.Companion.getCornerRadius()));
        } else {
            helper.itemView.setBackgroundColor(PremiumActivity.Companion.getColorAlpha10());
        }
    }
}
