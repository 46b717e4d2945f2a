package scroll

import fastscroll.api.ScrollPositionListener

/**
 * A scroll listener that also tells the scroll direction: content moving up (the finger going
 * down the page) calls onScrollDown, the other way onScrollUp.
 */
abstract class ScrollChangeCallback : ScrollPositionListener {
    override fun onPositionChanged(scrollPos: Int, maxScrollExtent: Int) {}

    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        if (y > oldY) onScrollDown() else if (y < oldY) onScrollUp()
    }

    open fun onScrollDown() {}

    open fun onScrollUp() {}
}
