/*
 * Builds typed references to the crop screen's views from the fragment_crop layout. bind looks up
 * the crop image view and then the save layout, aborting at the first one missing, and the root
 * must be a LinearLayout.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import me.drarebex.leafnote.R;
import me.drarebex.uix.image.widget.CropImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentCropBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final LinearLayout saveLayout;

  public FragmentCropBinding(@NonNull LinearLayout rootView, @NonNull CropImageView ivCrop,
      @NonNull LinearLayout llSave) {
    this.root = rootView;
    this.cropView = ivCrop;
    this.saveLayout = llSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually through addView, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCropBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_crop;
      CropImageView ivCrop = ViewBindings.findChildViewById(rootView, id);
      if (ivCrop == null) {
        break missingId;
      }

      id = R.id.ll_save;
      LinearLayout llSave = ViewBindings.findChildViewById(rootView, id);
      if (llSave == null) {
        break missingId;
      }

      // This cast is reached only after both lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException.
      return new FragmentCropBinding((LinearLayout) rootView, ivCrop, llSave);
    }
    // If iv_crop is absent, id still holds R.id.iv_crop, because the break skips the ll_save
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
