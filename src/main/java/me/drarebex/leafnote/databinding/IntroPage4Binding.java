/*
 * Wraps the intro_page_4 view tree: a LinearLayout root with a Lottie animation view, a text view
 * and an image, each held in a final field. Both inflate overloads create the tree and pass it to
 * bind. bind finds each child by id in a fixed order and reports the first one missing by resource
 * name in a NullPointerException.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class IntroPage4Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * Bound to R.id.idImage1 even though the field name carries no number.
   */
  @NonNull
  public final AppCompatImageView imageView;

  public IntroPage4Binding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lottieView, @NonNull AppCompatTextView textView,
      @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.textView = textView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroPage4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroPage4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root, which bind casts; a manual
    // addView follows only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.intro_page_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroPage4Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // If idLottie is present but idPageText is absent, the break happens with id set to
    // R.id.idPageText, so that name is reported and idImage1 is not checked.
    missingId: {
      id = R.id.idLottie;
      LottieAnimationView lottieView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.idPageText;
      AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.idImage1;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a LinearLayout.
      return new IntroPage4Binding((LinearLayout) rootView, lottieView, textView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
