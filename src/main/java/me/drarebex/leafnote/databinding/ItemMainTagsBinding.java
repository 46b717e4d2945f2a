/*
 * Wraps a layout whose root is a FlowLayout, holding both the root and a FlowLayout child found by
 * ID. The inflate overloads load the layout and pass its root to bind, which throws a
 * NullPointerException naming the missing field if the child cannot be found.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.layout.FlowLayout;

public final class ItemMainTagsBinding implements ViewBinding {
  @NonNull
  public final FlowLayout rootView;

  @NonNull
  public final FlowLayout fl;

  public ItemMainTagsBinding(@NonNull FlowLayout rootView, @NonNull FlowLayout fl) {
    this.rootView = rootView;
    this.fl = fl;
  }

  @Override
  @NonNull
  public FlowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainTagsBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // findViewById checks the view it is called on before its children, so this also matches the
      // root itself if the root carries this ID.
      FlowLayout fl = rootView.findViewById(R.id.fl);

      if (fl == null) {
        missingId = "fl";
        break missingId;
      }
      // The cast needs the passed root to be a FlowLayout.
      return new ItemMainTagsBinding((FlowLayout) rootView, fl);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
