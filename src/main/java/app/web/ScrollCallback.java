/*
 * Scroll listener that takes the four int values in the order onScrollChanged supplies them.
 */
package app.web;

public interface ScrollCallback {

    void onScroll(int sl, int st, int oldl, int oldt);
}
