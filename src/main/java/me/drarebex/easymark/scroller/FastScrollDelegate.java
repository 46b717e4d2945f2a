/*
 * Draws a fast-scroll thumb at the view's right edge and turns drags on it into scrolls. The
 * owning view supplies scroll metrics through FastScrollable. It calls draw after its own drawing,
 * and passes touch events to onTouchEvent. It calls onScrolled on every scroll change. The thumb's
 * position is the scroll offset mapped from the scrollable range onto the track. While autoHide is
 * on, the thumb shows only during a drag or within HIDE_DELAY_MS of the last onScrolled call.
 */
package me.drarebex.easymark.scroller;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import fastscroll.api.FastScrollable;

/**
 * Draws a draggable thumb at the right edge of a {@link FastScrollable} view and scrolls the view
 * when the thumb is dragged. The owning view calls {@link #draw}, {@link #onTouchEvent} and
 * {@link #onScrolled}.
 */
public class FastScrollDelegate {

    /**
     * How long the thumb stays visible after the last scroll while autoHide is on.
     */
    private static final long HIDE_DELAY_MS = 1500L;

    private final FastScrollable target;
    private Drawable thumb;
    private int thumbWidth;
    private int thumbHeight;
    private boolean autoHide = true;
    private boolean dragging;
    private float grabOffset;
    private long lastScrollTime;

    public FastScrollDelegate(FastScrollable target) {
        this.target = target;
        // Default thumb is a translucent black rounded bar 6 by 48 dp, converted to pixels here.
        float density = target.getFastScrollableView().getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0x66000000);
        drawable.setCornerRadius(3 * density);
        thumb = drawable;
        thumbWidth = Math.round(6 * density);
        thumbHeight = Math.round(48 * density);
    }

    public void setThumbDrawable(Drawable drawable) {
        thumb = drawable;
        target.getFastScrollableView().invalidate();
    }

    /** Sizes are in dp. */
    public void setThumbSize(int widthDp, int heightDp) {
        float density = target.getFastScrollableView().getResources().getDisplayMetrics().density;
        thumbWidth = Math.round(widthDp * density);
        thumbHeight = Math.round(heightDp * density);
        target.getFastScrollableView().invalidate();
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        target.getFastScrollableView().invalidate();
    }

    public void onScrolled() {
        lastScrollTime = SystemClock.uptimeMillis();
        View view = target.getFastScrollableView();
        view.invalidate();
        // The delayed invalidate makes draw run again once the delay has passed; visible() then
        // returns false and the thumb disappears without any further scrolling.
        if (autoHide) view.postInvalidateDelayed(HIDE_DELAY_MS);
    }

    private int scrollable() {
        // How far the content can move; zero or less means there is nothing to scroll and no
        // thumb.
        return target.getScrollRange() - target.getScrollExtent();
    }

    private int track() {
        // The range of the thumb's top edge, from 0 to the view height minus the thumb height.
        return target.getFastScrollableView().getHeight() - thumbHeight;
    }

    private int thumbTop() {
        int scrollable = scrollable();
        if (scrollable <= 0) return 0;
        // Multiplied as long so that offset times track cannot overflow int. For example, offset
        // 500, track 952 and scrollable 2000 give a top of 238.
        return (int) ((long) target.getScrollOffset() * track() / scrollable);
    }

    private boolean visible() {
        if (scrollable() <= 0 || track() <= 0 || thumb == null) return false;
        // With autoHide off the thumb always shows; otherwise only while dragging or within the
        // delay after the last scroll.
        return !autoHide || dragging || SystemClock.uptimeMillis() - lastScrollTime < HIDE_DELAY_MS;
    }

    /** Draws the thumb; the canvas is in content coordinates, so the view's scroll is added. */
    public void draw(Canvas canvas) {
        if (!visible()) return;
        View view = target.getFastScrollableView();
        // Event and bounds math uses view coordinates, but the canvas is in content coordinates,
        // so scrollX and scrollY are added here.
        int left = view.getScrollX() + view.getWidth() - thumbWidth;
        int top = view.getScrollY() + thumbTop();
        thumb.setBounds(left, top, left + thumbWidth, top + thumbHeight);
        thumb.draw(canvas);
    }

    /** Returns true when the event belongs to a thumb drag. */
    public boolean onTouchEvent(MotionEvent ev) {
        View view = target.getFastScrollableView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int top = thumbTop();
                // Hit test in view coordinates: the finger must be in the rightmost thumbWidth
                // pixels and within the thumb's vertical span, and the thumb must be showing.
                if (visible() && ev.getX() >= view.getWidth() - thumbWidth
                        && ev.getY() >= top && ev.getY() <= top + thumbHeight) {
                    dragging = true;
                    // Keeps the finger's position inside the thumb so the thumb does not jump to
                    // the finger on the first move.
                    grabOffset = ev.getY() - top;
                    // Stops ancestors from intercepting the rest of the gesture while the thumb is
                    // dragged.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return false;
                // Clamped to 0..1 so dragging past either end stops at the top or bottom. For
                // example, y 300, grab 20 and track 952 give 0.294; with scrollable 2000 that
                // scrolls to 588.
                float ratio = Math.max(0f, Math.min(1f, (ev.getY() - grabOffset) / track()));
                view.scrollTo(view.getScrollX(), Math.round(ratio * scrollable()));
                onScrolled();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                // Restarts the hide timer, so the thumb stays visible for the delay after release.
                onScrolled();
                return true;
            default:
                // During a drag, any other actions are consumed as well.
                return dragging;
        }
    }
}
