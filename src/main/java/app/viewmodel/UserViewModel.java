/*
 * Turns user account requests into observable state. Each public method null-checks its object
 * arguments and posts a loading state for a result class. It then asks the UserRepo instance to do
 * the work, passing one success callback and one failure callback. The success callback posts a
 * value under that same class; the failure callback posts the repository's error code and message
 * under it. Some calls share a class key: login and verifyCode both use boolean, and loginWithId
 * and fetchUserById both use UserVo. Their results reach the same observers, and the post itself
 * does not say which request produced them.
 */
package app.viewmodel;

import android.app.Application;

import base.BaseViewModel;
import me.drarebex.leafnote.net.model.UserVo;
import me.drarebex.leafnote.net.model.enums.CodeType;
import user.repo.UserRepo;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * User related operations
 */
public final class UserViewModel extends BaseViewModel {

    public UserViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * Registers an account with a verification code.
     * @param account account
     * @param password password
     * @param code security code
     */
    public final void login(
            @NotNull String account,
            @NotNull String password,
            @NotNull String code) {
        // The null checks run before anything is posted, so a null argument throws without leaving
        // a loading state behind.
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(code, "code");
        // Loading is posted before the repository call, so observers see it first even if the
        // repository calls back at once.
        BaseViewModel.postLoading$default(this, boolean.class, null, false, null, null, null, null, null, 254, null);
        // The repository's success callback carries no value, so Boolean.TRUE is posted as the
        // success result.
        final class OnRegistered extends Lambda implements Function0 {
            public OnRegistered() {
                super(0);
            }

            @Override
            public Object invoke() {
                publish();
                return Unit.INSTANCE;
            }

            public final void publish() {
                BaseViewModel.postSuccess$default(UserViewModel.this, boolean.class, Boolean.TRUE, null, false, null, null, null, null, null, 508, null);
            }
        }
        final class OnRegisterFailed extends Lambda implements Function2 {
            public OnRegisterFailed() {
                super(2);
            }

            /**
             * The repository passes the error code and the message as untyped arguments; both are
             * cast to String, so any other type fails here with ClassCastException.
             */
            @Override
            public Object invoke(Object o, Object o1) {
                publishError((String) o, (String) o1);
                return Unit.INSTANCE;
            }

            public final void publishError(@NotNull String c, @NotNull String msg) {
                Intrinsics.checkNotNullParameter(c, "c");
                Intrinsics.checkNotNullParameter(msg, "msg");
                BaseViewModel.postFailure$default(UserViewModel.this, boolean.class, c, msg, null, false, null, null, null, null, null, 1016, null);
            }
        }
        // This performs registration through registerWithCode with the account, password and code;
        // the password login is in loginWithId.
        UserRepo.Companion.getInstance().registerWithCode(account, password, code, new OnRegistered(), new OnRegisterFailed());
    }

    /**
     * Verifies the code of the account.
     * @param account account
     * @param code code
     * @param codeType code type
     */
    public final void verifyCode(
            @NotNull String account,
            @NotNull String code,
            @NotNull CodeType codeType) {
        // Account, code and codeType must be non-null; the result is keyed on boolean.class, like
        // login, and both post Boolean.TRUE on success.
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(codeType, "codeType");
        BaseViewModel.postLoading$default(this, boolean.class, null, false, null, null, null, null, null, 254, null);
        final class OnVerified extends Lambda implements Function0 {
            public OnVerified() {
                super(0);
            }

            @Override
            public Object invoke() {
                publish();
                return Unit.INSTANCE;
            }

            public final void publish() {
                BaseViewModel.postSuccess$default(UserViewModel.this, boolean.class, Boolean.TRUE, null, false, null, null, null, null, null, 508, null);
            }
        }
        final class OnVerifyFailed extends Lambda implements Function2 {
            public OnVerifyFailed() {
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                publishError((String) o, (String) o1);
                return Unit.INSTANCE;
            }

            public final void publishError(@NotNull String c, @NotNull String msg) {
                Intrinsics.checkNotNullParameter(c, "c");
                Intrinsics.checkNotNullParameter(msg, "msg");
                BaseViewModel.postFailure$default(UserViewModel.this, boolean.class, c, msg, null, false, null, null, null, null, null, 1016, null);
            }
        }
        // codeType is passed to the repository unchanged.
        UserRepo.Companion.getInstance().verifyCode(account, code, codeType, new OnVerified(), new OnVerifyFailed());
    }

    /**
     * Requests a code for the account.
     * @param account the account to receive the code
     * @param codeType the code type
     */
    public final void sendCode(
            @NotNull String account,
            @NotNull CodeType codeType) {
        // Results are keyed on long.class, which keeps them apart from the boolean results of
        // login and verifyCode.
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(codeType, "codeType");
        BaseViewModel.postLoading$default(this, long.class, null, false, null, null, null, null, null, 254, null);
        final class OnCodeSent extends Lambda implements Function1 {
            public OnCodeSent() {
                super(1);
            }

            public final void publish(long it) {
                BaseViewModel.postSuccess$default(UserViewModel.this, long.class, it, null, false, null, null, null, null, null, 508, null);
            }

            @Override
            public Object invoke(Object o) {
                // The repository hands the value over boxed; reading it through Number.longValue()
                // accepts any numeric box, so an Integer 60 is posted as 60L.
                publish(((Number) o).longValue());
                return Unit.INSTANCE;
            }
        }
        final class OnSendFailed extends Lambda implements Function2 {
            public OnSendFailed() {
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                publishError((String) o, (String) o1);
                return Unit.INSTANCE;
            }

            public final void publishError(@NotNull String code, @NotNull String msg) {
                Intrinsics.checkNotNullParameter(code, "code");
                Intrinsics.checkNotNullParameter(msg, "msg");
                // The failure is keyed on long.class as well, so one observer sees the loading
                // state, then either the value or the error for this request.
                BaseViewModel.postFailure$default(UserViewModel.this, long.class, code, msg, null, false, null, null, null, null, null, 1016, null);
            }
        }
        UserRepo.Companion.getInstance().sendCode(account, codeType, new OnCodeSent(), new OnSendFailed());
    }

