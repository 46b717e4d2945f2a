/*
 * Turns over-scroll effects off or on for a RecyclerView or a ViewPager2, and reports a
 * RecyclerView's vertical scroll offset to a callback. Each method returns the same view it was
 * given, so calls can be chained.
 */
package app.viewext;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerViewKt {
    @NotNull
    public static final RecyclerView disableOverScroll(@NotNull RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        // 2 is the framework's OVER_SCROLL_NEVER mode.
        recyclerView.setOverScrollMode(2);
        return recyclerView;
    }

    @NotNull
    public static final ViewPager2 disableOverScroll(@NotNull ViewPager2 viewPager2) {
        Intrinsics.checkNotNullParameter(viewPager2, "<this>");
        // The mode is set on the pager's first child, not on the pager itself; if the pager has no
        // children, nothing changes.
        View findViewById = viewPager2.getChildAt(0);
        if (findViewById != null) {
            findViewById.setOverScrollMode(2);
        }
        return viewPager2;
    }

    @NotNull
    public static final RecyclerView addScrollListener(@NotNull final RecyclerView recyclerView, @NotNull final Function1<? super Integer, Unit> function1) {
        Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        Intrinsics.checkNotNullParameter(function1, "scroll");
        // Adds a listener alongside any existing ones, so repeated calls stack up callbacks on the
        // same list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView scrolledView, int i, int i2) {
                Intrinsics.checkNotNullParameter(scrolledView, "recyclerView");
                super.onScrolled(scrolledView, i, i2);
                // Reports the total vertical offset of the captured list and ignores the dx and dy
                // deltas. Each event therefore gives the current position rather than the size of
                // the step, and a purely horizontal scroll still reports the vertical offset.
                function1.invoke(recyclerView.computeVerticalScrollOffset());
            }
        });
        return recyclerView;
    }

    @NotNull
    public static final RecyclerView enableOverScroll(@NotNull RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        // 0 is the framework's OVER_SCROLL_ALWAYS mode.
        recyclerView.setOverScrollMode(0);
        return recyclerView;
    }

    @NotNull
    public static final ViewPager2 enableOverScroll(@NotNull ViewPager2 viewPager2) {
        Intrinsics.checkNotNullParameter(viewPager2, "<this>");
        View findViewById = viewPager2.getChildAt(0);
        if (findViewById != null) {
            findViewById.setOverScrollMode(0);
        }
        return viewPager2;
    }
}
