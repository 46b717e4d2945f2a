/*
 * Binds the dialog_ocr_api_content layout to typed fields: a radio group, a radio button, a text
 * view kept as baiduIcon, and two more text views. inflate builds the view tree and hands its root
 * to bind. bind looks up five ids in a fixed order. It either constructs the binding or throws a
 * NullPointerException naming the first id it could not find. The root must be a LinearLayout,
 * because bind casts it.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class DialogOcrApiContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView baiduIcon;

  @NonNull
  public final RadioButton baiduRadio;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatTextView learnText;

  @NonNull
  public final AppCompatTextView requestText;

  /**
   * Arguments map one to one onto the fields in this order; a mismatch between this order and the
   * call in bind would store views under the wrong fields without any check failing.
   */
  public DialogOcrApiContentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView ivBaidu, @NonNull RadioButton rbBaidu, @NonNull RadioGroup rg,
      @NonNull AppCompatTextView tvLearn, @NonNull AppCompatTextView tvRequest) {
    this.rootView = rootView;
    this.baiduIcon = ivBaidu;
    this.baiduRadio = rbBaidu;
    this.radioGroup = rg;
    this.learnText = tvLearn;
    this.requestText = tvRequest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOcrApiContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOcrApiContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent while returning
    // the inflated root rather than parent.
    View root = inflater.inflate(R.layout.dialog_ocr_api_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOcrApiContentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in this order, so if several views are missing, the error reports iv_baidu
      // before any later id.
      id = R.id.iv_baidu;
      AppCompatTextView ivBaidu = ViewBindings.findChildViewById(rootView, id);
      if (ivBaidu == null) {
        break missingId;
      }

      id = R.id.rb_baidu;
      RadioButton rbBaidu = ViewBindings.findChildViewById(rootView, id);
      if (rbBaidu == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.tv_learn;
      AppCompatTextView tvLearn = ViewBindings.findChildViewById(rootView, id);
      if (tvLearn == null) {
        break missingId;
      }

      id = R.id.tv_request;
      AppCompatTextView tvRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvRequest == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null.
      return new DialogOcrApiContentBinding((LinearLayout) rootView, ivBaidu, rbBaidu, rg, tvLearn,
          tvRequest);
    }
    // The id is turned into a name only on this failure path, so a successful bind makes no
    // Resources call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
