/*
 * Adds no behaviour to its layout: setupViews only checks that ctx is non-null.
 */
package app.dialog2;

import android.content.Context;


import kotlin.jvm.internal.Intrinsics;

import me.drarebex.leafnote.databinding.DialogGiftContentBinding;

import org.jetbrains.annotations.NotNull;

public final class GiftContentDialog extends BindingDialog<DialogGiftContentBinding> {
    @Override
    public void setupViews(@NotNull Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
    }
}
