/*
 * Wraps the intro_page_3 view tree, keeping its LinearLayout root, a RippleAnimationView and one
 * image in final fields. inflate builds the tree and defers to bind. bind looks up both children
 * by id and throws NullPointerException with the missing resource name if either is absent.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.widget.RippleAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class IntroPage3Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RippleAnimationView rippleView;

  /**
   * Looked up under R.id.idImage0, the same id the first intro page uses for its avatar; lookups
   * search only this binding's own tree, so the reuse does not clash.
   */
  @NonNull
  public final AppCompatImageView imageView;

  public IntroPage3Binding(@NonNull LinearLayout rootView,
      @NonNull RippleAnimationView rippleView, @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.rippleView = rippleView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroPage3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroPage3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so bind receives the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.intro_page_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroPage3Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // If idRipple is missing, id still holds R.id.idRipple at the break and idImage0 is never
    // looked up.
    missingId: {
      id = R.id.idRipple;
      RippleAnimationView rippleView = (RippleAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.idImage0;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new IntroPage3Binding((LinearLayout) rootView, rippleView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
