package click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.Nullable;

/**
 * Base click listener that suppresses repeated item clicks in a short interval.
 */
public abstract class ThrottledItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Starting at 0 lets the first click through, since the current time far exceeds the interval.
     */
    public long lastClickTime = 0;

    @Override
    public void onItemClick(@Nullable BaseQuickAdapter<?, ?> adapter, @Nullable View view, int position) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > ClickThrottle.getInterval()) {
            // Only accepted clicks move the timestamp, so rapid tapping cannot keep postponing the
            // next accepted click.
            lastClickTime = now;
            onItemClicked(adapter, view, position);
        }
    }

    /**
     * Called when a click arrives after the throttle interval has passed.
     */
    public abstract void onItemClicked(@Nullable BaseQuickAdapter<?, ?> adapter, @Nullable View view, int position);
}
