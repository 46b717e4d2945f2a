/*
 * Binds a Kotlin three-argument callback as an adapter's item-click listener, wrapped in a
 * ThrottledItemClickListener. Only clicks outside the shared ClickThrottle interval reach the
 * callback.
 */
package click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click binder helpers for item-level click handlers.
 */
public final class ItemClickBinder {

    /**
     * Binds throttled item click listener to [BaseQuickAdapter].
     */
    public static <T, K extends BaseViewHolder> void bindItemClick(
            @NotNull BaseQuickAdapter<T, K> adapter,
            @NotNull Function3<? super BaseQuickAdapter<?, ?>, ? super View, ? super Integer, Unit> click) {
        // The adapter is named as the extension receiver in the null-check message.
        Intrinsics.checkNotNullParameter(adapter, "<this>");
        Intrinsics.checkNotNullParameter(click, "click");
        // Each binding gets a fresh listener, so its throttle timer starts at zero and the first
        // click always passes.
        adapter.setOnItemClickListener(new ThrottledItemClickListener() {
            @Override
            public void onItemClicked(@Nullable BaseQuickAdapter<?, ?> a, @Nullable View view, int pos) {
                // Adapter, view and position are passed through unchanged, including nulls.
                click.invoke(a, view, pos);
            }
        });
    }
}
