/*
 * Wraps an inflated dialog_folder_pick layout in an object that holds typed references to its root
 * FrameLayout and eight child views, so callers can reach them without repeated lookups. inflate
 * builds the view tree and hands its root to bind. bind looks up each required child by id in a
 * fixed order, then either builds the binding or throws an exception naming the first id it could
 * not find. Every field is final and set once by the constructor.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.widget.VipShadeView;
import me.drarebex.uix.widget.rv.ListShadowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class DialogDrareRioBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; bind fills it by casting the view it was given to
     * FrameLayout.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AppCompatImageView infoIcon;

    @NonNull
    public final ListShadowView shadowFolderList;

    @NonNull
    public final RecyclerView folderRecyclerView;

    @NonNull
    public final View shadeView;

    @NonNull
    public final Chip allFolderChip;

    @NonNull
    public final Chip rootFolderChip;

    @NonNull
    public final VipShadeView vipShadeView;

    /**
     * Stores the given views as they are and runs no lookups or checks of its own; bind is the
     * path that supplies views found under one root.
     */
    public DialogDrareRioBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
                                   @NonNull AppCompatImageView infoIcon,
                                   @NonNull ListShadowView shadowFolderList,
                                   @NonNull RecyclerView folderRecyclerView, @NonNull View shadeView,
                                   @NonNull Chip allFolderChip, @NonNull Chip rootFolderChip,
                                   @NonNull VipShadeView vipShadeView) {
        this.rootView = rootView;
        this.container = container;
        this.infoIcon = infoIcon;
        this.shadowFolderList = shadowFolderList;
        this.folderRecyclerView = folderRecyclerView;
        this.shadeView = shadeView;
        this.allFolderChip = allFolderChip;
        this.rootFolderChip = rootFolderChip;
        this.vipShadeView = vipShadeView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDrareRioBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDrareRioBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // parent; parent is still passed so the root's layout params are generated for it.
        View root = inflater.inflate(R.layout.dialog_folder_pick, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflating keeps root pointing at the layout root, which is
            // what bind needs; parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDrareRioBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup currently being tried, so when a lookup returns
        // null it is that id the exception reports.
        int id;
        missingId:
        {
            id = R.id.fl;
            // Each lookup runs only if every earlier one succeeded, so the order fl, iv_info, lsv,
            // rv, shade, tv_all, tv_root, vsv decides which id is named when several are missing.
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = R.id.iv_info;
                AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
                if (infoIcon != null) {
                    id = R.id.lsv;
                    ListShadowView shadowFolderList = ViewBindings.findChildViewById(rootView, id);
                    if (shadowFolderList != null) {
                        id = R.id.rv;
                        RecyclerView folderRecyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (folderRecyclerView != null) {
                            id = R.id.shade;
                            View shadeView = ViewBindings.findChildViewById(rootView, id);
                            if (shadeView != null) {
                                id = R.id.tv_all;
                                Chip allFolderChip = ViewBindings.findChildViewById(rootView, id);
                                if (allFolderChip != null) {
                                    id = R.id.tv_root;
                                    Chip rootFolderChip = ViewBindings.findChildViewById(rootView, id);
                                    if (rootFolderChip != null) {
                                        id = R.id.vsv;
                                        VipShadeView vipShadeView = ViewBindings.findChildViewById(rootView, id);
                                        if (vipShadeView != null) {
                                            // Reached only when all eight lookups returned
                                            // non-null; the cast throws ClassCastException if
                                            // rootView is not a FrameLayout.
                                            return new DialogDrareRioBinding((FrameLayout) rootView, container,
                                                    infoIcon, shadowFolderList, folderRecyclerView, shadeView,
                                                    allFolderChip, rootFolderChip, vipShadeView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Leaves the labeled block so control falls through to the error path; every
            // successful path has already returned.
            break missingId;
        }
        // Turns the failing numeric id into its resource name. For example, if lsv is absent, id
        // is R.id.lsv and the message ends with a name of the form package:id/lsv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
