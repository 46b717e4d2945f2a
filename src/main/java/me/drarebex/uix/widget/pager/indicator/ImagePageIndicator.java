/*
 * Keeps a row of icons in step with a ViewPager2. setData builds one ImageView per item,
 * attachViewPager records the pager and its page, and each page change or rebuild tints the icons
 * by comparing their index with current. A click turns the pager only once one is attached. The
 * two calls can come in either order, since each ends by retinting.
 */
package me.drarebex.uix.widget.pager.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A row of page icons under a ViewPager2: the current page's icon takes its selected colour,
 * the others their normal colour; tapping an icon turns to its page.
 */
public class ImagePageIndicator extends LinearLayout {

    /** One page's icon and its two colours. */
    public static final class IndicatorItem {
        @DrawableRes public final int icon;
        public final int selectedColor;
        public final int normalColor;
        public final boolean selected;

        public IndicatorItem(@DrawableRes int icon, int selectedColor, int normalColor, boolean selected) {
            this.icon = icon;
            this.selectedColor = selectedColor;
            this.normalColor = normalColor;
            this.selected = selected;
        }

        /** Kotlin's default-argument form: bit 8 of the mask leaves [selected] false. */
        public IndicatorItem(@DrawableRes int icon, int selectedColor, int normalColor, boolean selected, int mask,
                             @Nullable DefaultConstructorMarker marker) {
            this(icon, selectedColor, normalColor, (mask & 8) == 0 && selected);
        }

        /**
         * Value equality over all four fields, matched by hashCode below, so equal items hash
         * alike.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof IndicatorItem)) return false;
            IndicatorItem other = (IndicatorItem) o;
            return icon == other.icon && selectedColor == other.selectedColor && normalColor == other.normalColor
                    && selected == other.selected;
        }

        @Override
        public int hashCode() {
            return Objects.hash(icon, selectedColor, normalColor, selected);
        }
    }

    private final List<IndicatorItem> items = new ArrayList<>();
    @Nullable private ViewPager2 pager;
    /**
     * Index of the pager's current page, which decides which icon takes its selected colour.
     */
    private int current;

    public ImagePageIndicator(Context context) {
        this(context, null);
    }

    public ImagePageIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void attachViewPager(ViewPager2 viewPager) {
        pager = viewPager;
        current = viewPager.getCurrentItem();
        // onPageSelected keeps current in step with both swipes and programmatic page changes,
        // then retints.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                updateIcons();
            }
        });
        updateIcons();
    }

    public void setData(ArrayList<IndicatorItem> data) {
        // Copies the entries into this view's own list, so later changes to the caller's list do
        // not reach the indicator. Old icons are removed before the new ones are built.
        items.clear();
        items.addAll(data);
        removeAllViews();
        // Icons are 24 dp, with a quarter of that as padding on each side, so each view is 36 dp
        // square. At density 2 that is a 48 px icon, 12 px padding and a 72 px view.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        int pad = size / 4;
        for (int i = 0; i < items.size(); i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(items.get(i).icon);
            icon.setPadding(pad, pad, pad, pad);
            // A per-iteration copy of i for the lambda, which needs an effectively final value.
            int page = i;
            icon.setOnClickListener(v -> {
                if (pager != null) pager.setCurrentItem(page);
            });
            addView(icon, new LayoutParams(size + 2 * pad, size + 2 * pad));
        }
        updateIcons();
    }

    private void updateIcons() {
        // Bounded by both counts, so it stays in range if they differ. With no items it does
        // nothing.
        for (int i = 0; i < getChildCount() && i < items.size(); i++) {
            IndicatorItem item = items.get(i);
            ((ImageView) getChildAt(i)).setColorFilter(i == current ? item.selectedColor : item.normalColor);
        }
    }
}
