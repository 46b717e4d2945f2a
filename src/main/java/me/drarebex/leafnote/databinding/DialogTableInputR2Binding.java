/*
 * Binds a layout whose root is a LinearLayout to four text inputs: et1, et2 and et4 as
 * ClearEditText and et3 as PasswordEditText. inflate creates the views and then calls bind. bind
 * looks each child up by id in order and builds the binding only if all four are present.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.text.ClearEditText;
import me.drarebex.uix.widget.text.PasswordEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class DialogTableInputR2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ClearEditText et1;

  @NonNull
  public final ClearEditText et2;

  /**
   * et3 is the only field typed PasswordEditText; a layout whose view under that id has another
   * type fails the cast in bind.
   */
  @NonNull
  public final PasswordEditText et3;

  @NonNull
  public final ClearEditText et4;

  public DialogTableInputR2Binding(@NonNull LinearLayout rootView, @NonNull ClearEditText et1,
      @NonNull ClearEditText et2, @NonNull PasswordEditText et3, @NonNull ClearEditText et4) {
    this.rootView = rootView;
    this.et1 = et1;
    this.et2 = et2;
    this.et3 = et3;
    this.et4 = et4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTableInputR2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTableInputR2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed to inflation, but attaching is done here by hand, so the returned
    // binding always wraps the layout's own root.
    View root = inflater.inflate(R.layout.ʼﹶ, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTableInputR2Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the failing child. For
    // example, if et1 and et2 are found but et3 is not, the message names R.id.ˋﹳ.
    missingId: {
      id = R.id.ˋᵢ;
      ClearEditText et1 = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.ˋⁱ;
      ClearEditText et2 = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (et2 == null) {
        break missingId;
      }

      id = R.id.ˋﹳ;
      PasswordEditText et3 = (PasswordEditText) ViewBindings.findChildViewById(rootView, id);
      if (et3 == null) {
        break missingId;
      }

      id = R.id.ˋﹶ;
      ClearEditText et4 = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (et4 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogTableInputR2Binding((LinearLayout) rootView, et1, et2, et3, et4);
    }
    // The name from getResources identifies the missing view in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
