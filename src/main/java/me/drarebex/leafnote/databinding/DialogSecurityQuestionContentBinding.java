/*
 * Binds the dialog_security_question_content layout: a LinearLayout root holding two
 * TextInputEditText fields. inflate forwards to inflate28 with no parent. inflate28 inflates the
 * layout unattached, attaches it if asked, and calls bind. bind finds et_answer and then
 * et_question, and throws a NullPointerException naming whichever is missing first.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import me.drarebex.leafnote.R;

public final class DialogSecurityQuestionContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etAnswer;

  @NonNull
  public final TextInputEditText etQuestion;

  /**
   * The arguments are stored as given, with etAnswer before etQuestion to match bind's lookup
   * order.
   */
  public DialogSecurityQuestionContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etAnswer, @NonNull TextInputEditText etQuestion) {
    this.rootView = rootView;
    this.etAnswer = etAnswer;
    this.etQuestion = etQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSecurityQuestionContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout params are left unresolved until the caller
    // adds it to a container.
    return inflate28(inflater, null, false);
  }

  @NonNull
  public static DialogSecurityQuestionContentBinding inflate28(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself. Attaching is a separate step that needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_security_question_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSecurityQuestionContentBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id that was not found, and that id feeds the error
    // message.
    int id;
    missingId: {
      id = R.id.et_answer;
      TextInputEditText etAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etAnswer == null) {
        break missingId;
      }

      id = R.id.et_question;
      TextInputEditText etQuestion = ViewBindings.findChildViewById(rootView, id);
      if (etQuestion == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a LinearLayout.
      return new DialogSecurityQuestionContentBinding((LinearLayout) rootView, etAnswer, etQuestion);
    }
    // getResourceName gives the readable package:type/name form of the failing id, for example the
    // full name for et_question when only the answer field is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
