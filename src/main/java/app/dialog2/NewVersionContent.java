/*
 * Shows a message together with a checkbox whose starting visibility and state come from the
 * constructor; after setup, isChecked reads the user's current choice from the view.
 */
package app.dialog2;

import android.content.Context;
import android.widget.CheckBox;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.extensions.ViewPropertiesKt;
import me.drarebex.leafnote.databinding.DialogNewVersionBinding;

public final class NewVersionContent extends BindingDialog<DialogNewVersionBinding> {
   @NotNull
   public final CharSequence message;
   public final boolean hideCheckbox;
   public final boolean checked;

   public NewVersionContent(@NotNull CharSequence message, boolean hideCheckbox, boolean checked) {
      super();
      Intrinsics.checkNotNullParameter(message, "message");
      this.message = message;
      this.hideCheckbox = hideCheckbox;
      this.checked = checked;
   }

   @Override
   public void onSetup(@NotNull Context ctx) {
      Intrinsics.checkNotNullParameter(ctx, "ctx");
      this.getBinding().contentTextView.setText(this.message);
      CheckBox cb = this.getBinding().checkBox;
      Intrinsics.checkNotNullExpressionValue(cb, "cb");
      // The checkbox is visible only when hideCheckbox is false.
      ViewPropertiesKt.visible(cb, !this.hideCheckbox);
      this.getBinding().checkBox.setChecked(this.checked);
   }

   /**
    * Reads the live checkbox rather than the checked field, so it reflects the user's changes; it
    * depends on the same binding that onSetup fills.
    */
   public final boolean isChecked() {
      return this.getBinding().checkBox.isChecked();
   }
}
