/*
 * Gives typed access to the crash info fragment layout, a LinearLayout holding one button and one
 * text view. inflate builds the tree from the layout resource and passes its root to bind. bind
 * finds both children by ID and throws, naming the first one it cannot find.
 */
package me.drarebex.uix.pages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.drarebex.uix.widget.button.NormalButton;

import app.resources2.ResourceIds;

public final class UixFragmentCrashInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final NormalButton button;

  @NonNull
  public final AppCompatTextView textView;

  public UixFragmentCrashInfoBinding(@NonNull LinearLayout root, @NonNull NormalButton button,
      @NonNull AppCompatTextView textView) {
    this.root = root;
    this.button = button;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static UixFragmentCrashInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixFragmentCrashInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; a non-null parent only supplies layout params, and attachToParent true
    // requires one because addView is called on it.
    View root = inflater.inflate(ResourceIds.DrawableResources.layoutFragmentCrashInfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixFragmentCrashInfoBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so if the button is found but the text is not, the message
    // names resIdCrashInfoText.
    missingId: {
      id = ResourceIds.GroupTwoIds.resIdCrashInfoButton;
      NormalButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.GroupTwoIds.resIdCrashInfoText;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new UixFragmentCrashInfoBinding((LinearLayout) rootView, button, textView);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
