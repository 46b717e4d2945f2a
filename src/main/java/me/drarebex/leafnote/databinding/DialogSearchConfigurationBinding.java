/*
 * Binds the dialog_search_configuration layout: two SwitchCompat toggles, a LinearLayout with a
 * text view inside it, and the LinearLayout root. inflate passes a null parent to inflate27.
 * inflate27 inflates the layout unattached, optionally adds it to the parent, and hands the root
 * to bind. bind looks up the four children in turn and throws a NullPointerException naming the
 * first id it cannot find.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.drarebex.leafnote.R;

/**
 * Every field is final and set once in the constructor, so a binding always refers to the views of
 * a single inflation.
 */
public final class DialogSearchConfigurationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat cbCase;

  @NonNull
  public final LinearLayout llFolder;

  @NonNull
  public final AppCompatTextView tvFolder;

  @NonNull
  public final SwitchCompat cbTitleOnly;

  @NonNull
  public final LinearLayout ll;

  /**
   * The parameter order here (cbCase, cbTitleOnly, ll, llFolder, tvFolder) follows bind's lookup
   * order, not the order in which the fields are declared.
   */
  public DialogSearchConfigurationBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat cbCase, @NonNull SwitchCompat cbTitleOnly, @NonNull LinearLayout ll,
      @NonNull LinearLayout llFolder, @NonNull AppCompatTextView tvFolder) {
    this.rootView = rootView;
    this.cbCase = cbCase;
    this.cbTitleOnly = cbTitleOnly;
    this.ll = ll;
    this.llFolder = llFolder;
    this.tvFolder = tvFolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the returned root is detached and must be added to a
    // container by the caller.
    return inflate27(inflater, null, false);
  }

  @NonNull
  public static DialogSearchConfigurationBinding inflate27(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so that bind receives the layout root itself. A caller
    // passing true must also pass a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_search_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchConfigurationBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so that after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.cb_case;
      SwitchCompat cbCase = ViewBindings.findChildViewById(rootView, id);
      if (cbCase == null) {
        break missingId;
      }

      id = R.id.cb_title_only;
      SwitchCompat cbTitleOnly = ViewBindings.findChildViewById(rootView, id);
      if (cbTitleOnly == null) {
        break missingId;
      }

      // The root layout itself is the "ll" view.
      LinearLayout ll = (LinearLayout) rootView;

      // ll needs no lookup because it is the root itself, so the next id checked is ll_folder.
      id = R.id.ll_folder;
      LinearLayout llFolder = ViewBindings.findChildViewById(rootView, id);
      if (llFolder == null) {
        break missingId;
      }

      id = R.id.tv_folder;
      AppCompatTextView tvFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvFolder == null) {
        break missingId;
      }

      // rootView is passed twice in effect, once as the root and once as ll, so both fields refer
      // to the same LinearLayout.
      return new DialogSearchConfigurationBinding((LinearLayout) rootView, cbCase, cbTitleOnly, ll, llFolder, tvFolder);
    }
    // Reached only by a break. The message carries the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
