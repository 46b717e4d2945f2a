/*
 * Drives the premium screen's guide and restore flows. The constructor styles the guide banner and
 * wires its tap and the help link, and the show methods build confirm or menu dialogs and display
 * them in the activity. checkPremiumStatus picks at most one dialog from the payment state held by
 * PremiumManager. Button callbacks call back through the optional PaymentHandler listener, read
 * when the button is pressed, and through activity.refresh. Key-value flags record whether the
 * restore guide and the multi-platform guide have been seen, so later calls take shorter paths.
 */
package premium;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import me.drarebex.leafnote.databinding.ActivityPremiumBinding;
import me.drarebex.leafnote.manager.impl.PayRecord;
import me.drarebex.leafnote.manager.impl.PremiumManager;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.leafnote.view.premium.PremiumActivity;
import me.drarebex.utils.store.KV;

import app.login.LoginFragment;
import app.net2.Net;
import ai.IntroManager;
import app.common2.GlobalCustomKt;
import app.dialog2.GiftContentDialog;
import app.blur.MenuDialog;
import app.blur.DialogKt;
import app.drarerio.ConfirmDialogKt;
import app.drarerio.DialogStyle;
import app.drarerio.DialogKtxKt;
import app.extensions.ViewPropertiesKt;
import app.extensions.ResourceUtils;
import app.extensions.ViewClickKt;
import app.extensions.DimenUtils;
import app.extensions.TextStyleKt;
import app.background.BackgroundKt;
import app.viewmodel.PremiumViewModel;
import app.rows.NestedRow;
import app.dialog.DialogAction;
import widget.InputView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class PremiumGuideHandler {
    /**
     * showRestorePurchaseGuide stores this as true once its dialog has been shown, and after that
     * it skips the dialog and opens login directly.
     */
    private static final String KEY_GUIDE_DIALOG_DISPLAYED = "__is_restore_purchase_guide_dialog_displayed";

    @NotNull
    public final PremiumActivity activity;
    @NotNull
    public final ActivityPremiumBinding binding;
    @NotNull
    public final PremiumViewModel viewModel;

    /**
     * Built on the first getSocialsAdapter call rather than at construction, so it takes the text
     * color current at that moment; later calls reuse the same adapter.
     */
    @NotNull
    public final Lazy<BaseQuickAdapter<NestedRow, BaseViewHolder>> socialsAdapter = LazyKt.lazy(SocialsAdapterProvider.INSTANCE);

    /**
     * Optional receiver for restore and payment callbacks. Dialog actions read it when a button is
     * pressed, so a listener set after a dialog opens still gets the call. If it is null the call
     * is skipped, but the dialog still closes.
     */
    @Nullable
    public PaymentHandler listener;

    public PremiumGuideHandler(@NotNull PremiumActivity activity,
                               @NotNull ActivityPremiumBinding binding,
                               @NotNull PremiumViewModel viewModel) {
        this.activity = activity;
        this.binding = binding;
        this.viewModel = viewModel;
        // The banner is styled and shown at construction every time, with a rounded 20 dp
        // background behind the icon.
        binding.guideLayout.setBackgroundColor(PremiumActivity.Companion.getBackgroundColor());
        ViewPropertiesKt.setVisible(binding.guideLayout, true);
        binding.guideIcon.setBackground(BackgroundKt.roundedBackground(ResourceUtils.getColor(me.drarebex.leafnote.R.color.multi_platform_guide_icon), DimenUtils.dp(20.0F)));
        // Tapping the banner opens an external store page and stores the multi-platform guide flag
        // as true.
        ViewClickKt.onClick(binding.guideLayout, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                ViewPropertiesKt.show(binding.guideLayout);
                GlobalCustomKt.openUrl(activity, "https://store.example/app/sample-app/id1000000000");
                KV.get().put("premium#is_multi_platform_guide_displayed", true);
                return Unit.INSTANCE;
            }
        });
        // help
        ViewClickKt.onClick(binding.helpText, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                // The help link opens the payment URL from Net inside a fragment container, titled
                // with the premium help string.
                GlobalCustomKt.openFragmentContainer(activity, Net.INSTANCE.payUrl(), ResourceUtils.getString(me.drarebex.leafnote.R.string.premium_help));
                return Unit.INSTANCE;
            }
        });
    }


    @NotNull
    public final BaseQuickAdapter<NestedRow, BaseViewHolder> getSocialsAdapter() {
        return socialsAdapter.getValue();
    }

    /**
     * Returns true only when it showed a dialog. With no payment record, it offers the free trial
     * if the view model has an svip product and PremiumManager allows a trial; the trial is
     * recorded before the dialog opens. With a record, it shows the guide-help dialog if
     * PremiumManager says it is due. Every other case shows nothing and returns false.
     */
    public final boolean checkPremiumStatus() {
        PayRecord paymentState = PremiumManager.INSTANCE.getPaymentState();
        if (paymentState == null) {
            boolean hasSvipProduct = viewModel.hasSvipProduct();
            if (hasSvipProduct && PremiumManager.canStartFreeTrial()) {
                PremiumManager.INSTANCE.recordFreeTrial();
                showThemedDialog();
                return true;
            }
        } else {
            if (PremiumManager.INSTANCE.shouldShowGuideHelp()) {
                showPurchaseDialog();
                return true;
            }
        }
        return false;
    }

    public final void setListener(@Nullable PaymentHandler listener) {
        this.listener = listener;
    }

    @Nullable
    public final PaymentHandler getListener() {
        return this.listener;
    }

    /**
     * Free-trial dialog showing the gift content view. Its OK button closes the dialog and
     * refreshes the activity. Its restore button asks the listener to restore the purchase, then
     * closes the dialog.
     */
    public final void showThemedDialog() {
        int backgroundColor = ResourceUtils.getColor(me.drarebex.leafnote.R.color.free_trial_dialog_background);
        ThemeStyle theme = ThemeUtils.Companion.getInstance().getTheme();
        ThemeStyle dialogTheme = ThemeUtils.Companion.getInstance().getTheme();
        int lockState = DialogStyle.INSTANCE.getLockState(false);

        MenuDialog.NoteDialogBuilder dialog = new MenuDialog.NoteDialogBuilder();
        dialog.setDarkTheme(dialogTheme.isDarkTheme());
        dialog.setBackgroundColor(BackgroundKt.roundedBackground(dialogTheme.getBackgroundColor(), MenuDialog.Alpha.INSTANCE.getAlpha()));
        dialog.setLockState(lockState);
        dialog.setContentView(new GiftContentDialog());
        DialogKtxKt.usePositiveAndNegative(dialog, TextStyleKt.styled(ResourceUtils.getString(me.drarebex.leafnote.R.string.free_trial_ok), PremiumActivity.Companion.getTextColor()), TextStyleKt.styled(ResourceUtils.getString(me.drarebex.leafnote.R.string.free_trial_restore), theme.getAccentColor()), null, new PositiveNegativeConfigurer(backgroundColor), new Function3<MenuDialog, DialogAction, InputView, Unit>() {
            @Override
            public Unit invoke(MenuDialog menuDialog, DialogAction dialogAction, InputView inputView) {
                DialogKt.dismissDialog(menuDialog);
                activity.refresh();
                return Unit.INSTANCE;
            }
        }, new Function3<MenuDialog, DialogAction, InputView, Unit>() {
            @Override
            public Unit invoke(MenuDialog menuDialog, DialogAction dialogAction, InputView inputView) {
                if (getListener() != null) {
                    getListener().restorePurchase();
                }
                DialogKt.dismissDialog(menuDialog);
                return Unit.INSTANCE;
            }
        });
        // This second background call comes after the buttons are set up and sets the dialog to
        // the free-trial color, the same color handed to PositiveNegativeConfigurer.
        dialog.setBackgroundColor(BackgroundKt.roundedBackground(backgroundColor, MenuDialog.Alpha.INSTANCE.getAlpha()));
        DialogKtxKt.showInActivity(dialog.build(), activity);
    }

    public final void showRestoreDialog() {
        PayRecord paymentState = PremiumManager.INSTANCE.getPaymentState();
        // Nothing is shown without a payment record. The record read here is captured by the
        // second action and passed to the listener when that button is pressed.
        if (paymentState != null) {
            // Clears the stored payment state and closes the dialog.
            Function1<? super MenuDialog, Unit> positiveAction = ResetDataAction.INSTANCE;
            Function1<? super MenuDialog, Unit> negativeAction = new Function1<MenuDialog, Unit>() {
                @Override
                public Unit invoke(MenuDialog menuDialog) {
                    if (getListener() != null) {
                        getListener().handlePaymentCallback(paymentState);
                    }
                    DialogKt.dismissDialog(menuDialog);
                    return Unit.INSTANCE;
                }
            };
            DialogKtxKt.showInActivity(ConfirmDialogKt.createConfirmDialog(ResourceUtils.getString(me.drarebex.leafnote.R.string.restore_pay_record_title), ResourceUtils.getString(me.drarebex.leafnote.R.string.restore_pay_record_message), ResourceUtils.getString(me.drarebex.leafnote.R.string.restore_pay_record_confirm), null, 0, null, null, null, positiveAction, negativeAction, null, 1272, null), activity);
        }
    }

    public final void showPurchaseDialog() {
        // The guide help is marked shown as soon as this runs, before any button is pressed.
        PremiumManager.INSTANCE.markGuideHelpShown();
        Function1<? super MenuDialog, Unit> positiveAction = new Function1<MenuDialog, Unit>() {
            @Override
            public Unit invoke(MenuDialog menuDialog) {
                DialogKt.dismissDialog(menuDialog);
                activity.refresh();
                return Unit.INSTANCE;
            }
        };
        Function1<? super MenuDialog, Unit> negativeAction = new Function1<MenuDialog, Unit>() {
            @Override
            public Unit invoke(MenuDialog menuDialog) {
                // The second button opens the style page from IntroManager and then closes the
                // dialog.
                IntroManager.openStylePage(activity);
                DialogKt.dismissDialog(menuDialog);
                return Unit.INSTANCE;
            }
        };
        DialogKtxKt.showInActivity(ConfirmDialogKt.createConfirmDialog(ResourceUtils.getString(me.drarebex.leafnote.R.string.guide_help_title), ResourceUtils.getString(me.drarebex.leafnote.R.string.guide_help_message), ResourceUtils.getString(me.drarebex.leafnote.R.string.got_it), ResourceUtils.getString(me.drarebex.leafnote.R.string.view_guide), 0, null, null, null, positiveAction, negativeAction, null, 1264, null), activity);
    }

    public final void showRestorePurchaseGuide() {
        // Once the flag is set, the guide dialog is not shown again and every later call goes
        // straight to the login screen.
        if (KV.get().getBoolean(KEY_GUIDE_DIALOG_DISPLAYED)) {
            LoginFragment.Companion.launch(activity);
            return;
        }
        Function1<? super MenuDialog, Unit> positiveAction = new Function1<MenuDialog, Unit>() {
            @Override
            public Unit invoke(MenuDialog menuDialog) {
                IntroManager.openStylePage(activity);
                DialogKt.dismissDialog(menuDialog);
                return Unit.INSTANCE;
            }
        };
        Function1<? super MenuDialog, Unit> negativeAction = new Function1<MenuDialog, Unit>() {
            @Override
            public Unit invoke(MenuDialog menuDialog) {
                LoginFragment.Companion.launch(activity);
                DialogKt.dismissDialog(menuDialog);
                return Unit.INSTANCE;
            }
        };
        DialogKtxKt.showInActivity(ConfirmDialogKt.createConfirmDialog(null, ResourceUtils.getString(me.drarebex.leafnote.R.string.restore_purchase_guide_message), ResourceUtils.getString(me.drarebex.leafnote.R.string.view_guide), ResourceUtils.getString(me.drarebex.leafnote.R.string.restore_purchase), 0, null, null, null, positiveAction, negativeAction, null, 1265, null), activity);
        // The flag is stored right after the dialog is shown, not on a button press, so closing
        // the dialog without choosing still counts as seen.
        KV.get().put(KEY_GUIDE_DIALOG_DISPLAYED, true);
    }
}
