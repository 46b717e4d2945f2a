/*
 * Fills a premium-screen list row that shows privilege icons as a swipeable, auto-advancing pager.
 * configureBanner registers a binder for IconItemList rows; on each bind it splits the items into
 * pages via buildPages, hands them to a page adapter whose pages each hold a vertical RecyclerView
 * of icon rows, and sets the indicator count. With more than one page it posts an AutoScrollTask
 * and registers a page callback, storing both as tags on the pager so a later bind of the same
 * pager can remove them first. A page transformer measures pages after layout and only ever
 * enlarges the pager's height to fit.
 */
package premium;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager2.widget.ViewPager2;

import app.premium.IconItem;
import app.premium.IconItemList;
import app.premium.Item2;

import app.style.ViewHolderStyles;

import app.viewext.RecyclerViewKt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rd.PageIndicatorView;

import drawable.BackgroundKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.view.premium.PremiumActivity;
import me.drarebex.xadapter.adapter.AdapterSetup;

import adapter.factory.AdapterFactory;

public final class PrivilegeHandler {

    /**
     * Items per page; 10 items give pages of 4, 4 and 2.
     */
    private static final int    PAGE_SIZE          = 4;
    /**
     * Wait before each automatic advance, restarted whenever scrolling comes to rest.
     */
    private static final long   AUTO_SCROLL_DELAY_MS = 5000L;

    /**
     * Used as the context for every page's LinearLayoutManager.
     */
    private final @NotNull  PremiumActivity           activity;

    public PrivilegeHandler(@NotNull PremiumActivity activity) {
        this.activity = activity;
    }

    /** Moves the pager one page forward, wrapping around after the last page. */
    private static final class AutoScrollTask implements Runnable {

        /**
         * Held weakly so a pending post does not keep a detached pager reachable; run does nothing
         * once the reference is cleared.
         */
        private final @NotNull  WeakReference<ViewPager2>  pagerRef;

        /**
         * Number of pages to cycle through; the modulo in run wraps the last page back to 0.
         */
        private final int interval;

        AutoScrollTask(@NotNull WeakReference<ViewPager2> vpRef, int interval) {
            this.pagerRef = vpRef;
            this.interval = interval;
        }

        /**
         * Advances once and does not repost itself; the next advance comes from the IDLE branch of
         * the page callback when the smooth scroll settles. With 3 pages and current item 2, next
         * is (2 + 1) % 3 = 0.
         */
        @Override
        public void run() {
            ViewPager2 pager = pagerRef.get();
            if (pager == null) return;
            if (interval <= 1) return;
            int next = (pager.getCurrentItem() + 1) % interval;
            pager.setCurrentItem(next, true);
        }
    }

