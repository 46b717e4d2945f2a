/*
 * Binds the views of R.layout.fragment_image: a FrameLayout root holding a PhotoView and an
 * AppCompatImageView. The inflate overloads pass the inflated view to bind, which checks
 * idPhotoView and then idRayImage and builds the binding only when both are found.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.github.chrisbanes.photoview.PhotoView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final AppCompatImageView rayImageView;

  public FragmentImageBinding(@NonNull FrameLayout rootView, @NonNull PhotoView iv,
      @NonNull AppCompatImageView ivRay) {
    this.rootView = rootView;
    this.photoView = iv;
    this.rayImageView = ivRay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root instead of parent, while parent
    // still supplies layout params; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.idPhotoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.idRayImage;
      AppCompatImageView rayImageView = ViewBindings.findChildViewById(rootView, id);
      if (rayImageView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, or bind fails with
      // ClassCastException.
      return new FragmentImageBinding((FrameLayout) rootView, photoView, rayImageView);
    }
    // Lookups stop at the first miss, so when both ids are absent the message names idPhotoView
    // only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