    /**
     * Login with password.
     * @param id user id
     * @param account user account
     * @param password user password
     */
    public final void loginWithId(
            long id,
            @NotNull String account,
            @NotNull String password) {
        // id is a primitive and is not checked; only account and password are checked for null.
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(password, "password");
        // The UserVo.class key is shared with fetchUserById, so a login result and a fetched user
        // reach the same observers.
        BaseViewModel.postLoading$default(this, UserVo.class, null, false, null, null, null, null, null, 254, null);
        final class OnLoggedIn extends Lambda implements Function1 {
            public OnLoggedIn() {
                super(1);
            }

            public final void publish(@NotNull UserVo it) {
                Intrinsics.checkNotNullParameter(it, "it");
                BaseViewModel.postSuccess$default(UserViewModel.this, UserVo.class, it, null, false, null, null, null, null, null, 508, null);
            }

            @Override
            public Object invoke(Object o) {
                // The argument is cast to UserVo, and publish then rejects a null user before
                // anything is posted.
                publish((UserVo) o);
                return Unit.INSTANCE;
            }
        }
        final class OnLoginFailed extends Lambda implements Function2 {
            public OnLoginFailed() {
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                publishError((String) o, (String) o1);
                return Unit.INSTANCE;
            }

            public final void publishError(@NotNull String code, @NotNull String msg) {
                Intrinsics.checkNotNullParameter(code, "code");
                Intrinsics.checkNotNullParameter(msg, "msg");
                BaseViewModel.postFailure$default(UserViewModel.this, UserVo.class, code, msg, null, false, null, null, null, null, null, 1016, null);
            }
        }

        // The id, account and password are handed to loginWithPassword; the outcome arrives only
        // through the two callbacks.
        UserRepo.Companion.getInstance().loginWithPassword(id, account, password, new OnLoggedIn(), new OnLoginFailed());
    }

    /**
     * Bind account.
     * @param account the account
     * @param password the password
     * @param code the code
     */
    public final void registerAccount(
            @NotNull String account,
            @NotNull String password,
            @NotNull String code) {
        // The work is done by bindAccount, not a registration call, and the result is keyed on
        // String.class.
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(code, "code");
        BaseViewModel.postLoading$default(this, String.class, null, false, null, null, null, null, null, 254, null);
        final class OnBound extends Lambda implements Function0 {
            public OnBound() {
                super(0);
            }

            @Override
            public Object invoke() {
                publish();
                return Unit.INSTANCE;
            }

            public final void publish() {
                // bindAccount's success callback returns nothing, so an empty String is posted as
                // the success value.
                BaseViewModel.postSuccess$default(UserViewModel.this, String.class, "", null, false, null, null, null, null, null, 508, null);
            }
        }
        final class OnBindFailed extends Lambda implements Function2 {
            public OnBindFailed() {
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                publishError((String) o, (String) o1);
                return Unit.INSTANCE;
            }

            public final void publishError(@NotNull String c, @NotNull String msg) {
                Intrinsics.checkNotNullParameter(c, "c");
                Intrinsics.checkNotNullParameter(msg, "msg");
                // The error code and message from bindAccount are posted under String.class, the
                // same key as the loading and success states.
                BaseViewModel.postFailure$default(UserViewModel.this, String.class, c, msg, null, false, null, null, null, null, null, 1016, null);
            }
        }
        UserRepo.Companion.getInstance().bindAccount(account, password, code, new OnBound(), new OnBindFailed());
    }

    /**
     * Fetch user by id
     * @param id user id
     */
    public final void fetchUserById(final long id) {
        // A primitive id needs no null check, so loading is posted at once under UserVo.class.
        BaseViewModel.postLoading$default(this, UserVo.class, null, false, null, null, null, null, null, 254, null);
        final class OnUserFetched extends Lambda implements Function1 {
            public OnUserFetched() {
                super(1);
            }

            public final void publish(@NotNull UserVo it) {
                Intrinsics.checkNotNullParameter(it, "it");
                BaseViewModel.postSuccess$default(UserViewModel.this, UserVo.class, it, null, false, null, null, null, null, null, 508, null);
            }

            @Override
            public Object invoke(Object o) {
                // The argument is cast to UserVo; a value of any other type fails here with
                // ClassCastException.
                publish((UserVo) o);
                return Unit.INSTANCE;
            }
        }
        final class OnFetchFailed extends Lambda implements Function2 {
            public OnFetchFailed() {
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                publishError((String) o, (String) o1);
                return Unit.INSTANCE;
            }

            public final void publishError(@NotNull String code, @NotNull String msg) {
                Intrinsics.checkNotNullParameter(code, "code");
                Intrinsics.checkNotNullParameter(msg, "msg");
                BaseViewModel.postFailure$default(UserViewModel.this, UserVo.class, code, msg, null, false, null, null, null, null, null, 1016, null);
            }
        }
        // The repository looks up the user by id, and the result or error comes back through the
        // two callbacks.
        UserRepo.Companion.getInstance().fetchUserDetail(id, new OnUserFetched(), new OnFetchFailed());
    }
}
