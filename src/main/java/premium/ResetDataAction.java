/*
 * Shared dialog action that clears the payment state held by PremiumManager and then closes the
 * dialog it was given. INSTANCE is the stateless copy the restore dialog passes as its first
 * action.
 */
package premium;

import org.jetbrains.annotations.Nullable;

import me.drarebex.leafnote.manager.impl.PremiumManager;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.blur.DialogKt;
import app.blur.MenuDialog;

public final class ResetDataAction extends Lambda<Unit> implements Function1<MenuDialog, Unit> {
    public static final ResetDataAction INSTANCE = new ResetDataAction();

    public ResetDataAction() {
        super(1);
    }

    @Override
    public Unit invoke(@Nullable MenuDialog it) {
        PremiumManager.INSTANCE.clearPaymentState();
        DialogKt.dismissDialog(it);
        return Unit.INSTANCE;
    }
}
