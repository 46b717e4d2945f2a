/*
 * Binds the sketch screen layout to typed fields. The inflate methods build the view tree from
 * R.layout.acitivity_sketch and pass its root to bind, which looks up the toolbar, the SketchView,
 * the bar layout and five image views by id in a fixed order. The first lookup that returns null
 * jumps to a single throw naming that id. A successful bind yields an object whose fields are all
 * non-null and never reassigned.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.widget.sketch.SketchView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class AcitivitySketchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBrush;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivEraser;

  @NonNull
  public final AppCompatImageView ivRedo;

  @NonNull
  public final AppCompatImageView ivUndo;

  @NonNull
  public final LinearLayout llBar;

  @NonNull
  public final SketchView sketchView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the views as given without checking them, so code that calls this directly instead of
   * bind must supply the right non-null views itself.
   */
  public AcitivitySketchBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBrush, @NonNull AppCompatImageView ivClear,
      @NonNull AppCompatImageView ivEraser, @NonNull AppCompatImageView ivRedo,
      @NonNull AppCompatImageView ivUndo, @NonNull LinearLayout llBar,
      @NonNull SketchView sketchView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ivBrush = ivBrush;
    this.ivClear = ivClear;
    this.ivEraser = ivEraser;
    this.ivRedo = ivRedo;
    this.ivUndo = ivUndo;
    this.llBar = llBar;
    this.sketchView = sketchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcitivitySketchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcitivitySketchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent, while the parent is still passed so the root gets layout params suited to it.
    // When attachToParent is true, the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.acitivity_sketch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcitivitySketchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Breaking out of this block skips the return below, so the throw is reached only after a
    // failed lookup, with id still holding that view's id.
    missingId: {
      id = R.id.iv_brush;
      AppCompatImageView ivBrush = ViewBindings.findChildViewById(rootView, id);
      if (ivBrush == null) {
        break missingId;
      }

      // For example, if iv_brush is found but iv_clear is not, id is R.id.iv_clear at the break
      // and the exception names that resource.
      id = R.id.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_eraser;
      AppCompatImageView ivEraser = ViewBindings.findChildViewById(rootView, id);
      if (ivEraser == null) {
        break missingId;
      }

      id = R.id.iv_redo;
      AppCompatImageView ivRedo = ViewBindings.findChildViewById(rootView, id);
      if (ivRedo == null) {
        break missingId;
      }

      id = R.id.iv_undo;
      AppCompatImageView ivUndo = ViewBindings.findChildViewById(rootView, id);
      if (ivUndo == null) {
        break missingId;
      }

      id = R.id.ll_bar;
      LinearLayout llBar = ViewBindings.findChildViewById(rootView, id);
      if (llBar == null) {
        break missingId;
      }

      id = R.id.sketch_view;
      SketchView sketchView = ViewBindings.findChildViewById(rootView, id);
      if (sketchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise this throws
      // ClassCastException.
      return new AcitivitySketchBinding((LinearLayout) rootView, ivBrush, ivClear, ivEraser,
          ivRedo, ivUndo, llBar, sketchView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
