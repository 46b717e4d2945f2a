package app.viewext;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import f5.u2be_2;

import u1d54u2ca.u2bcuff9e_2;

import u1d62u2ca.u2cf_2;

import u1d62u2cb.u2cbu2cb_2;

public final class RecyclerViewKt {
    @u2be_2
    public static final RecyclerView disableOverScroll(@u2be_2 RecyclerView recyclerView) {
        u2cbu2cb_2.ٴ(recyclerView, "<this>");
        // 2 is View.OVER_SCROLL_NEVER: no edge glow or stretch at the ends.
        recyclerView.setOverScrollMode(2);
        return recyclerView;
    }

    @u2be_2
    public static final ViewPager2 disableOverScroll(@u2be_2 ViewPager2 viewPager2) {
        u2cbu2cb_2.ٴ(viewPager2, "<this>");
        // ViewPager2 scrolls through an inner RecyclerView held as its first child. When there is
        // no child, nothing changes.
        View findViewById = viewPager2.getChildAt(0);
        if (findViewById != null) {
            findViewById.setOverScrollMode(2);
        }
        return viewPager2;
    }

    @u2be_2
    public static final RecyclerView addScrollListener(@u2be_2 final RecyclerView recyclerView, @u2be_2 final u2cf_2<? super Integer, u2bcuff9e_2> function1) {
        u2cbu2cb_2.ٴ(recyclerView, "<this>");
        u2cbu2cb_2.ٴ(function1, "scroll");
        recyclerView.ᵎ(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@u2be_2 RecyclerView scrolledView, int i, int i2) {
                u2cbu2cb_2.ٴ(scrolledView, "recyclerView");
                super.onScrolled(scrolledView, i, i2);
                // Reports the absolute vertical offset in pixels of the list the listener was
                // added to, not dx/dy. A horizontal scroll re-sends an unchanged value.
                function1.ﹶ(recyclerView.computeVerticalScrollOffset());
            }
        });
        return recyclerView;
    }

    @u2be_2
    public static final RecyclerView enableOverScroll(@u2be_2 RecyclerView recyclerView) {
        u2cbu2cb_2.ٴ(recyclerView, "<this>");
        // 0 is View.OVER_SCROLL_ALWAYS, which shows the effect even when the content does not fill
        // the view.
        recyclerView.setOverScrollMode(0);
        return recyclerView;
    }

    @u2be_2
    public static final ViewPager2 enableOverScroll(@u2be_2 ViewPager2 viewPager2) {
        u2cbu2cb_2.ٴ(viewPager2, "<this>");
        View findViewById = viewPager2.getChildAt(0);
        if (findViewById != null) {
            findViewById.setOverScrollMode(0);
        }
        return viewPager2;
    }
}
