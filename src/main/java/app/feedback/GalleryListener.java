/*
 * Handles gallery callbacks only to build a page indicator overlay tied to the gallery's view
 * pager. Most callbacks do nothing, and load errors fall through to the interface default. The
 * host must call setGalleryBinding before createIndicatorLayer; otherwise the indicator is given a
 * null pager.
 */
package app.feedback;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

import me.drarebex.leafnote.databinding.LayoutImageIndicatorLayerBinding;
import me.drarebex.uix.pages.databinding.UixActivityGalleryBinding;
import me.drarebex.uix.pages.image.GalleryActivity;

/**
 * 初始化 PageIndicatorView（设置 View）
 */
public final class GalleryListener implements GalleryActivity.Listener {

    @Nullable
    public UixActivityGalleryBinding galleryBinding;

    @Nullable
    public LayoutImageIndicatorLayerBinding indicatorBinding;

    @Nullable
    public GalleryActivity activity;

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageChanged(@Nullable ArrayList<Uri> arrayList, int i) {
    }

    @Override
    public void onScaleChanged(float v) {
    }

    @Override
    public void onPageScrolled(int v) {
    }

    @Override
    public void onLoadError(@Nullable Throwable throwable) {
        // Delegates to the interface's default implementation instead of swallowing the error like
        // the other callbacks.
        GalleryActivity.Listener.DefaultImpls.onLoadError(this, throwable);
    }

    @Override
    public void onViewTap(@NotNull ImageView iv, float x, float y) {
    }

    @NotNull
    @Override
    public View createIndicatorLayer(@NotNull GalleryActivity activity) {
        // The inflated layout gets no parent; the returned root view is attached by whoever calls
        // this method.
        indicatorBinding = LayoutImageIndicatorLayerBinding.inflate(LayoutInflater.from(activity));

        if (indicatorBinding != null
                && indicatorBinding.pageIndicatorView != null) {
            // A null pager is passed when setGalleryBinding has not yet been called.
            indicatorBinding.pageIndicatorView.setViewPager(galleryBinding != null ? galleryBinding.viewPager : null);
        }

        // The binding is kept in a field so later code can still reach the indicator views.
        return indicatorBinding.getRoot();
    }

    @Override
    public void setActivity(@NotNull GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setGalleryBinding(@NotNull UixActivityGalleryBinding galleryBinding) {
        this.galleryBinding = galleryBinding;
    }
}
