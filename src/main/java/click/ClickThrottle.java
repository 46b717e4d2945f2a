/*
 * Holds one shared click interval in milliseconds, read by both throttled listener base classes on
 * every click, so changing it affects every bound listener at once. It also binds a Kotlin
 * three-argument callback to an adapter's child-click slot by wrapping it in a
 * ThrottledChildClickListener.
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
 * Global click-throttling configuration.
 */
public final class ClickThrottle {

    /**
     * With the default 500, a click 500 ms after the last accepted one is dropped and one 501 ms
     * after passes, because the listeners use a strict greater-than test.
     */
    public static long interval = 500L;

    /**
     * Returns current click interval in milliseconds.
     */
    public static long getInterval() {
        return interval;
    }

    /**
     * Updates current click interval in milliseconds.
     */
    public static void setInterval(long value) {
        interval = value;
    }

    /**
     * Binds throttled child click listener to [BaseQuickAdapter].
     */
    public static <T, K extends BaseViewHolder> void bindChildClick(
            @NotNull BaseQuickAdapter<T, K> adapter,
            @NotNull Function3<? super BaseQuickAdapter<?, ?>, ? super View, ? super Integer, Unit> click) {
        Intrinsics.checkNotNullParameter(adapter, "<this>");
        Intrinsics.checkNotNullParameter(click, "click");
        // Each call creates a new listener with its own lastClickTime, so throttling is tracked
        // per binding rather than across adapters.
        adapter.setOnItemChildClickListener(new ThrottledChildClickListener() {
            @Override
            public void onChildClicked(@Nullable BaseQuickAdapter<?, ?> a, @Nullable View view, int pos) {
                click.invoke(a, view, pos);
            }
        });
    }
}
