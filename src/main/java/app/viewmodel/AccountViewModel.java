/*
 * Exposes three account operations to the UI by calling the user and product repositories and
 * publishing each outcome into the shared BaseViewModel state, keyed by a class: payment lists
 * under AppPaymentVo, the current user under UserVo, and the logout outcome under String. Each
 * repository call takes a success callback and an error callback that receives a code and a
 * message. Every callback forwards to a private helper, which checks its arguments and then writes
 * the matching success or failure state.
 */
package app.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import java.util.List;

import me.drarebex.leafnote.net.model.AppPaymentVo;
import me.drarebex.leafnote.net.model.UserVo;
import me.drarebex.leafnote.net.model.enums.ResultCode;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;

import base.BaseViewModel;
import user.repo.ProductRepo;
import user.repo.UserRepo;

/**
 * 账户相关ViewModel
 */
public final class AccountViewModel extends BaseViewModel {
    public AccountViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * 加载付款状态
     */
    public final void loadPayments() {
        // No loading state is set before this request, so the payment state changes only when one
        // of the two callbacks fires.
        ProductRepo.Companion.getInstance().getPaymentState(new Function1<List<? extends AppPaymentVo>, Unit>() {
            @Override
            public Unit invoke(List<? extends AppPaymentVo> list) {
                onPayments(list);
                return Unit.INSTANCE;
            }

            private void onPayments(@NotNull List<? extends AppPaymentVo> list) {
                Intrinsics.checkNotNullParameter(list, "it");
                // The whole list from the repository is published as one list success value under
                // the AppPaymentVo key.
                BaseViewModel.setListSuccess(AccountViewModel.this, AppPaymentVo.class, list, null, false, null, null, null, null, null, 508, null);
            }
        }, new Function2<String, String, Unit>() {
            @Override
            public Unit invoke(String str, String str2) {
                onPaymentsError(str, str2);
                return Unit.INSTANCE;
            }

            private void onPaymentsError(@NotNull String str, @NotNull String str2) {
                Intrinsics.checkNotNullParameter(str, "code");
                Intrinsics.checkNotNullParameter(str2, "msg");
                // The code arrives as text, so it is compared with the decimal string of the
                // UNAUTHORIZED code. On a match the error is dropped and the payment state is left
                // as it was; every other code becomes a list failure.
                if (!TextUtils.equals(str, String.valueOf(ResultCode.UNAUTHORIZED.getCode()))) {
                    BaseViewModel.setListFailed(AccountViewModel.this, AppPaymentVo.class, str, str2, null, false, null, null, null, null, null, 1016, null);
                }
            }
        });
    }

    /**
     * 加载用户信息
     */
    public final void loadUser() {
        // The loading state under UserVo is published before the request, and one of the two
        // callbacks later follows it with success or failure state.
        BaseViewModel.setLoading(this, UserVo.class, null, false, null, null, null, null, null, 254, null);
        UserRepo.Companion.getInstance().getCurrentUser(new Function1<UserVo, Unit>() {
            @Override
            public Unit invoke(UserVo userVo) {
                onUser(userVo);
                return Unit.INSTANCE;
            }

            private void onUser(@NotNull UserVo userVo) {
                Intrinsics.checkNotNullParameter(userVo, "it");
                BaseViewModel.setSuccess(AccountViewModel.this, UserVo.class, userVo, null, false, null, null, null, null, null, 508, null);
            }
        }, new Function2<String, String, Unit>() {
            @Override
            public Unit invoke(String str, String str2) {
                onUserError(str, str2);
                return Unit.INSTANCE;
            }

            private void onUserError(@NotNull String str, @NotNull String str2) {
                Intrinsics.checkNotNullParameter(str, "code");
                Intrinsics.checkNotNullParameter(str2, "msg");
                // Unlike loadPayments, every error code here, unauthorized included, is published
                // as a failure.
                BaseViewModel.setFailed(AccountViewModel.this, UserVo.class, str, str2, null, false, null, null, null, null, null, 1016, null);
            }
        });
    }

    /**
     * 退出登录
     */
    public final void loadStrings() {
        // This calls UserRepo.logout and keys its state by String. Loading is set first; because
        // the success callback carries no data, success is then published with an empty string as
        // its value.
        BaseViewModel.setLoading(this, String.class, null, false, null, null, null, null, null, 254, null);
        UserRepo.Companion.getInstance().logout(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onStrings();
                return Unit.INSTANCE;
            }

            private void onStrings() {
                BaseViewModel.setSuccess(AccountViewModel.this, String.class, "", null, false, null, null, null, null, null, 508, null);
            }
        }, new Function2<String, String, Unit>() {
            @Override
            public Unit invoke(String str, String str2) {
                onStringsError(str, str2);
                return Unit.INSTANCE;
            }

            private void onStringsError(@NotNull String str, @NotNull String str2) {
                Intrinsics.checkNotNullParameter(str, "code");
                Intrinsics.checkNotNullParameter(str2, "msg");
                BaseViewModel.setFailed(AccountViewModel.this, String.class, str, str2, null, false, null, null, null, null, null, 1016, null);
            }
        });
    }
}
