/*
 * Error callback for loading images, kept as one shared INSTANCE: invoke casts both arguments to
 * String and passes them to onError, which drops the code.
 */
package app.viewmodel;

import app.extensions.ToastHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class LoadImagesErrorToast extends Lambda implements Function2 {
    public static final LoadImagesErrorToast INSTANCE = new LoadImagesErrorToast();

    public LoadImagesErrorToast() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object o, Object o2) {
        onError((String)o, (String)o2);
        return Unit.INSTANCE;
    }

    public final void onError(@NotNull String code, @NotNull String msg) {
        Intrinsics.checkNotNullParameter(code, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(msg, "msg");
        // Only the message reaches the user; the load produces no other failure result.
        ToastHelper.showToast(msg, false, 2, null);
    }
}
