/*
 * Kotlin three-argument callback for clicks on a whole PremiumUserState row: when UserRepo has a
 * cached user it starts BindFragment from the hosting PremiumActivity, and without one the click
 * does nothing. It is the counterpart of FreeItemClickHandler, which acts only when no user is
 * cached.
 */
package premium;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;

import user.repo.UserRepo;

import app.login.BindFragment;

//region -- On Item Click --

public final class PremiumItemClickHandler extends Lambda<Unit> implements Function3<BaseQuickAdapter<?, ?>, View, Integer, Unit> {

    public final PremiumAdapterSetup activity;

    public PremiumItemClickHandler(PremiumAdapterSetup activity) {
        super(3);
        this.activity = activity;
    }

    public final void onClick(@NotNull BaseQuickAdapter<?,?> adapter, @NotNull View view, int position) {
        if (UserRepo.Companion.getInstance().hasCachedUser()) {
            BindFragment.Companion.start(PremiumAdapterSetup.getActivity(activity));
        }
    }

    @Override
    public Unit invoke(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, Integer integer) {
        // Unboxes position, so a null Integer throws NullPointerException.
        onClick(baseQuickAdapter,view,integer);
        return Unit.INSTANCE;
    }
}

//endregion
