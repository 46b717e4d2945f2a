/*
 * Builds typed references to the diff screen's views from the fragment_diff layout, which holds
 * two editable text panes, each with its own fast-scroll view, plus an apply button, an image view
 * and a list shadow. bind looks up the seven children in a fixed order and passes them with the
 * root to the constructor. The first child that cannot be found stops the binding with a
 * NullPointerException naming its ID.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import me.drarebex.easymark.scroller.FastScrollScrollView;
import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.rv.ListShadowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentDiffBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final AppCompatEditText editText1;

  @NonNull
  public final AppCompatEditText editText2;

  @NonNull
  public final FastScrollScrollView scrollView1;

  @NonNull
  public final FastScrollScrollView scrollView2;

  @NonNull
  public final AppCompatImageView translateIcon;

  @NonNull
  public final ListShadowView listShadowView;

  /**
   * Parameter names follow the layout IDs, while the fields use longer names: ev1 and ev2 become
   * editText1 and editText2, fssv1 and fssv2 become scrollView1 and scrollView2, ivTrans becomes
   * translateIcon, and v becomes listShadowView.
   */
  public FragmentDiffBinding(@NonNull FrameLayout rootView, @NonNull Button btnApply,
      @NonNull AppCompatEditText ev1, @NonNull AppCompatEditText ev2,
      @NonNull FastScrollScrollView fssv1, @NonNull FastScrollScrollView fssv2,
      @NonNull AppCompatImageView ivTrans, @NonNull ListShadowView v) {
    this.root = rootView;
    this.applyButton = btnApply;
    this.editText1 = ev1;
    this.editText2 = ev2;
    this.scrollView1 = fssv1;
    this.scrollView2 = fssv2;
    this.translateIcon = ivTrans;
    this.listShadowView = v;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDiffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so parent only supplies layout params here, and a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_diff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiffBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups search only the views below rootView, in the order written here, so the first
      // missing ID in this sequence is the one that gets reported.
      id = R.id.btn_apply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.ev1;
      AppCompatEditText ev1 = ViewBindings.findChildViewById(rootView, id);
      if (ev1 == null) {
        break missingId;
      }

      id = R.id.ev2;
      AppCompatEditText ev2 = ViewBindings.findChildViewById(rootView, id);
      if (ev2 == null) {
        break missingId;
      }

      id = R.id.fssv1;
      FastScrollScrollView fssv1 = ViewBindings.findChildViewById(rootView, id);
      if (fssv1 == null) {
        break missingId;
      }

      id = R.id.fssv2;
      FastScrollScrollView fssv2 = ViewBindings.findChildViewById(rootView, id);
      if (fssv2 == null) {
        break missingId;
      }

      id = R.id.iv_trans;
      AppCompatImageView ivTrans = ViewBindings.findChildViewById(rootView, id);
      if (ivTrans == null) {
        break missingId;
      }

      // R.id.v is searched only within this root, so a view with the same ID elsewhere in the app
      // never matches.
      id = R.id.v;
      ListShadowView v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      // The root cast runs after all lookups succeed, so a root that is not a FrameLayout throws
      // ClassCastException rather than the missing-view exception.
      return new FragmentDiffBinding((FrameLayout) rootView, btnApply, ev1, ev2, fssv1, fssv2,
          ivTrans, v);
    }
    // id holds the ID whose lookup broke out of the block; for example, a missing fssv2 leaves
    // R.id.fssv2, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
