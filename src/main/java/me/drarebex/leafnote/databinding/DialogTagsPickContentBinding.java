/*
 * Binds the dialog_tags_pick_content layout. Unlike the other dialog bindings, its root is a
 * FrameLayout, holding a FlowLayout and an AppCompatTextView. inflate forwards to inflate31 with
 * no parent. inflate31 inflates the layout unattached, optionally attaches it, and calls bind.
 * bind finds fl and then tv_empty, and throws a NullPointerException naming the first id it cannot
 * find.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.layout.FlowLayout;

public final class DialogTagsPickContentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvEmpty;

  @NonNull
  public final FlowLayout fl;

  /**
   * The constructor takes fl before tvEmpty, which matches bind and not the order in which the
   * fields are declared.
   */
  public DialogTagsPickContentBinding(@NonNull FrameLayout rootView, @NonNull FlowLayout fl,
      @NonNull AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.fl = fl;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTagsPickContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is detached and has no parent layout params.
    return inflate31(inflater, null, false);
  }

  @NonNull
  public static DialogTagsPickContentBinding inflate31(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the FrameLayout root itself. attachToParent set to true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_tags_pick_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTagsPickContentBinding bind(@NonNull View rootView) {
    // id holds whichever id was looked up last, for use in the error message after a break.
    int id;
    missingId: {
      id = R.id.fl;
      FlowLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast is to FrameLayout here, not LinearLayout, so the layout's root must be a
      // FrameLayout.
      return new DialogTagsPickContentBinding((FrameLayout) rootView, fl, tvEmpty);
    }
    // Reached only by a break. For example, if tv_empty alone is absent, its full resource name
    // ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
