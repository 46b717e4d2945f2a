/*
 * Binds the dialog_encrypt_key_content layout, exposing two ClearEditText fields, their length and
 * tip texts, a description text and two plain views. Both inflate methods end in bind, which
 * resolves nine child views by id in a fixed order and builds the binding only when all are found.
 * A missing view raises a NullPointerException with the resource name of the first id that failed.
 * Field types must match the view classes in the layout, because findChildViewById returns a
 * generic type and a mismatch surfaces as a ClassCastException at the assignment in bind.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.text.ClearEditText;
import me.drarebex.uix.widget.text.NormalTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * Keeps references only; reading or writing the text in these views is left to the caller.
 */
public final class DialogEncryptKeyContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ClearEditText etKey;

    @NonNull
    public final ClearEditText etMnemonic;

    @NonNull
    public final TextView keyLengthText;

    @NonNull
    public final NormalTextView keyTipText;

    @NonNull
    public final NormalTextView mnemonicDescText;

    @NonNull
    public final TextView mnemonicLengthText;

    @NonNull
    public final NormalTextView mnemonicTipText;

    /**
     * vKey and vMnemonic are typed only as View, so callers get no subclass methods without a
     * cast.
     */
    @NonNull
    public final View vKey;

    @NonNull
    public final View vMnemonic;

    /**
     * Several parameters share a type (etKey and etMnemonic, tvKeyTip and tvMnemonicDesc, vKey and
     * vMnemonic). Swapping two same-typed arguments would still compile and would cross the
     * fields, so bind must pass its locals in exactly this order.
     */
    public DialogEncryptKeyContentBinding(@NonNull LinearLayout rootView,
            @NonNull ClearEditText etKey, @NonNull ClearEditText etMnemonic,
            @NonNull TextView tvKeyLength, @NonNull NormalTextView tvKeyTip,
            @NonNull NormalTextView tvMnemonicDesc, @NonNull TextView tvMnemonicLength,
            @NonNull NormalTextView tvMnemonicTip, @NonNull View vKey,
            @NonNull View vMnemonic) {
        this.rootView = rootView;
        this.etKey = etKey;
        this.etMnemonic = etMnemonic;
        this.keyLengthText = tvKeyLength;
        this.keyTipText = tvKeyTip;
        this.mnemonicDescText = tvMnemonicDesc;
        this.mnemonicLengthText = tvMnemonicLength;
        this.mnemonicTipText = tvMnemonicTip;
        this.vKey = vKey;
        this.vMnemonic = vMnemonic;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEncryptKeyContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent requires a non-null parent, since the detached root is added through
     * addView.
     */
    @NonNull
    public static DialogEncryptKeyContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_encrypt_key_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEncryptKeyContentBinding bind(@NonNull View rootView) {
        // Leaves the block as soon as a required view is missing.
        int id;
        // The lookup order is et_key, et_mnemonic, tv_key_length, tv_key_tip, tv_mnemonic_desc,
        // tv_mnemonic_length, tv_mnemonic_tip, v_key, v_mnemonic. For example, if only tv_key_tip
        // and v_key were absent, the message would name tv_key_tip.
        missingId: {
            id = R.id.et_key;
            ClearEditText etKey = ViewBindings.findChildViewById(rootView, id);
            if (etKey == null) {
                break missingId;
            }

            id = R.id.et_mnemonic;
            ClearEditText etMnemonic = ViewBindings.findChildViewById(rootView, id);
            if (etMnemonic == null) {
                break missingId;
            }

            id = R.id.tv_key_length;
            // keyLengthText is declared as a plain TextView while the tip texts are
            // NormalTextView, so the layout may use any TextView subclass for the length views.
            TextView keyLengthText = ViewBindings.findChildViewById(rootView, id);
            if (keyLengthText == null) {
                break missingId;
            }

            id = R.id.tv_key_tip;
            NormalTextView keyTipText = ViewBindings.findChildViewById(rootView, id);
            if (keyTipText == null) {
                break missingId;
            }

            id = R.id.tv_mnemonic_desc;
            NormalTextView mnemonicDescText = ViewBindings.findChildViewById(rootView, id);
            if (mnemonicDescText == null) {
                break missingId;
            }

            id = R.id.tv_mnemonic_length;
            TextView mnemonicLengthText = ViewBindings.findChildViewById(rootView, id);
            if (mnemonicLengthText == null) {
                break missingId;
            }

            id = R.id.tv_mnemonic_tip;
            NormalTextView mnemonicTipText = ViewBindings.findChildViewById(rootView, id);
            if (mnemonicTipText == null) {
                break missingId;
            }

            id = R.id.v_key;
            View vKey = ViewBindings.findChildViewById(rootView, id);
            if (vKey == null) {
                break missingId;
            }

            id = R.id.v_mnemonic;
            View vMnemonic = ViewBindings.findChildViewById(rootView, id);
            if (vMnemonic == null) {
                break missingId;
            }

            return new DialogEncryptKeyContentBinding((LinearLayout) rootView, etKey, etMnemonic,
                    keyLengthText, keyTipText, mnemonicDescText, mnemonicLengthText, mnemonicTipText,
                    vKey, vMnemonic);
        }
        // getResourceName resolves the failed id against the root's resources to give a readable
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
