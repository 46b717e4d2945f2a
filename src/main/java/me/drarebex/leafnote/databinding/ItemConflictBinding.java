/*
 * Inflates or wraps the item_conflict layout and keeps direct references to its path text, reason
 * text and options container, so callers avoid repeated view lookups. Both inflate overloads end
 * in bind, which resolves the child views by ID and throws at once with the resource name of any
 * view it cannot find. The options container is the root LinearLayout itself, so llOptions and
 * rootView point at the same object.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemConflictBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final AppCompatTextView tvPath;

  @NonNull
  public final AppCompatTextView tvReason;

  public ItemConflictBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llOptions,
      @NonNull AppCompatTextView tvPath, @NonNull AppCompatTextView tvReason) {
    this.rootView = rootView;
    this.llOptions = llOptions;
    this.tvPath = tvPath;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConflictBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConflictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, with attach set to false, so it returns the
    // inflated row rather than the parent. Attaching happens separately so that bind always
    // receives the row.
    View root = inflater.inflate(R.layout.item_conflict, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConflictBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so a break names the first view that was not found. For
    // example, if tv_path is found but tv_reason is absent, the message names tv_reason.
    missingId: {
      // Casting the root means a root that is not a LinearLayout throws ClassCastException before
      // any lookup runs.
      LinearLayout llOptions = (LinearLayout) rootView;

      id = R.id.tv_path;
      AppCompatTextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      AppCompatTextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      return new ItemConflictBinding((LinearLayout) rootView, llOptions, tvPath, tvReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
