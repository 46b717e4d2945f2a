/*
 * Binds the activity_pay_commit_content layout, a LinearLayout root that holds an
 * AppCompatEditText and two LinearLayouts, exposed as inputText, alipayLayout and wechatLayout.
 * inflate passes the inflated root to bind. bind requires all three ids and otherwise throws a
 * NullPointerException carrying the first missing id's resource name.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ActivityPayCommitContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText inputText;

  @NonNull
  public final LinearLayout alipayLayout;

  @NonNull
  public final LinearLayout wechatLayout;

  /**
   * Parameters et, llAlipay and llWechat map in that order to inputText, alipayLayout and
   * wechatLayout.
   */
  public ActivityPayCommitContentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText et, @NonNull LinearLayout llAlipay,
      @NonNull LinearLayout llWechat) {
    this.rootView = rootView;
    this.inputText = et;
    this.alipayLayout = llAlipay;
    this.wechatLayout = llWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayCommitContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayCommitContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is handled below.
    View root = inflater.inflate(R.layout.activity_pay_commit_content, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayCommitContentBinding bind(@NonNull View rootView) {
    int id;
    // The checks run as et, ll_alipay, ll_wechat. If both LinearLayouts are absent, only ll_alipay
    // is reported because the block exits at the first miss.
    missingId: {
      id = R.id.et;
      AppCompatEditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.ll_alipay;
      LinearLayout llAlipay = ViewBindings.findChildViewById(rootView, id);
      if (llAlipay == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayout llWechat = ViewBindings.findChildViewById(rootView, id);
      if (llWechat == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ActivityPayCommitContentBinding((LinearLayout) rootView, et, llAlipay, llWechat);
    }
    // getResourceName turns the stored int id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
