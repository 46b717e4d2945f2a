/*
 * Shows a two-step payment dialog for either Alipay or WeChat, fixed at construction by payType.
 * The secondStep flag is changed only by showFirstStep and showSecondStep, and it decides what the
 * pay button and the bottom text do. In step one the pay button starts the payment app flow and
 * records the payment state for orderId. In step two the code container is visible and the pay
 * button passes the chosen PayWay to commitCallback. Colours, QR icon and title format all follow
 * aliPay.
 */
package payway;

import app.dialog2.BindingDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.DrawableRes;

import app.common2.GlobalCustomKt;


import app.image3.ImageManager;

import java.io.File;
import java.io.FileOutputStream;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.DialogPayWayBinding;
import me.drarebex.leafnote.manager.impl.PremiumManager;
import me.drarebex.leafnote.net.model.enums.PayWay;
import me.drarebex.leafnote.view.premium.PremiumActivity;

import app.net2.Net;

import org.jetbrains.annotations.NotNull;

import app.social.PermissionRequestKt;

import drawable.BackgroundKt;


import dirs.AppDirs;

import app.extensions.BitmapKt;
import app.extensions.ColorKt;
import app.extensions.DimenUtils;
import app.extensions.ResourceUtils;
import utils.SpannableKt;
import utils.TextStyleKt;
import app.extensions.ToastHelper;
import app.extensions.ViewClickKt;
import app.extensions.ViewPropertiesKt;

public final class PayWayDialog extends BindingDialog<DialogPayWayBinding> {

    public final PremiumActivity activity;

    public final long orderId;

    public final kotlin.jvm.functions.Function1<PayWay, kotlin.Unit> commitCallback;

    /**
     * False while step one is shown and true in step two; setupViews starts the dialog in step one
     * through showFirstStep.
     */
    public boolean secondStep;

    public final boolean aliPay;

    /**
     * Both save paths use it to copy the cached PNG into the gallery and report the result through
     * two callbacks.
     */
    @NotNull
    public final ImageManager shareHelper = ImageManager.INSTANCE;

    /**
     * Format string with one placeholder, which the show methods fill with "1/2" or "2/2".
     */
    @NotNull
    public final String stepFormat;

    public PayWayDialog(@NotNull PremiumActivity activity, int payType, long orderId, @NotNull kotlin.jvm.functions.Function1<? super PayWay, kotlin.Unit> toCommitSerial) {
        super();
        this.activity = activity;
        this.orderId = orderId;
        // The cast only narrows the wildcard type; the callback is only ever invoked with a PayWay
        // value.
        this.commitCallback = (kotlin.jvm.functions.Function1<PayWay, kotlin.Unit>) toCommitSerial;
        // pay type 2 is Alipay, any other value is WeChat
        this.aliPay = payType == 2;
        this.stepFormat = aliPay ? ResourceUtils.getString(R.string.pay_step_title_ali) : ResourceUtils.getString(R.string.pay_step_title_wechat);
    }

