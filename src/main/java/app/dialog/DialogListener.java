/*
 * Declares the callbacks of a dialog's lifecycle: building its view from a Context, creation with
 * a MenuDialog, showing, opening with an optional DialogAction, closing with an optional
 * InputView, and dismissal. DefaultImpls offers static no-op versions of every callback except
 * createView, which takes the listener as its first argument, so implementations can delegate to
 * them.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import app.blur.MenuDialog;

import widget.InputView;

import app.dialog.DialogAction;

public interface DialogListener {

    @NotNull
    View createView(@NotNull Context context);

    void onDismiss();

    void onCreate(@NotNull MenuDialog dialog);

    void onShow();

    void onClose(@Nullable InputView inputView);

    void onOpen(@Nullable DialogAction action);

    final class DefaultImpls {

        public static void defaultDismiss(
            @NotNull DialogListener $this
        ) {
        }

        public static void defaultCreate(
            @NotNull DialogListener $this,
            @NotNull MenuDialog dialog
        ) {
            // Of the defaults, only this one checks its argument: it throws if dialog is null.
            Intrinsics.checkNotNullParameter(dialog, "dialog");
        }

        public static void defaultShow(
            @NotNull DialogListener $this
        ) {
        }

        public static void defaultClose(
            @NotNull DialogListener $this,
            @Nullable InputView inputView
        ) {
        }

        public static void defaultOpen(
            @NotNull DialogListener $this,
            @Nullable DialogAction action
        ) {
        }
    }
}
