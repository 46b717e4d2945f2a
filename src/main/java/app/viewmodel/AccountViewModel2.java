/*
 * Wraps account-screen data for observers: the constructor subscribes this model to device-user,
 * app-config and payment updates, and each callback republishes the value or list it receives,
 * tagged with its model class. Two on-demand requests, feedback submission and explore-topic
 * loading, go through AppRepo, and each passes a success callback and a failure callback. The
 * subscriptions stay active until onCleared removes all three, so every add in the constructor
 * needs a matching remove there.
 */
package app.viewmodel;

import android.app.Application;

import java.util.List;

import me.drarebex.leafnote.model.FeedbackType;
import me.drarebex.leafnote.net.model.AppConfigItemVo;
import me.drarebex.leafnote.net.model.AppPaymentVo;
import me.drarebex.leafnote.net.model.AppTopicVo;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.net.model.FeedbackVo;

import app.config.AppConfigManager;
import base.BaseViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import user.repo.AppRepo;
import user.repo.DeviceRepo;
import user.repo.DeviceUserCallback;
import user.repo.ProductRepo;

public final class AccountViewModel2 extends BaseViewModel implements ProductRepo.PaymentListener, DeviceUserCallback, AppConfigManager.ConfigObserver {

    /**
     * This field is set only through setDeviceUser or direct assignment; onDeviceUser posts
     * incoming users without writing to it.
     */
    @Nullable
    public DeviceUserVo deviceUser;

    public final void submitFeedback(@NotNull String content,
                               @NotNull String contact,
                               @NotNull FeedbackType type) {
        // Loading is flagged under FeedbackVo.class first, and the callbacks below report the
        // outcome under the same class.
        showLoading(FeedbackVo.class);
        // AppRepo takes the type first and then content and contact, which differs from this
        // method's parameter order.
        AppRepo.Companion.getInstance().feedback(type, content, contact,
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // Success carries no payload here, so a fresh empty FeedbackVo serves as
                        // the completion signal.
                        postValue(FeedbackVo.class, new FeedbackVo());
                        return Unit.INSTANCE;
                    }
                },
                new Function2<String, String, Unit>() {
                    @Override
                    public Unit invoke(@NotNull String code, @NotNull String msg) {
                        postError(FeedbackVo.class, code, msg);
                        return Unit.INSTANCE;
                    }
                });
    }

    public final void loadExploreTopics() {
        showProgress(AppTopicVo.class);
        // Topics are requested for the fixed "explore" group. The returned list is posted as-is,
        // and failures go through postApiError rather than postError.
        AppRepo.Companion.getInstance().getTopics("explore",
                new Function1<List<? extends AppTopicVo>, Unit>() {

                    @Override
                    public Unit invoke(@NotNull List<? extends AppTopicVo> it) {
                        postList(AppTopicVo.class, it);
                        return Unit.INSTANCE;
                    }
                },
                new Function2<String, String, Unit>() {

                    @Override
                    public Unit invoke(@NotNull String code, @NotNull String msg) {
                        postApiError(AppTopicVo.class, code, msg);
                        return Unit.INSTANCE;
                    }
                });
    }

    public AccountViewModel2(@NotNull Application application) {
        super(application);
        // Registration happens at construction, so updates can arrive before any request method is
        // called.
        DeviceRepo.Companion.getInstance().addListener(this);
        AppConfigManager.addObserver(this);
        ProductRepo.Companion.getInstance().addPaymentListener(this);
    }

    @Nullable
    public final DeviceUserVo getDeviceUser() {
        return deviceUser;
    }

    public final void setDeviceUser(@Nullable DeviceUserVo deviceUser) {
        this.deviceUser = deviceUser;
    }

    @Override
    public void onItemsChanged(@NotNull List<AppConfigItemVo> items) {
        postList(AppConfigItemVo.class, items);
    }

    @Override
    public void onDeviceUser(@NotNull DeviceUserVo userVo) {
        postValue(DeviceUserVo.class, userVo);
    }

    @Override
    public void onPaymentsLoaded(@NotNull List<? extends AppPaymentVo> payments) {
        postList(AppPaymentVo.class, payments);
    }

    @Override
    public void onCleared() {
        // Unregistering here stops the three sources from holding and calling this model after it
        // is cleared.
        super.onCleared();
        AppConfigManager.removeObserver(this);
        ProductRepo.Companion.getInstance().removePaymentListener(this);
        DeviceRepo.Companion.getInstance().removeListener(this);
    }
}
