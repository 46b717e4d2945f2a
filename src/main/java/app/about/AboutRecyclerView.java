/*
 * Horizontal list view that shows NestedRow items through an adapter built on first use from its
 * own ItemMargins holder. Each constructor calls its super constructor and then initView. initView
 * installs a horizontal LinearLayoutManager, creates and attaches the adapter, and turns off
 * over-scroll and the horizontal scrollbar. setItems writes all four margins into the shared
 * holder and then hands the new list to the adapter.
 */
package app.about;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.extensions.DimenUtils;
import app.viewext.RecyclerViewKt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import adapter.NestedRow;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AboutRecyclerView extends RecyclerView {
    /**
     * The adapter factory receives this same object. setItems changes its fields in place rather
     * than replacing it.
     */
    @NotNull
    public final ItemMargins margins = new ItemMargins();
    /**
     * Kotlin lazy: AboutRecyclerView$1 runs once, on the first getValue, which happens inside
     * initView during construction.
     */
    @NotNull
    public final Lazy internalAdapter$delegate = LazyKt.lazy(new AboutRecyclerView$1(this));

    private final BaseQuickAdapter<NestedRow, BaseViewHolder> getInternalAdapter() {
        return (BaseQuickAdapter<NestedRow, BaseViewHolder>) internalAdapter$delegate.getValue();
    }

    public AboutRecyclerView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after super returns, so the margins and lazy fields are already initialized when
        // initView forces the adapter.
        initView(context, attrs, defStyle);
    }

    public final void initView(Context context, AttributeSet attrs, int defStyle) {
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(getInternalAdapter());
        RecyclerViewKt.disableOverScroll(this);
        setHorizontalScrollBarEnabled(false);
    }

    public final void setItems(@NotNull List<NestedRow> item,
                        int startMargin,
                        int endMargin,
                        int topMargin,
                        int bottomMargin) {
        // All four margins are written into the holder before setNewData, so the data change
        // happens with the new values already in place.
        margins.setStartMargin(startMargin);
        margins.setEndMargin(endMargin);
        margins.setTopMargin(topMargin);
        margins.setBottomMargin(bottomMargin);
        getInternalAdapter().setNewData(item);
    }

    // Replaces the margins flagged in mask with their defaults before delegating.
    public static void setItems$default(AboutRecyclerView view, List item, int startMargin, int endMargin,
                        int topMargin, int bottomMargin, int mask, Object marker) {
        // Bit 1 (the list) is not checked because the list has no default, and the margin defaults
        // match the ItemMargins initializer. Example: mask 0x18 keeps the given start and end
        // margins and uses DimenUtils.dp(8f) for top and bottom.
        view.setItems(item,
                (mask & 2) != 0 ? DimenUtils.dp(30f) : startMargin,
                (mask & 4) != 0 ? DimenUtils.dp(30f) : endMargin,
                (mask & 8) != 0 ? DimenUtils.dp(8f) : topMargin,
                (mask & 0x10) != 0 ? DimenUtils.dp(8f) : bottomMargin);
    }

    public AboutRecyclerView(@NotNull Context context) {
        super(context);
        initView(context, null, 0);
    }

    /**
     * Static accessor through which AboutRecyclerView$1 reads the margins holder.
     */
    public static final ItemMargins getMargins(AboutRecyclerView $this) {
        return $this.margins;
    }

    public AboutRecyclerView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public static final class ItemMargins {
        /**
         * The instance initializer below sets start and end to DimenUtils.dp(30f) and top and
         * bottom to DimenUtils.dp(8f).
         */
        public int startMargin;
        public int endMargin;
        public int topMargin;
        public int bottomMargin;

        public final int getEndMargin() {
            return endMargin;
        }

        public final int getBottomMargin() {
            return bottomMargin;
        }

        public final int getTopMargin() {
            return topMargin;
        }

        public final int getStartMargin() {
            return startMargin;
        }

        public final void setEndMargin(int endMargin) {
            this.endMargin = endMargin;
        }

        public final void setBottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
        }

        public final void setTopMargin(int topMargin) {
            this.topMargin = topMargin;
        }

        public final void setStartMargin(int startMargin) {
            this.startMargin = startMargin;
        }

        { startMargin = DimenUtils.dp(30f); endMargin = DimenUtils.dp(30f); topMargin = DimenUtils.dp(8f); bottomMargin = DimenUtils.dp(8f);}
    }
}
