/*
 * Wraps the activity_quick_note_dialog layout, whose FrameLayout root is the only view exposed.
 * With no child ids to resolve, bind only checks the root for null and casts it.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ActivityQuickNoteDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ActivityQuickNoteDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickNoteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickNoteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching happens below when requested.
    View root = inflater.inflate(R.layout.activity_quick_note_dialog, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickNoteDialogBinding bind(@NonNull View rootView) {
    // No child lookup can fail here, so a null root is the one checked failure, reported with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FrameLayout throws ClassCastException.
    return new ActivityQuickNoteDialogBinding((FrameLayout) rootView);
  }
}
