/*
 * Wraps the dialog_ai_setting_content layout so callers get its views as typed fields instead of
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods or
 * hands an already inflated root to bind, and both routes end in bind. bind looks up each of the
 * eight child views by id in a fixed order and builds the binding only when all are present. A
 * missing view stops construction with a NullPointerException naming the resource, so a layout
 * edit that drops or renames an id fails at bind time rather than at first use.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import me.drarebex.leafnote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * Holds nothing but final view references, so one instance stays tied to the single view tree it
 * was bound to.
 */
public final class DialogAiSettingContentBinding implements ViewBinding {
    /**
     * Root of the inflated tree; bind casts the passed view to LinearLayout, so the layout's top
     * element must be one.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText etApikey;

    @NonNull
    public final AppCompatEditText etMaxtokens;

    @NonNull
    public final AppCompatEditText etModel;

    @NonNull
    public final AppCompatEditText etUrl;

    @NonNull
    public final AppCompatSpinner spModels;

    @NonNull
    public final AppCompatSpinner spProviders;

    @NonNull
    public final AppCompatTextView tvHint;

    @NonNull
    public final AppCompatTextView tvUrl;

    /**
     * Stores the references as given, with no checks; bind is the path that guarantees none of
     * them is null.
     */
    public DialogAiSettingContentBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatEditText etApikey, @NonNull AppCompatEditText etMaxtokens,
            @NonNull AppCompatEditText etModel, @NonNull AppCompatEditText etUrl,
            @NonNull AppCompatSpinner spModels, @NonNull AppCompatSpinner spProviders,
            @NonNull AppCompatTextView tvHint, @NonNull AppCompatTextView tvUrl) {
        this.rootView = rootView;
        this.etApikey = etApikey;
        this.etMaxtokens = etMaxtokens;
        this.etModel = etModel;
        this.etUrl = etUrl;
        this.spModels = spModels;
        this.spProviders = spProviders;
        this.tvHint = tvHint;
        this.tvUrl = tvUrl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters from a container and is
     * left detached.
     */
    @NonNull
    public static DialogAiSettingContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attach set to false, so the returned root is the layout's
     * own root rather than the parent. Attaching, when asked, happens afterwards through addView,
     * so parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static DialogAiSettingContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_ai_setting_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAiSettingContentBinding bind(@NonNull View rootView) {
        // Leaves the block as soon as a required view is missing.
        int id;
        // id is set before each lookup so that, on a break, it still holds the id that failed.
        // With the lookups in this order, a layout lacking both et_model and tv_url reports
        // et_model.
        missingId: {
            id = R.id.et_apikey;
            AppCompatEditText etApikey = ViewBindings.findChildViewById(rootView, id);
            if (etApikey == null) {
                break missingId;
            }

            id = R.id.et_maxtokens;
            AppCompatEditText etMaxtokens = ViewBindings.findChildViewById(rootView, id);
            if (etMaxtokens == null) {
                break missingId;
            }

            id = R.id.et_model;
            AppCompatEditText etModel = ViewBindings.findChildViewById(rootView, id);
            if (etModel == null) {
                break missingId;
            }

            id = R.id.et_url;
            AppCompatEditText etUrl = ViewBindings.findChildViewById(rootView, id);
            if (etUrl == null) {
                break missingId;
            }

            id = R.id.sp_models;
            AppCompatSpinner spModels = ViewBindings.findChildViewById(rootView, id);
            if (spModels == null) {
                break missingId;
            }

            id = R.id.sp_providers;
            AppCompatSpinner spProviders = ViewBindings.findChildViewById(rootView, id);
            if (spProviders == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_url;
            AppCompatTextView tvUrl = ViewBindings.findChildViewById(rootView, id);
            if (tvUrl == null) {
                break missingId;
            }

            return new DialogAiSettingContentBinding((LinearLayout) rootView, etApikey, etMaxtokens,
                    etModel, etUrl, spModels, spProviders, tvHint, tvUrl);
        }
        // Converts the numeric id into its resource name in the package:type/entry form, so the
        // exception message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
