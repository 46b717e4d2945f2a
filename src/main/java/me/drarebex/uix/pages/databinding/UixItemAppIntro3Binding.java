/*
 * Wraps the intro item layout whose root is a FrameLayout and has no children looked up by id.
 * Both fields refer to that one root, and bind only checks it for null and casts it.
 */
package me.drarebex.uix.pages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.resources2.ResourceIds;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixItemAppIntro3Binding implements ViewBinding {

  @NonNull public final FrameLayout rootLayout;

  @NonNull public final FrameLayout contentLayout;

  public UixItemAppIntro3Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout) {
    this.rootLayout = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UixItemAppIntro3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UixItemAppIntro3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.DrawableResources.itemAppIntro3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UixItemAppIntro3Binding bind(@NonNull View rootView) {
    // An explicit null check with the parameter name as the message; nothing else in bind would
    // fail with a clearer message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields get the same root object, so a root that is not a FrameLayout fails here with
    // ClassCastException.
    FrameLayout contentLayout = (FrameLayout) rootView;

    return new UixItemAppIntro3Binding((FrameLayout) rootView, contentLayout);
  }
}
