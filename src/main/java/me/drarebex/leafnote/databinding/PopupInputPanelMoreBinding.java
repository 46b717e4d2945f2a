package me.drarebex.leafnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of the input panel's "more" area (layout_more); nothing reads a child of it. */
public final class PopupInputPanelMoreBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private PopupInputPanelMoreBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupInputPanelMoreBinding bind(@NonNull View rootView) {
    return new PopupInputPanelMoreBinding(rootView);
  }
}
