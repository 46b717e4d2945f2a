package fastscroll.api;

import android.view.View;

import me.drarebex.easymark.scroller.FastScrollDelegate;

/**
 * Interface for receiving callbacks of events happening with the fast scroller instance.
 */
public
interface FastScrollCallbacks {

    /**
     * Called when the fast scroller has started.
     */
    void onScrollStarted(View fastScrollable, FastScrollDelegate delegate);

    /**
     * Called when the fast scroller has ended.
     */
    void onScrollEnded(View fastScrollable, FastScrollDelegate delegate);

    /**
     * A callback after the scroll offset has changed to the given value.
     */
    void onScrolled(View fastScrollable, FastScrollDelegate delegate, int offset, int range, float ratio);
}
