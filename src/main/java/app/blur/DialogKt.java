/*
 * Small helpers that dismiss a dialog and accept null; the first and last act only when the dialog
 * is currently showing.
 */
package app.blur;

import android.app.Dialog;
import android.content.DialogInterface;

import org.jetbrains.annotations.Nullable;

public final class DialogKt {
   public static final void dismissIfShowing(@Nullable Dialog dialog) {
      if (dialog != null && dialog.isShowing()) {
         dialog.dismiss();
      }

   }

   /**
    * Does not check isShowing; any throwable from dismiss is printed instead of thrown.
    */
   public static final void dismissSafely(@Nullable DialogInterface dialogInterface) {
      try {
         if (dialogInterface != null) {
            dialogInterface.dismiss();
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   /**
    * Showing state is read from the wrapped dialog, but dismissal goes through menuDialog itself.
    */
   public static final void dismissDialog(@Nullable MenuDialog menuDialog) {
      if (menuDialog != null) {
         Dialog dialog = menuDialog.getDialog();
         if (dialog != null && dialog.isShowing()) {
            menuDialog.dismiss();
         }
      }

   }
}
