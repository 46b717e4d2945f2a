/*
 * Binds the empty view layout, whose contents are inflated straight into a caller-supplied parent,
 * with ten views exposed as fields. These are a button, two icons, a Lottie animation, two
 * LinearLayouts, a progress bar, two NormalTextViews and an action text. Unlike the other
 * bindings, inflate requires a parent and binds that parent, so rootView is the container passed
 * in, not a view created by the layout. bind looks up each child id in a fixed order and throws on
 * the first one not found.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import me.drarebex.uix.widget.button.NormalButton;
import me.drarebex.uix.widget.text.NormalTextView;

import res.R;

public final class UixLayoutEmptyViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final NormalButton button;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView emptyIcon;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final NormalTextView title;

  @NonNull
  public final NormalTextView message;

  @NonNull
  public final AppCompatTextView actionText;

  public UixLayoutEmptyViewBinding(@NonNull View rootView, @NonNull NormalButton button,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView emptyIcon,
      @NonNull LottieAnimationView animation, @NonNull LinearLayout container,
      @NonNull LinearLayout content, @NonNull ProgressBar progress,
      @NonNull NormalTextView title, @NonNull NormalTextView message,
      @NonNull AppCompatTextView actionText) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.emptyIcon = emptyIcon;
    this.animation = animation;
    this.container = container;
    this.content = content;
    this.progress = progress;
    this.title = title;
    this.message = message;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate variant, because the layout's views are added directly to parent. A null
   * parent is rejected rather than inflating a detached tree.
   */
  @NonNull
  public static UixLayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the layout to parent. The parent is then bound, so every
    // lookup below searches under it.
    inflater.inflate(R.layout.uix_layout_empty_view, parent);
    return bind(parent);
  }

  /**
   * rootView is not cast, so any View is accepted. Each lookup, however, assigns to a typed local,
   * and a view with a matching id but a different type throws ClassCastException. The lookups
   * search all of rootView's descendants, so rootView should hold no other view sharing ids such
   * as button, title or message.
   */
  @NonNull
  public static UixLayoutEmptyViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The id is set before each lookup, so breaking out leaves the failed id in place. For
    // example, if button, icon and empty_icon are found but empty_animation is absent, id holds
    // R.id.empty_animation and later views are never looked up.
    missingId: {
      id = R.id.button;
      NormalButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      AppCompatImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      NormalTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message;
      NormalTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.action_text;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The binding is reached only when all ten lookups succeed, so every field holds a non-null
      // view.
      return new UixLayoutEmptyViewBinding(rootView, button, icon, emptyIcon, animation, container,
          content, progress, title, message, actionText);
    }
    // getResourceName yields the "package:id/entry" form, so the exception names the first missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
