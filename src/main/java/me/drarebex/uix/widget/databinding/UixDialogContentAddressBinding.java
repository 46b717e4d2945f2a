/*
 * Binds the address dialog content: a LinearLayout root holding three RecyclerViews, three
 * AppCompatTextView labels and three ListShadowViews, named for province, city and district. IDs
 * come from app.resources3 rather than the app.resources2 set used by the page bindings. inflate
 * funnels into inflateWithParent, which inflates addressDialogLayout and calls bind. bind performs
 * nine ID lookups in order and throws on the first missing view, so every field of a returned
 * binding is non-null. Binding the same root twice yields two objects that point at the same
 * views.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import me.drarebex.uix.widget.rv.ListShadowView;

import app.resources3.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixDialogContentAddressBinding implements ViewBinding {
    @NonNull()
    public final LinearLayout rootLayout;

    /**
     * The three lists are matched by distinct IDs; if any of them is absent from the layout, bind
     * throws before the labels or shadows are looked up.
     */
    @NonNull()
    public final RecyclerView provinceList;

    @NonNull()
    public final RecyclerView cityList;

    @NonNull()
    public final RecyclerView districtList;

    @NonNull()
    public final AppCompatTextView provinceLabel;

    @NonNull()
    public final AppCompatTextView cityLabel;

    @NonNull()
    public final AppCompatTextView districtLabel;

    /**
     * The shadow fields are typed to the ListShadowView class, so a plain View placed under one of
     * these IDs fails on the cast in bind instead of at the null check.
     */
    @NonNull()
    public final ListShadowView provinceShadow;

    @NonNull()
    public final ListShadowView cityShadow;

    @NonNull()
    public final ListShadowView districtShadow;

    /**
     * The constructor performs no checks, so a binding built directly lacks the guarantees bind
     * gives, and its non-null annotations depend on the caller.
     */
    public UixDialogContentAddressBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView provinceList,
                                          @NonNull RecyclerView cityList, @NonNull RecyclerView districtList,
                                          @NonNull AppCompatTextView provinceLabel, @NonNull AppCompatTextView cityLabel,
                                          @NonNull AppCompatTextView districtLabel, @NonNull ListShadowView provinceShadow,
                                          @NonNull ListShadowView cityShadow, @NonNull ListShadowView districtShadow) {
        this.rootLayout = rootLayout;
        this.provinceList = provinceList;
        this.cityList = cityList;
        this.districtList = districtList;
        this.provinceLabel = provinceLabel;
        this.cityLabel = cityLabel;
        this.districtLabel = districtLabel;
        this.provinceShadow = provinceShadow;
        this.cityShadow = cityShadow;
        this.districtShadow = districtShadow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static UixDialogContentAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the caller decides where the returned root
        // goes, for example through getRoot().
        return UixDialogContentAddressBinding.inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static UixDialogContentAddressBinding bind(@NonNull View rootLayout) {
        // Lookup order is lists, then labels, then shadows. With only cityShadow missing, the
        // eight earlier lookups still succeed and the exception names cityShadowId's resource
        // entry.
        int provinceListId = ResourceIds.ResourceIds2.provinceListId;
        RecyclerView provinceList = ViewBindings.findChildViewById(rootLayout, provinceListId);
        if (provinceList == null) {
            // getResourceName turns the integer ID into its package:type/entry name, so the
            // message identifies the absent view.
            String missingId = rootLayout.getResources().getResourceName(provinceListId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int cityListId = ResourceIds.ResourceIds2.cityListId;
        RecyclerView cityList = ViewBindings.findChildViewById(rootLayout, cityListId);
        if (cityList == null) {
            String missingId = rootLayout.getResources().getResourceName(cityListId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int districtListId = ResourceIds.ResourceIds2.districtListId;
        RecyclerView districtList = ViewBindings.findChildViewById(rootLayout, districtListId);
        if (districtList == null) {
            String missingId = rootLayout.getResources().getResourceName(districtListId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int provinceLabelId = ResourceIds.ResourceIds2.provinceLabelId;
        AppCompatTextView provinceLabel = ViewBindings.findChildViewById(rootLayout, provinceLabelId);
        if (provinceLabel == null) {
            String missingId = rootLayout.getResources().getResourceName(provinceLabelId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int cityLabelId = ResourceIds.ResourceIds2.cityLabelId;
        AppCompatTextView cityLabel = ViewBindings.findChildViewById(rootLayout, cityLabelId);
        if (cityLabel == null) {
            String missingId = rootLayout.getResources().getResourceName(cityLabelId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int districtLabelId = ResourceIds.ResourceIds2.districtLabelId;
        AppCompatTextView districtLabel = ViewBindings.findChildViewById(rootLayout, districtLabelId);
        if (districtLabel == null) {
            String missingId = rootLayout.getResources().getResourceName(districtLabelId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int provinceShadowId = ResourceIds.ResourceIds2.provinceShadowId;
        ListShadowView provinceShadow = ViewBindings.findChildViewById(rootLayout, provinceShadowId);
        if (provinceShadow == null) {
            String missingId = rootLayout.getResources().getResourceName(provinceShadowId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int cityShadowId = ResourceIds.ResourceIds2.cityShadowId;
        ListShadowView cityShadow = ViewBindings.findChildViewById(rootLayout, cityShadowId);
        if (cityShadow == null) {
            String missingId = rootLayout.getResources().getResourceName(cityShadowId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int districtShadowId = ResourceIds.ResourceIds2.districtShadowId;
        ListShadowView districtShadow = ViewBindings.findChildViewById(rootLayout, districtShadowId);
        if (districtShadow == null) {
            String missingId = rootLayout.getResources().getResourceName(districtShadowId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The root must be a LinearLayout; a root of another class passes every lookup and then
        // throws ClassCastException here.
        return new UixDialogContentAddressBinding((LinearLayout) rootLayout, provinceList, cityList,
                districtList, provinceLabel, cityLabel, districtLabel, provinceShadow, cityShadow,
                districtShadow);
    }

    @NonNull
    public static UixDialogContentAddressBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params during inflation, and the view is added explicitly
        // afterwards when attachToParent is true, which requires a non-null parent.
        View rootLayout = inflater.inflate(ResourceIds.LayoutIds.addressDialogLayout, parent, false);
        if (attachToParent) {
            parent.addView(rootLayout);
        }
        // bind runs on the newly inflated view whether or not it was attached, so attaching does
        // not change the lookups.
        return UixDialogContentAddressBinding.bind(rootLayout);
    }
}
