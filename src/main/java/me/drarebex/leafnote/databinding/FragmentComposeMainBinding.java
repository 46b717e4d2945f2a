/*
 * Builds typed references to the editor area's views from the fragment_compose_main layout, either
 * by inflating it here or by binding an existing view. FragmentComposeBinding.bind calls this bind
 * on its child with ID main, so that child must be a FrameLayout containing all seven views. Each
 * lookup is checked in order, and the first view that is absent aborts with a NullPointerException
 * naming its ID.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.easymark.scroller.FastScrollScrollView;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.widget.ComposePanelView;
import me.drarebex.leafnote.widget.editor.LineNumberView;
import me.drarebex.leafnote.widget.editor.MarkEditor;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentComposeMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final MarkEditor editor;

  @NonNull
  public final AppCompatEditText titleEditor;

  @NonNull
  public final FrameLayout titleFrame;

  @NonNull
  public final FastScrollScrollView scrollView;

  @NonNull
  public final ComposePanelView panelView;

  @NonNull
  public final LineNumberView lineNumberView;

  @NonNull
  public final AppCompatTextView regionTipView;

  /**
   * Parameter names follow the layout IDs, while the fields use longer names: eme becomes editor,
   * fssv scrollView, ipv panelView, lnv lineNumberView, and tvTitleRegionTip regionTipView.
   */
  public FragmentComposeMainBinding(@NonNull FrameLayout rootView, @NonNull MarkEditor eme,
      @NonNull AppCompatEditText etTitle, @NonNull FrameLayout flTitle,
      @NonNull FastScrollScrollView fssv, @NonNull ComposePanelView ipv, @NonNull LineNumberView lnv,
      @NonNull AppCompatTextView tvTitleRegionTip) {
    this.root = rootView;
    this.editor = eme;
    this.titleEditor = etTitle;
    this.titleFrame = flTitle;
    this.scrollView = fssv;
    this.panelView = ipv;
    this.lineNumberView = lnv;
    this.regionTipView = tvTitleRegionTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentComposeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false even when attaching is wanted, so parent only supplies layout
    // params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_compose_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComposeMainBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.eme;
      // The search covers only the views below rootView, so an ID carried by rootView itself is
      // not matched.
      MarkEditor eme = ViewBindings.findChildViewById(rootView, id);
      if (eme == null) {
        break missingId;
      }

      id = R.id.et_title;
      AppCompatEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.fl_title;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.fssv;
      FastScrollScrollView fssv = ViewBindings.findChildViewById(rootView, id);
      if (fssv == null) {
        break missingId;
      }

      id = R.id.ipv;
      ComposePanelView ipv = ViewBindings.findChildViewById(rootView, id);
      if (ipv == null) {
        break missingId;
      }

      id = R.id.lnv;
      LineNumberView lnv = ViewBindings.findChildViewById(rootView, id);
      if (lnv == null) {
        break missingId;
      }

      id = R.id.tv_title_region_tip;
      AppCompatTextView tvTitleRegionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRegionTip == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a root that is not a FrameLayout
      // throws ClassCastException rather than the missing-view exception.
      return new FragmentComposeMainBinding((FrameLayout) rootView, eme, etTitle, flTitle, fssv, ipv, lnv, tvTitleRegionTip);
    }
    // id still holds the ID of the lookup that broke out, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
