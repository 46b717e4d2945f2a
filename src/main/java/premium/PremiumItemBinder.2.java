package premium;

import com.chad.library.adapter.base.BaseViewHolder;

import app.adapter.BaseViewHolderKt;
import app.extensions.DimenUtils;
import app.premium.PremiumUserState;
import app.style.ViewHolderStyles;

import shapes.BackgroundKt;

import annotations.NotNull;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.leafnote.view.premium.PremiumActivity;

import user.repo.UserRepo;

import kotlin.Unit;

import functions.Function2;

import runtime.Lambda;

//region -- Item binder --

public final class PremiumItemBinder extends Lambda implements Function2<BaseViewHolder, PremiumUserState, Unit> {

    /**
     * One shared instance serves every row, since bind keeps no state of its own.
     */
    public static final PremiumItemBinder INSTANCE = new PremiumItemBinder();

    public PremiumItemBinder() {
        // Arity 2 matches the holder and item pair of Function2.
        super(2);
    }

    public final void bind(@NotNull BaseViewHolder helper, @NotNull PremiumUserState item) {
        helper.setText(R.id.idSlotTitle,item.getTitle())
                .setText(R.id.idSlotSubtitle,item.getSubTitle());
        ViewHolderStyles.setTextStyle(helper,R.id.idSlotTitle,item.getTitleStyle());
        ViewHolderStyles.setTextStyle(helper,R.id.idSlotSubtitle,item.getSubTitleStyle());

        BaseViewHolderKt.setViewVisible(helper,R.id.idSlotHint,!item.isLoggedIn());
        BaseViewHolderKt.setViewVisible(helper,R.id.idSlotAction,item.isLoggedIn());
        BaseViewHolderKt.setViewVisible(helper,R.id.idSlotNotPremium,!item.isPremium());

        // The theme is read on every bind, so a rebind picks up the current accent colour.
        ThemeStyle style = ThemeUtils.Companion.getInstance().getTheme();
        helper.getView(R.id.idSlotAction).setBackground(BackgroundKt.roundedBackground(style.getAccentColor(), DimenUtils.dp(20f)));
        // This runs after the isLoggedIn-based call for the same view, so the cached-user check is
        // what finally decides whether the action slot shows.
        BaseViewHolderKt.setViewVisible(helper,R.id.idSlotAction, UserRepo.Companion.getInstance().hasCachedUser());
        helper.itemView.setBackground(BackgroundKt.roundedBackground(PremiumActivity.Companion.getPremiumColor(), DimenUtils.dp(10f)));
    }

    @Override
    public Unit invoke(BaseViewHolder holder, PremiumUserState user) {
        bind(holder,user);
        return Unit.INSTANCE;
    }
}

//endregion
