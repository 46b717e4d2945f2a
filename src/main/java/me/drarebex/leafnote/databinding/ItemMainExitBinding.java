/*
 * Binds a layout whose root is itself a text view to a typed holder, so callers reach the root and
 * the one text view inside it without repeated lookups. Both inflate overloads end in bind, which
 * does the ID lookup and fails fast when the view is absent.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import me.drarebex.leafnote.R;

public final class ItemMainExitBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvExit;

  public ItemMainExitBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView tvExit) {
    this.rootView = rootView;
    this.tvExit = tvExit;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching is left to the
    // next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_main_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainExitBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      AppCompatTextView tvExit = rootView.findViewById(R.id.tv_exit);

      if (tvExit == null) {
        missingId = "tvExit";
        break missingId;
      }
      return new ItemMainExitBinding((AppCompatTextView) rootView, tvExit);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
