/*
 * Action for the info list dialog's Close button. It reads the device info text, copies it to the
 * clipboard with a toast using the application context, and only then dismisses the dialog.
 */
package app.drarerio;

import app.blur.DialogKt;
import app.blur.MenuDialog;

import app.common2.GlobalCustomKt;

import app.dialog.DialogAction;
import widget.InputView;

import app.social.SocialUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import me.drarebex.utils.UtilsApp;

import org.jetbrains.annotations.Nullable;

public final class DismissOnPremiumAction extends Lambda implements Function3 {
    public static final DismissOnPremiumAction INSTANCE = new DismissOnPremiumAction();

    public DismissOnPremiumAction() {
        super(3);
    }

    public final void invoke(@Nullable MenuDialog menuDialog, @Nullable DialogAction dialogAction, @Nullable InputView inputView) {
        String deviceInfoText = SocialUtils.INSTANCE.getDeviceInfoText();
        GlobalCustomKt.copyToClipboardWithToast(UtilsApp.getApp(), deviceInfoText);
        DialogKt.dismissDialog(menuDialog);
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        // The untyped entry casts all three arguments and returns Unit. The action and input view
        // are accepted but never read.
        invoke((MenuDialog) o, (DialogAction) o1, (InputView) o2);
        return Unit.INSTANCE;
    }
}