    @Override
    public void setupViews(@NotNull Context context) {
        getBinding().background.setBackground(BackgroundKt.roundedBackground(ResourceUtils.getColor(aliPay ? R.color.colorPayAli : R.color.colorPayWeChat), DimenUtils.dp(15f)));
        getBinding().qrcodeIcon.setImageResource(aliPay ? R.drawable.drawableQrcodeAliPay : R.drawable.drawableQrcodeWeChat);
        // Runs after the background and icon are set; it sets the initial title, button texts and
        // summary visibility from the binding.
        showFirstStep();
        getBinding().summaryText.setText(TextStyleKt.applyStyle(ResourceUtils.getString(R.string.pay_summary)));
        getBinding().downloadIcon.setBackground(BackgroundKt.roundedBackground(ColorKt.withAlpha(Color.WHITE, 0.2f, false), DimenUtils.dp(20f)));
        ViewClickKt.setClickListener(getBinding().helpIcon, new kotlin.jvm.functions.Function1<View, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(@NotNull View it) {
                GlobalCustomKt.openFragmentContainer(activity, Net.INSTANCE.payUrl(), ResourceUtils.getString(R.string.pay_help_title));
                return kotlin.Unit.INSTANCE;
            }
        });
        ViewClickKt.setClickListener(getBinding().payButton, new kotlin.jvm.functions.Function1<View, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(@NotNull View it) {
                // The same button does different work per step: in step two it only hands over the
                // way, and nothing is launched or saved.
                if (secondStep) {
                    commitCallback.invoke(aliPay ? PayWay.ALI_PAY : PayWay.WX);
                } else {
                    if (aliPay) {
                        GlobalCustomKt.donateByAlipay(context);
                    } else {
                        // The WeChat branch opens no payment app directly; it saves the QR image
                        // and opens the scanner once the save succeeds.
                        shareDefault();
                    }
                    // Recorded right after the launch call is made, whether or not that launch
                    // later succeeds, so the stored state pairs the selected way with orderId.
                    PremiumManager.INSTANCE.savePaymentState(aliPay ? PayWay.ALI_PAY : PayWay.WX, orderId);
                }
                return kotlin.Unit.INSTANCE;
            }
        });
        ViewClickKt.setClickListener(getBinding().bottomText, new kotlin.jvm.functions.Function1<View, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(@NotNull View it) {
                // Acts as "previous" in step two and "next" in step one, because the show methods
                // rewrite this text to match.
                if (secondStep) {
                    showFirstStep();
                } else {
                    showSecondStep();
                }
                return kotlin.Unit.INSTANCE;
            }
        });
        ViewClickKt.setClickListener(getBinding().downloadIcon, new kotlin.jvm.functions.Function1<View, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(@NotNull View it) {
                // Saves the QR image for the current way without opening any scanner, unlike
                // shareDefault.
                shareResource(aliPay ? R.drawable.drawableQrcodeAliPay : R.drawable.drawableQrcodeWeChat);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * Does the same as shareResource with the WeChat QR drawable, and also opens the WeChat
     * scanner after a successful save.
     */
    public final void shareDefault() {
        PermissionRequestKt.requestPermission$default(activity, null, () -> {
            try {
                // Named by the current time in milliseconds, so two saves in the same millisecond
                // would target the same cache file.
                File file = new File(AppDirs.getCacheDir(), System.currentTimeMillis() + ".png");
                // Converts the drawable to a bitmap and writes it as PNG; the quality value of 100
                // has no effect, because PNG is lossless.
                BitmapKt.drawable2Bitmap2(ResourceUtils.getDrawable(R.drawable.drawableQrcodeWeChat)).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
                shareHelper.copyFileToGallery(activity, file, new kotlin.jvm.functions.Function1<String, kotlin.Unit>() {
                    @Override
                    public kotlin.Unit invoke(String s) {
                        // Fills the string's placeholder with the text that the success callback
                        // receives.
                        String success = String.format(ResourceUtils.getString(R.string.image_saved_to), s);
                        ToastHelper.showToast(success, false);
                        GlobalCustomKt.openWeChatScanner(activity);
                        return kotlin.Unit.INSTANCE;
                    }
                }, new kotlin.jvm.functions.Function1<String, kotlin.Unit>() {
                    @Override
                    public kotlin.Unit invoke(String s) {
                        // The failure text is shown exactly as copyFileToGallery reports it.
                        ToastHelper.showToast(s, false);
                        return kotlin.Unit.INSTANCE;
                    }
                });
            } catch (Exception e) {
                // Any exception from creating the file, converting the bitmap or copying it ends
                // here; the toast shows its toString, and the dialog stays in its current step.
                ToastHelper.showToast(String.valueOf(e), false);
            }
            return kotlin.Unit.INSTANCE;
        }, 1, null);
    }

    /**
     * Runs only inside the permission callback, so the file is written after the permission
     * request resolves in that callback.
     */
    public final void shareResource(@DrawableRes int resId) {
        PermissionRequestKt.requestPermission$default(activity, null, () -> {
            try {
                File file = new File(AppDirs.getCacheDir(), System.currentTimeMillis() + ".png");
                BitmapKt.drawable2Bitmap2(ResourceUtils.getDrawable(resId)).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
                shareHelper.copyFileToGallery(activity, file, new kotlin.jvm.functions.Function1<String, kotlin.Unit>() {
                    @Override
                    public kotlin.Unit invoke(String s) {
                        String success = String.format(ResourceUtils.getString(R.string.image_saved_to), s);
                        ToastHelper.showToast(success, false);
                        return kotlin.Unit.INSTANCE;
                    }
                }, new kotlin.jvm.functions.Function1<String, kotlin.Unit>() {
                    @Override
                    public kotlin.Unit invoke(String s) {
                        ToastHelper.showToast(s, false);
                        return kotlin.Unit.INSTANCE;
                    }
                });
            } catch (Exception e) {
                ToastHelper.showToast(String.valueOf(e), false);
            }
            return kotlin.Unit.INSTANCE;
        }, 1, null);
    }

    /**
     * Shows the code container and hides the summary, and changes both buttons' texts so their
     * click handlers match step two.
     */
    public final void showSecondStep() {
        secondStep = true;
        ViewPropertiesKt.show(getBinding().codeContainer);
        // If stepFormat holds one placeholder, "2/2" fills it, so the title reads as the second of
        // two steps.
        getBinding().titleText.setText(String.format(stepFormat, "2/2"));
        getBinding().payButton.setText(ResourceUtils.getString(R.string.pay_commit_serial));
        getBinding().bottomText.setText(SpannableKt.applyBold(ResourceUtils.getString(R.string.pay_previous_step)));
        ViewPropertiesKt.hide(getBinding().summaryText);
    }

    /**
     * Reverses every change made by showSecondStep, so the two methods can be called in turn any
     * number of times.
     */
    public final void showFirstStep() {
        secondStep = false;
        ViewPropertiesKt.hide(getBinding().codeContainer);
        getBinding().titleText.setText(String.format(stepFormat, "1/2"));
        getBinding().payButton.setText(ResourceUtils.getString(R.string.pay_open_payment));
        getBinding().bottomText.setText(SpannableKt.applyBold(ResourceUtils.getString(R.string.pay_next_step)));
        // The summary appears only in step one, next to the button that opens the payment path.
        ViewPropertiesKt.show(getBinding().summaryText);
    }
}
