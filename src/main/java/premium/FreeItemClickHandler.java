/*
 * Kotlin three-argument click callback that opens the login screen from the hosting
 * PremiumActivity when UserRepo has no cached user; with a cached user the click does nothing.
 * PremiumAdapterSetup registers it for clicks on the idSlotAction child view.
 */
package premium;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;

import user.repo.UserRepo;

import app.login.LoginFragment;

//region -- On Item Click --

public final class FreeItemClickHandler extends Lambda<Unit> implements Function3<BaseQuickAdapter<?, ?>, View, Integer, Unit> {

    public final PremiumAdapterSetup activity;

    public FreeItemClickHandler(PremiumAdapterSetup activity) {
        // Arity 3 matches Function3.
        super(3);
        this.activity = activity;
    }

    public final void onClick(@NotNull BaseQuickAdapter<?,?> adapter, @NotNull View view, int position) {
        if (!UserRepo.Companion.getInstance().hasCachedUser()) {
            LoginFragment.Companion.launch(PremiumAdapterSetup.getActivity(activity));
        }
    }

    @Override
    public Unit invoke(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, Integer integer) {
        // position is unboxed here, so a null Integer throws NullPointerException.
        onClick(baseQuickAdapter,view,integer);
        return Unit.INSTANCE;
    }
}

//endregion
