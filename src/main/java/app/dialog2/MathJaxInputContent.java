/*
 * Shows a live formula preview: every edit to the text field ev is wrapped in $$ delimiters and
 * sent to mathView. getLatex returns the current text wrapped in the same way.
 */
package app.dialog2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.common2.GlobalCustomKt;
import me.drarebex.leafnote.databinding.DialogMathjaxInputBinding;

public final class MathJaxInputContent extends BindingDialog<DialogMathjaxInputBinding> {

   @Override
   public void onSetup(@NotNull Context ctx) {
      Intrinsics.checkNotNullParameter(ctx, "ctx");
      this.getBinding().ev.addTextChangedListener(new TextWatcher() {
         @Override
         public void afterTextChanged(@Nullable Editable s) {
            // Rebuilds the preview from the whole text after each change, which is why the other
            // two callbacks do nothing.
            MathJaxInputContent.this.getBinding().mathView.setText("$$" + s + "$$");
         }

         @Override
         public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
         }
      });
   }

   @NotNull
   public final String getLatex() {
      AppCompatEditText ev = this.getBinding().ev;
      Intrinsics.checkNotNullExpressionValue(ev, "ev");
      // Wraps the text in the same $$ delimiters as the preview, so the result matches the string
      // given to mathView for that text.
      return "$$" + GlobalCustomKt.textOf(ev) + "$$";
   }
}