    /**
     * The binder runs each time a row is bound, so everything it attaches to a recycled pager is
     * detached again on the next bind of that pager.
     */
    public void configureBanner(@NotNull AdapterSetup<Item2, BaseViewHolder> setup) {
        setup.withType(IconItemList.class, R.layout.item_privileges, adapterItem -> {
                adapterItem.onBind((helper, item) -> {
                    ViewPager2 pager     = (ViewPager2) helper.getView(R.id.view_pager);
                    PageIndicatorView indicator = (PageIndicatorView) helper.getView(R.id.page_indicator);

                    RecyclerViewKt.disableOverScroll(pager);

                    // Group the items into pages; the adapters get copies of the lists.
                    List<PrivilegePage> pages = buildPages(item);

                    // The page adapter is set only when this pager has no adapter yet. A reused
                    // pager keeps its existing adapter and receives the new pages.
                    if (pager.getAdapter() == null) {
                        // The first bind of this pager creates its adapter; later binds only swap
                        // the data.
                        BaseQuickAdapter<PrivilegePage, BaseViewHolder> pagesAdapter = getPagesAdapter();
                        pager.setAdapter(pagesAdapter);
                        pagesAdapter.setNewData(new ArrayList<>(pages));
                    } else {
                        // The unchecked cast holds because the branch above is the only place
                        // shown that gives this pager an adapter.
                        @SuppressWarnings("unchecked")
                        BaseQuickAdapter<PrivilegePage, BaseViewHolder> pagesAdapter =
                                (BaseQuickAdapter<PrivilegePage, BaseViewHolder>) pager.getAdapter();
                        pagesAdapter.setNewData(new ArrayList<>(pages));
                    }

                    // Indicator.
                    indicator.setSelectedColor(PremiumActivity.Companion.getColorAlpha80());
                    indicator.setUnselectedColor(PremiumActivity.Companion.getColorAlpha60());
                    // With an empty item list there are no pages, so the count is 0 and no
                    // auto-scroll is started below.
                    indicator.setCount(pages.size());

                    // Stop this pager's previous auto-scroll and page callback before reconfiguring.
                    AutoScrollTask oldTask = (AutoScrollTask) pager.getTag(R.id.page_indicator);
                    // The two view ids serve as tag keys carrying the task and callback from a
                    // previous bind; without removing them, a recycled pager would run two timers
                    // and two callbacks at once.
                    if (oldTask != null) pager.removeCallbacks(oldTask);
                    ViewPager2.OnPageChangeCallback oldCallback =
                            (ViewPager2.OnPageChangeCallback) pager.getTag(R.id.view_pager);
                    if (oldCallback != null) pager.unregisterOnPageChangeCallback(oldCallback);

                    // A single page has nothing to scroll to, so the timer, callback and
                    // transformer are set up only for two or more pages.
                    if (pages.size() > 1) {
                        // The task cycles over exactly the page count bound here.
                        final AutoScrollTask task = new AutoScrollTask(new WeakReference<>(pager), pages.size());
                        pager.setTag(R.id.page_indicator, task);
                        pager.postDelayed(task, AUTO_SCROLL_DELAY_MS);

                        ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {

                            @Override
                            public void onPageScrollStateChanged(int state) {
                                switch (state) {
                                    // A user drag cancels the pending advance so it cannot move
                                    // the page mid-gesture.
                                    case ViewPager2.SCROLL_STATE_DRAGGING: {
                                        pager.removeCallbacks(task);
                                        break;
                                    }
                                    // Removing before posting keeps at most one pending advance,
                                    // so each rest restarts the full wait.
                                    case ViewPager2.SCROLL_STATE_IDLE: {
                                        pager.removeCallbacks(task);
                                        pager.postDelayed(task, AUTO_SCROLL_DELAY_MS);
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Keeps the indicator in step with both swipes and automatic
                                // advances.
                                indicator.setSelected(position);
                            }
                        };
                        pager.registerOnPageChangeCallback(callback);
                        pager.setTag(R.id.view_pager, callback);

                        // The transformer runs for the visible pages as scrolling moves, so the
                        // height check repeats while swiping; each check is posted so it measures
                        // after the page is laid out.
                        pager.setPageTransformer((page, position) -> {
                            postAdjustPagerHeight(page, pager);
                        });
                    } else {
                        // The stored task and callback are cleared after they were removed above.
                        pager.setTag(R.id.page_indicator, null);
                        pager.setTag(R.id.view_pager, null);
                    }

                    // Background with rounded corners.
                    helper.itemView.setBackground(BackgroundKt.roundedBackground(
                            PremiumActivity.Companion.getColorAlpha10(),
                            0,
                            0,
                            PremiumActivity.Companion.getCornerRadius(),
                            PremiumActivity.Companion.getCornerRadius()
                    ));
                    return null;
                });
                return null;
        });
    }

    /**
     * Each page binding gives its inner RecyclerView a new vertical LinearLayoutManager and a new
     * item adapter filled with a copy of that page's items.
     */
    private @NotNull BaseQuickAdapter<PrivilegePage, BaseViewHolder> getPagesAdapter() {

        return AdapterFactory.createAdapter(setup -> {
            setup.withType(PrivilegePage.class, R.layout.item_privilege_page, adapterItem -> {
                    adapterItem.onBind((helper, item) -> {
                        helper.setGone(R.id.page_header, false);
                        helper.setGone(R.id.page_footer, false);

                        RecyclerView rv = (RecyclerView) helper.getView(R.id.rv_items);
                        RecyclerViewKt.disableOverScroll(rv);
                        rv.setLayoutManager(new LinearLayoutManager(activity));

                        BaseQuickAdapter<IconItem, BaseViewHolder> itemsAdapter = getItemsAdapter();
                        rv.setAdapter(itemsAdapter);
                        itemsAdapter.setNewData(new ArrayList<>(item.getItems()));
                        return null;
                    });
                    return null;
            });
            return null;
        });
    }

    /**
     * Binds one icon row: title text and style come from the item, and the icon view is only
     * touched when the item has an icon.
     */
    private @NotNull BaseQuickAdapter<IconItem, BaseViewHolder> getItemsAdapter() {

        return AdapterFactory.createAdapter(setup -> {
            setup.withType(IconItem.class, R.layout.item_privilege, adapterItem -> {
                    adapterItem.onBind((helper, item) -> {
                        helper.setText(R.id.tv_title, item.getTitle());
                        ViewHolderStyles.setTextStyle(helper, R.id.tv_title, item.getStyle());
                        if (item.getIcon() != null) helper.setImageDrawable(R.id.iv_icon, item.getIcon());
                        return null;
                    });
                    return null;
            });
            return null;
        });
    }

    /** Splits the flat item list into pages of at most {@link #PAGE_SIZE} items each. */
    private @NotNull List<PrivilegePage> buildPages(@NotNull List<IconItem> items) {
        List<PrivilegePage> pages = new ArrayList<>();
        for (int start = 0; start < items.size(); start += PAGE_SIZE) {
            // Math.min trims the last page: 10 items give starts 0, 4 and 8, and the last end is
            // min(12, 10) = 10.
            int end = Math.min(start + PAGE_SIZE, items.size());
            // subList returns a view backed by the caller's list, so each page refers to that list
            // rather than holding its own copy.
            pages.add(new PrivilegePage(items.subList(start, end)));
        }
        return pages;
    }

    /**
     * Wraps one page's items; equality and hash follow the list contents, so two pages with equal
     * items compare equal.
     */
    private static final class PrivilegePage {

        private final @NotNull    List<IconItem>  items;

        PrivilegePage(@NotNull List<IconItem> items) {
            this.items = items;
        }

        public final @NotNull List<IconItem> getItems() {
            return this.items;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof PrivilegePage)) return false;
            return Objects.equals(items, ((PrivilegePage) other).items);
        }

        @Override
        public int hashCode() {
            return items.hashCode();
        }

        @Override
        public @NotNull String toString() {
            return "PrivilegePage(items=" + items + ")";
        }

    }

    
    /**
     * Deferred with post so the measurement runs after the current layout or transform pass, when
     * the page has its width.
     */
    private void postAdjustPagerHeight(View page, ViewPager2 pager) {
        page.post(() -> adjustPagerHeight(page, pager));
    }

    /** Grows the pager so that the measured page fits into it. */
    private static void adjustPagerHeight(View view, ViewPager2 pager) {
        // An exact width with an unspecified height asks the page for its natural height at the
        // current width.
        int wSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(wSpec, hSpec);
        // The pager only grows, so it ends up as tall as the tallest page measured; MATCH_PARENT
        // and WRAP_CONTENT are negative constants, so the first measurement replaces either with a
        // pixel height.
        if (pager.getLayoutParams().height < view.getMeasuredHeight()) {
            ViewGroup.LayoutParams lp = pager.getLayoutParams();
            lp.height = view.getMeasuredHeight();
            pager.setLayoutParams(lp);
        }
    }

}
