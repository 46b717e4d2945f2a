/*
 * Binds the views of a layout with a ScrollView root to two NormalButton children, four
 * LinearLayout, a SwitchCompat, four TextView, one AppCompatTextView and two plain View objects.
 * Both inflate overloads hand the inflated root to bind, which finds each of the fourteen children
 * by id in field order. The binding is built only when all are found; otherwise bind throws with
 * the first missing id's resource name.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.button.NormalButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class FragmentImportFromFlomoBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final NormalButton importButton;

  @NonNull
  public final NormalButton selectZipButton;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final LinearLayout organizeMethodLayout;

  @NonNull
  public final LinearLayout selectFileLayout;

  @NonNull
  public final LinearLayout targetDirLayout;

  @NonNull
  public final SwitchCompat encryptSwitch;

  @NonNull
  public final TextView encryptWarningText;

  @NonNull
  public final TextView organizeMethodSummaryText;

  @NonNull
  public final TextView scanResultText;

  @NonNull
  public final TextView targetDirPathText;

  /**
   * Unlike the four TextView fields, this one is an AppCompatTextView. A view with this id of
   * another class makes bind throw ClassCastException on assignment, not the missing-view
   * exception.
   */
  @NonNull
  public final AppCompatTextView zipSummaryText;

  /**
   * encryptDivider and organizeDivider are plain Views found by R.id.idEncryptView and
   * R.id.idOrganizeView; only View methods are available on them without a cast.
   */
  @NonNull
  public final View encryptDivider;

  @NonNull
  public final View organizeDivider;

  /**
   * Arguments are stored by position, so this order must match the constructor call in bind;
   * prefixes such as sc, tv and v map to fields with different names.
   */
  public FragmentImportFromFlomoBinding(@NonNull ScrollView rootView,
      @NonNull NormalButton btnImport, @NonNull NormalButton btnSelectZip,
      @NonNull LinearLayout llOptions, @NonNull LinearLayout llOrganizeMethod,
      @NonNull LinearLayout llSelectFile, @NonNull LinearLayout llTargetDir,
      @NonNull SwitchCompat scEncrypt, @NonNull TextView tvEncryptWarning,
      @NonNull TextView tvOrganizeMethodSummary, @NonNull TextView tvScanResult,
      @NonNull TextView tvTargetDirPath, @NonNull AppCompatTextView tvZipSummary,
      @NonNull View vEncrypt, @NonNull View vOrganize) {
    this.rootView = rootView;
    this.importButton = btnImport;
    this.selectZipButton = btnSelectZip;
    this.optionsLayout = llOptions;
    this.organizeMethodLayout = llOrganizeMethod;
    this.selectFileLayout = llSelectFile;
    this.targetDirLayout = llTargetDir;
    this.encryptSwitch = scEncrypt;
    this.encryptWarningText = tvEncryptWarning;
    this.organizeMethodSummaryText = tvOrganizeMethodSummary;
    this.scanResultText = tvScanResult;
    this.targetDirPathText = tvTargetDirPath;
    this.zipSummaryText = tvZipSummary;
    this.encryptDivider = vEncrypt;
    this.organizeDivider = vOrganize;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportFromFlomoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportFromFlomoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout's own root rather than parent, while
    // parent still supplies layout params. The view is then added by hand, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_import_from_flomo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportFromFlomoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Order matters for the message: with idImportButton present and both idSelectZipButton and
      // idTargetDirLayout absent, the exception names idSelectZipButton.
      id = R.id.idImportButton;
      NormalButton importButton = ViewBindings.findChildViewById(rootView, id);
      if (importButton == null) {
        break missingId;
      }

      id = R.id.idSelectZipButton;
      NormalButton selectZipButton = ViewBindings.findChildViewById(rootView, id);
      if (selectZipButton == null) {
        break missingId;
      }

      id = R.id.idOptionsLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.idOrganizeMethodLayout;
      LinearLayout organizeMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (organizeMethodLayout == null) {
        break missingId;
      }

      id = R.id.idSelectFileLayout;
      LinearLayout selectFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectFileLayout == null) {
        break missingId;
      }

      id = R.id.idTargetDirLayout;
      LinearLayout targetDirLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetDirLayout == null) {
        break missingId;
      }

      id = R.id.idEncryptSwitch;
      SwitchCompat encryptSwitch = ViewBindings.findChildViewById(rootView, id);
      if (encryptSwitch == null) {
        break missingId;
      }

      id = R.id.idEncryptWarningText;
      TextView encryptWarningText = ViewBindings.findChildViewById(rootView, id);
      if (encryptWarningText == null) {
        break missingId;
      }

      id = R.id.idOrganizeMethodSummaryText;
      TextView organizeMethodSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (organizeMethodSummaryText == null) {
        break missingId;
      }

      id = R.id.idScanResultText;
      TextView scanResultText = ViewBindings.findChildViewById(rootView, id);
      if (scanResultText == null) {
        break missingId;
      }

      id = R.id.idTargetDirPathText;
      TextView targetDirPathText = ViewBindings.findChildViewById(rootView, id);
      if (targetDirPathText == null) {
        break missingId;
      }

      id = R.id.idZipSummaryText;
      AppCompatTextView zipSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (zipSummaryText == null) {
        break missingId;
      }

      // The id here differs from the field name encryptDivider, so a missing view is reported as
      // idEncryptView.
      id = R.id.idEncryptView;
      View encryptDivider = ViewBindings.findChildViewById(rootView, id);
      if (encryptDivider == null) {
        break missingId;
      }

      id = R.id.idOrganizeView;
      View organizeDivider = ViewBindings.findChildViewById(rootView, id);
      if (organizeDivider == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView. The children were found among its
      // descendants, not only its direct child.
      return new FragmentImportFromFlomoBinding((ScrollView) rootView, importButton, selectZipButton,
          optionsLayout, organizeMethodLayout, selectFileLayout, targetDirLayout, encryptSwitch,
          encryptWarningText, organizeMethodSummaryText, scanResultText, targetDirPathText,
          zipSummaryText, encryptDivider, organizeDivider);
    }
    // getResourceName formats the id as package:type/entry, so the message shows the id's resource
    // name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
