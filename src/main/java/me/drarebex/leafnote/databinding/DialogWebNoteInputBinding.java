/*
 * Holds typed references to the views of the dialog_web_note_input layout: a LinearLayout root
 * with an edit field, two text views and a plain View. The one-argument inflate passes no parent
 * to the three-argument form. That form inflates the layout detached, adds it to the parent if
 * asked, and hands the new root to bind. bind looks up each child by id and builds the object only
 * when all four are found, so a binding made by bind has no null field.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class DialogWebNoteInputBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatEditText inputEditText;

  @NonNull
  public final AppCompatTextView folderLabel;

  @NonNull
  public final AppCompatTextView tipText;

  @NonNull
  public final View divider;

  /**
   * Stores the views as given without checking them; only bind ensures they all come from one
   * inflated layout.
   */
  public DialogWebNoteInputBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText et, @NonNull AppCompatTextView tvFolder,
      @NonNull AppCompatTextView tvTip, @NonNull View vLine) {
    this.root = rootView;
    this.inputEditText = et;
    this.folderLabel = tvFolder;
    this.tipText = tvTip;
    this.divider = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogWebNoteInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * rootView must be a LinearLayout holding views with ids et, tvFolder, tvTip and vLine; the cast
   * on success throws ClassCastException for any other root type.
   */
  @NonNull
  public static DialogWebNoteInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.et;
      AppCompatEditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.tvFolder;
      AppCompatTextView tvFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvFolder == null) {
        break missingId;
      }

      id = R.id.tvTip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new DialogWebNoteInputBinding((LinearLayout) rootView, et, tvFolder, tvTip, vLine);
    }
    // Reached only through a break, so id still holds the first lookup that failed. For a layout
    // lacking tvTip, the message ends in the full resource name of tvTip, in the form
    // package:id/tvTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogWebNoteInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params while the view stays detached. Attaching
    // by hand afterwards means bind always gets the layout's own root rather than the parent,
    // which inflate would return if attached here.
    View root = inflater.inflate(R.layout.dialog_web_note_input, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
