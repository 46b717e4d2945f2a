/*
 * Binds the dialog_table_input_webdav layout: a LinearLayout root holding three ClearEditText
 * fields and one PasswordEditText, in the order et1 to et4. Unlike its sibling bindings, both
 * factory methods here are named inflate. The one-argument overload forwards to the three-argument
 * overload, which inflates the layout unattached, attaches it if asked, and calls bind. bind
 * checks the four ids in order and throws a NullPointerException naming the first one missing.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.text.ClearEditText;
import me.drarebex.uix.widget.text.PasswordEditText;

public final class DialogTableInputWebdavBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ClearEditText et1;

  @NonNull
  public final ClearEditText et2;

  /**
   * et3 is the only field of type PasswordEditText. The other three are ClearEditText.
   */
  @NonNull
  public final PasswordEditText et3;

  @NonNull
  public final ClearEditText et4;

  /**
   * The parameters follow the numeric order et1 to et4, the same order that bind uses.
   */
  public DialogTableInputWebdavBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText et1, @NonNull ClearEditText et2, @NonNull PasswordEditText et3,
      @NonNull ClearEditText et4) {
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
  public static DialogTableInputWebdavBinding inflate(@NonNull LayoutInflater inflater) {
    // The argument types select the three-argument overload below, not a recursive call to this
    // method.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTableInputWebdavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with false so that the root itself is returned. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_table_input_webdav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTableInputWebdavBinding bind(@NonNull View rootView) {
    // id keeps the last id checked, so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.et1;
      ClearEditText et1 = ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.et2;
      ClearEditText et2 = ViewBindings.findChildViewById(rootView, id);
      if (et2 == null) {
        break missingId;
      }

      // This lookup is typed as PasswordEditText, so the view with id et3 must be of that type.
      id = R.id.et3;
      PasswordEditText et3 = ViewBindings.findChildViewById(rootView, id);
      if (et3 == null) {
        break missingId;
      }

      id = R.id.et4;
      ClearEditText et4 = ViewBindings.findChildViewById(rootView, id);
      if (et4 == null) {
        break missingId;
      }

      // Reached only when all four fields are present. The root is cast to LinearLayout.
      return new DialogTableInputWebdavBinding((LinearLayout) rootView, et1, et2, et3, et4);
    }
    // getResourceName expands the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
