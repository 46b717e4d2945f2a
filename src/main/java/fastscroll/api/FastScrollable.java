package fastscroll.api;

import android.view.MotionEvent;
import android.view.View;

import me.drarebex.easymark.scroller.FastScrollDelegate;

/**
 * Interface for components that support having a fast scrolling user interface.
 */
public
interface FastScrollable {

    /**
     * Returns the view to act as the anchor for fast scroll user interface.
     */
    View getFastScrollableView();

    /**
     * Returns the scroll range in pixels.
     */
    int getScrollRange();

    /**
     * Returns the current scroll offset in pixels.
     */
    int getScrollOffset();

    /**
     * Returns the scroll extent in pixels.
     */
    int getScrollExtent();

    /**
     * The touch event to handle when touch detection for the fast scroller has been delegated back to the fast
     * scrollable view.
     */
    void handleTouchEvent(MotionEvent ev);

    /**
     * Gets the configured fast scroller delegate.
     */
    FastScrollDelegate getFastScrollDelegate();

    /**
     * Sets a new fast scroller delegate for this view.
     */
    void setNewFastScrollDelegate(final FastScrollDelegate delegate);
}
