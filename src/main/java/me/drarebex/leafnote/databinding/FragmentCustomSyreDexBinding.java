/*
 * Wraps the fragment_custom_css_edit layout, whose single required child is an AppCompatEditText
 * with ID et. The root must be a LinearLayout.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentCustomSyreDexBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatEditText editText;

  public FragmentCustomSyreDexBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText et) {
    this.root = rootView;
    this.editText = et;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCustomSyreDexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomSyreDexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_custom_css_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomSyreDexBinding bind(@NonNull View rootView) {
    // With only one view to find, a plain if takes the place of a labeled block, and the missing
    // ID is resolved and thrown straight away.
    int id = R.id.et;
    AppCompatEditText et = ViewBindings.findChildViewById(rootView, id);
    if (et == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast runs only after et is found, so a root that is not a LinearLayout fails here
    // with ClassCastException.
    return new FragmentCustomSyreDexBinding((LinearLayout) rootView, et);
  }
}
