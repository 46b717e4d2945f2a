/*
 * Creates the gallery page's views in code: a black FrameLayout root, an image pager filling it,
 * and a full-size layer container. The container is added after the pager, so it draws above the
 * pager and receives touches first. The constructor is private, so inflate is the only way to
 * build the binding.
 */
package me.drarebex.uix.pages.databinding;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.drarebex.uix.widget.pager.HackyViewPager;

/**
 * The gallery page's views: a black root holding the image pager and, above it, the container
 * for the caller's layer. Built in code, so the library needs no layout resource for it.
 */
public final class UixActivityGalleryBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final HackyViewPager viewPager;

    @NonNull
    public final FrameLayout layerContainer;

    private UixActivityGalleryBinding(@NonNull FrameLayout rootView, @NonNull HackyViewPager viewPager,
                                      @NonNull FrameLayout layerContainer) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.layerContainer = layerContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UixActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        HackyViewPager pager = new HackyViewPager(inflater.getContext());
        // With an id, the pager can save and restore its state as part of the view hierarchy.
        pager.setId(android.R.id.list);
        FrameLayout layer = new FrameLayout(inflater.getContext());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Both children match the root's size, so the layer covers the whole pager.
        root.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new UixActivityGalleryBinding(root, pager, layer);
    }
}
