/*
 * Shows the external-file tips layout and turns its two chips into callers of functions passed in
 * at construction: the browse chip calls onBrowse and the create chip calls onCreate. Each handler
 * receives the MenuDialog from getMenuDialog(), so anything the caller does next, such as closing
 * the dialog, happens in the callback; nothing in this class closes it. setupViews reads both
 * chips through getVb(), so it must run after the binding exists.
 */
package app.dialog2;

import android.content.Context;

import com.google.android.material.chip.Chip;

import app.blur.MenuDialog;
import app.extensions.ViewClickKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import me.drarebex.leafnote.databinding.DialogExternalFileTipsBinding;

import org.jetbrains.annotations.NotNull;

public final class ExternalFileTipsDialog extends BindingDialog<DialogExternalFileTipsBinding> {
    @NotNull
    public final Function1<MenuDialog, Unit> onCreate;

    @NotNull
    public final Function1<MenuDialog, Unit> onBrowse;

    public ExternalFileTipsDialog(@NotNull Function1<? super MenuDialog, Unit> onCreate, @NotNull Function1<? super MenuDialog, Unit> onBrowse) {
        Intrinsics.checkNotNullParameter(onCreate, "onCreate");
        Intrinsics.checkNotNullParameter(onBrowse, "onBrowse");
        // The cast only narrows the wildcard type: a function that accepts any supertype of
        // MenuDialog also accepts a MenuDialog, so calling it with one is sound.
        this.onCreate = (Function1<MenuDialog, Unit>) onCreate;
        this.onBrowse = (Function1<MenuDialog, Unit>) onBrowse;
    }

    @Override
    public void setupViews(@NotNull Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Chip btnBrowse = getVb().btnBrowse;
        Intrinsics.checkNotNullExpressionValue(btnBrowse, "btnBrowse");
        ViewClickKt.onClick(btnBrowse, view -> {
            Intrinsics.checkNotNullParameter(view, "it");
            ExternalFileTipsDialog externalFileTipsDialog = ExternalFileTipsDialog.this;
            externalFileTipsDialog.onBrowse.invoke(externalFileTipsDialog.getMenuDialog());
            return Unit.INSTANCE;
        });
        Chip btnCreate = getVb().btnCreate;
        Intrinsics.checkNotNullExpressionValue(btnCreate, "btnCreate");
        ViewClickKt.onClick(btnCreate, view -> {
            Intrinsics.checkNotNullParameter(view, "it");
            ExternalFileTipsDialog externalFileTipsDialog = ExternalFileTipsDialog.this;
            externalFileTipsDialog.onCreate.invoke(externalFileTipsDialog.getMenuDialog());
            return Unit.INSTANCE;
        });
    }
}
