/*
 * Dialog body that offers an upgrade. The become button opens PremiumActivity and closes the
 * hosting dialog, while the close icon only closes it. An optional message replaces the content
 * text when one is given.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.extensions.ViewClickKt;
import me.drarebex.leafnote.databinding.DialogPremiumRequiredContentBinding;
import me.drarebex.leafnote.view.premium.PremiumActivity;

public final class PremiumRequiredContent extends BindingDialog<DialogPremiumRequiredContentBinding> {
   @Nullable
   public final CharSequence message;

   public PremiumRequiredContent() {
      // A mask of 1 marks message as absent, so the next constructor passes null on.
      this((CharSequence)null, 1, (DefaultConstructorMarker)null);
   }

   public PremiumRequiredContent(CharSequence message, int mask, DefaultConstructorMarker marker) {
      // When bit 1 of mask is set, the given message is ignored and null is used instead;
      // otherwise the message passes through unchanged.
      this((mask & 1) != 0 ? null : message);
   }

   public PremiumRequiredContent(@Nullable CharSequence message) {
      super();
      this.message = message;
   }

   @Override
   public void onSetup(@NotNull final Context ctx) {
      Intrinsics.checkNotNullParameter(ctx, "ctx");
      FrameLayout btnBecome = this.getBinding().becomeContainer;
      Intrinsics.checkNotNullExpressionValue(btnBecome, "btnBecome");
      ViewClickKt.setOnClick(btnBecome, new Function1<View, Unit>() {
         @Override
         public Unit invoke(View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            PremiumActivity.Companion.start(ctx);
            // Starts the activity with the ctx given to onSetup before dismissing. When
            // getDialogFragment gives null, the activity still opens but nothing is dismissed.
            androidx.fragment.app.DialogFragment dialog = PremiumRequiredContent.this.getDialogFragment();
            if (dialog != null) {
               dialog.dismiss();
            }
            return Unit.INSTANCE;
         }
      });
      AppCompatImageView ivClose = this.getBinding().closeIcon;
      Intrinsics.checkNotNullExpressionValue(ivClose, "ivClose");
      ViewClickKt.setOnClick(ivClose, new Function1<View, Unit>() {
         @Override
         public Unit invoke(View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            androidx.fragment.app.DialogFragment dialog = PremiumRequiredContent.this.getDialogFragment();
            if (dialog != null) {
               dialog.dismiss();
            }
            return Unit.INSTANCE;
         }
      });
      // A null message leaves contentText unchanged.
      if (this.message != null) {
         this.getBinding().contentText.setText(this.message);
      }

   }
}
