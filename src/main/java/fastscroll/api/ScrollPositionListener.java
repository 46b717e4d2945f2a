package fastscroll.api;

public
interface ScrollPositionListener {

    /**
     * Event notification when the scroll position changes on tracking viewport.
     *
     * @param scrollPos       current scroll offset in pixels
     * @param maxScrollExtent max scroll extent in pixels
     */
    void onPositionChanged(int scrollPos, int maxScrollExtent);

    /**
     * Receives the new position first, then the previous one, for each axis.
     */
    void onScrollChanged(int x, int y, int oldX, int oldY);
}
