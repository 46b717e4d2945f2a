/*
 * A ScrollView that reports its vertical scroll metrics to a FastScrollDelegate and hands drawing
 * and touches to it first. It also forwards every scroll change to the delegate and to an optional
 * position listener.
 */
package me.drarebex.easymark.scroller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import fastscroll.api.FastScrollable;

/**
 * A ScrollView with a draggable fast-scroll thumb.
 */
public class FastScrollScrollView extends ScrollView implements FastScrollable {

    /**
     * May be replaced or set to null through setNewFastScrollDelegate, so every use checks it for
     * null.
     */
    private FastScrollDelegate delegate;

    public FastScrollScrollView(Context context) {
        this(context, null);
    }

    public FastScrollScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new FastScrollDelegate(this);
    }

    @Override
    public View getFastScrollableView() {
        return this;
    }

    @Override
    public int getScrollRange() {
        return computeVerticalScrollRange();
    }

    @Override
    public int getScrollOffset() {
        return computeVerticalScrollOffset();
    }

    @Override
    public int getScrollExtent() {
        return computeVerticalScrollExtent();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void handleTouchEvent(MotionEvent ev) {
        // Runs ScrollView's own touch handling, bypassing the delegate.
        super.onTouchEvent(ev);
    }

    @Override
    public FastScrollDelegate getFastScrollDelegate() {
        return delegate;
    }

    @Override
    public void setNewFastScrollDelegate(FastScrollDelegate delegate) {
        this.delegate = delegate;
        invalidate();
    }

    private fastscroll.api.ScrollPositionListener scrollListener;

    /** Told of every scroll: the new and old offsets, and the offset within the scroll range. */
    public void setOnScrollChangeCallback(fastscroll.api.ScrollPositionListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Keeps the thumb visible and restarts its hide timer on every scroll, including scrolls
        // made by a thumb drag.
        if (delegate != null) delegate.onScrolled();
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
            View child = getChildAt(0);
            // The maximum offset is the child's height minus the view's height, floored at 0, and
            // 0 with no child. For example, a child of 3000 in a view of 1000 gives 2000.
            scrollListener.onPositionChanged(t, child == null ? 0 : Math.max(0, child.getHeight() - getHeight()));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after the content so the thumb sits on top.
        if (delegate != null) delegate.draw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Checked before child views can claim a DOWN on the thumb; returning true routes the rest
        // of the gesture to onTouchEvent.
        if (delegate != null && delegate.onTouchEvent(ev)) return true;
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A drag consumed by the delegate is not also passed to ScrollView, so the content does
        // not scroll or fling twice.
        if (delegate != null && delegate.onTouchEvent(ev)) return true;
        return super.onTouchEvent(ev);
    }
}
