/*
 * Drops child clicks that arrive too soon after the last accepted one and forwards the rest to
 * onChildClicked.
 */
package click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.Nullable;

/**
 * Base child click listener that ignores clicks arriving within the throttle interval.
 */
public abstract class ThrottledChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Starts at zero, so the first click passes.
     */
    public long lastClickTime = 0;

    @Override
    public void onItemChildClick(@Nullable BaseQuickAdapter<?, ?> adapter, @Nullable View view, int position) {
        long now = System.currentTimeMillis();
        // Rejected clicks leave lastClickTime unchanged, so the interval counts from the last
        // accepted click.
        if (now - lastClickTime > ClickThrottle.getInterval()) {
            lastClickTime = now;
            onChildClicked(adapter, view, position);
        }
    }

    public abstract void onChildClicked(@Nullable BaseQuickAdapter<?, ?> adapter, @Nullable View view, int position);
}
