/*
 * Static helpers that act on an Android View. The visibility, alpha, capture and background
 * helpers hand the work to viewutil methods. The touch helpers install listeners that never
 * consume events, and one of them animates scale and alpha while the view is pressed. The layout,
 * margin and padding setters each change a single value and keep the rest. Margin setters only act
 * when the view's params are MarginLayoutParams.
 */
package app.extensions;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Common View property helpers.
 */
public final class ViewPropertiesKt {

    /* ==========================================
     *  Visibility & State
     * ========================================== */

    public static final void show(View view) {
        viewutil.ViewHelpers.show(view);
    }

    public static final void hide(View view) {
        viewutil.ViewHelpers.hide(view);
    }

    public static final void reset(View view) {
        viewutil.ViewHelpers.reset(view);
    }

    /**
     * Both branches go through the same viewutil show and hide helpers that show and hide use, so
     * the results match.
     */
    public static final void setVisible(View view, boolean isVisible) {
        if (isVisible) viewutil.ViewHelpers.show(view);
        else viewutil.ViewHelpers.hide(view);
    }

    /** gone: GONE, else VISIBLE. */
    public static final void setGone(View view, boolean gone) {
        // The flag is inverted, so setGone(view, true) ends up in hide.
        setVisible(view, !gone);
    }

    public static final void visible(View view, boolean isVisible) {
        setVisible(view, isVisible);
    }

    public static final void toggleVisibility(View view) {
        // Any state other than VISIBLE, INVISIBLE included, becomes VISIBLE, so toggling an
        // INVISIBLE view shows it.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static final void setAlphaCompat(View view, float alpha) {
        viewutil.ViewHelpers.setAlphaCompat(view, alpha);
    }

    /* ==========================================
     *  Touch & Interaction
     * ========================================== */

    @SuppressLint("ClickableViewAccessibility")
    public static final void setNoOpTouchListener(View view) {
        // Returning false leaves each touch event unconsumed, so the view's click and long-press
        // handling still run.
        view.setOnTouchListener((v, event) -> false);
    }

    /**
     * Sets a press-scale (bounce) touch listener with optional alpha feedback.
     * Uses ViewPropertyAnimator.
     *
     * @param scale  Target scale on press (default 0.96)
     * @param alpha  Factor applied to the resting alpha on press (null = no alpha change)
     * @param duration Animation duration in ms (default 50)
     */
    @SuppressLint("ClickableViewAccessibility")
    public static final void setPressScale(View view, float scale, Float alpha, long duration) {
        // The arguments are copied into final locals so the touch lambda below can capture them.
        final View _this_pressScale = view;
        final float _scale = scale;
        final Float _alpha = alpha;
        final long _duration = duration;
        // The resting alpha is read once, when the listener is set, and an alpha of exactly 0
        // falls back to 1.0. For example, a resting alpha of 0.8 with a factor of 0.5 dims to 0.4
        // on press and returns to 0.8 on release.
        Float baseAlpha = (_this_pressScale.getAlpha() != 0.0f) ? Float.valueOf(_this_pressScale.getAlpha()) : null;
        final float _restAlpha = baseAlpha != null ? baseAlpha.floatValue() : 1.0f;

        _this_pressScale.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each press and release builds its animation from the view's animate()
                    // handle, so a release that arrives mid-press animates from the current scale
                    // back to 1.
                    android.view.ViewPropertyAnimator a = _this_pressScale.animate()
                            .setDuration(_duration)
                            .scaleX(_scale)
                            .scaleY(_scale);
                    if (_alpha != null) {
                        a.alpha(_restAlpha * _alpha.floatValue());
                    }
                    a.start();
                    break;

                // Cancel is handled like release, so the view returns to full size when the
                // gesture is taken away before the finger lifts.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    android.view.ViewPropertyAnimator a2 = _this_pressScale.animate()
                            .setDuration(_duration)
                            .scaleX(1.0f)
                            .scaleY(1.0f);
                    if (_alpha != null) {
                        a2.alpha(_restAlpha);
                    }
                    a2.start();
                    break;
            }
            // The return value is false in every case, so the animation runs alongside normal
            // click handling rather than replacing it.
            return false;
        });
    }

    // Uses the default for each argument whose bit is set in mask
    public static void setPressScale(View view, float scale, Float alpha, long duration, int mask, Object any) {
        // Each set bit restores one default: bit 1 sets scale 0.96, bit 2 sets alpha to null (no
        // alpha change) and bit 4 sets 50 ms. For example, mask 5 keeps the given alpha but uses
        // scale 0.96 and 50 ms.
        if ((mask & 1) != 0) scale = 0.96f;
        if ((mask & 2) != 0) alpha = null;
        if ((mask & 4) != 0) duration = 50L;
        setPressScale(view, scale, alpha, duration);
    }

    /* ==========================================
     *  Layout Parameters
     * ========================================== */

    public static final void setLayoutHeight(View view, int height) {
        // When the view has no layout params nothing happens. Otherwise the changed params are set
        // back on the view so that it lays out again with the new size.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public static final void setLayoutWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            view.setLayoutParams(params);
        }
    }

    public static final void setMarginStart(View view, int margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only MarginLayoutParams carry margins, so a view with any other params type, or none, is
        // left unchanged without an error.
        ViewGroup.MarginLayoutParams mParams = (params instanceof ViewGroup.MarginLayoutParams) 
            ? (ViewGroup.MarginLayoutParams) params : null;
        if (mParams != null) {
            // The start margin follows the layout direction, so it is the left margin in
            // left-to-right layouts and the right margin in right-to-left ones. setMarginLeft
            // writes leftMargin directly.
            mParams.setMarginStart(margin);
            view.setLayoutParams(mParams);
        }
    }

    public static final void setMarginEnd(View view, int margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.MarginLayoutParams mParams = (params instanceof ViewGroup.MarginLayoutParams) 
            ? (ViewGroup.MarginLayoutParams) params : null;
        if (mParams != null) {
            mParams.setMarginEnd(margin);
            view.setLayoutParams(mParams);
        }
    }

    public static final void setMarginTop(View view, int margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.MarginLayoutParams mParams = (params instanceof ViewGroup.MarginLayoutParams) 
            ? (ViewGroup.MarginLayoutParams) params : null;
        if (mParams != null) {
            // Writing the field alone does not update the layout, so the params are set back on
            // the view.
            mParams.topMargin = margin;
            view.setLayoutParams(mParams);
        }
    }

    public static final void setMarginBottom(View view, int margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.MarginLayoutParams mParams = (params instanceof ViewGroup.MarginLayoutParams) 
            ? (ViewGroup.MarginLayoutParams) params : null;
        if (mParams != null) {
            mParams.bottomMargin = margin;
            view.setLayoutParams(mParams);
        }
    }

    public static final void setMarginLeft(View view, int margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.MarginLayoutParams mParams = (params instanceof ViewGroup.MarginLayoutParams) 
            ? (ViewGroup.MarginLayoutParams) params : null;
        if (mParams != null) {
            mParams.leftMargin = margin;
            view.setLayoutParams(mParams);
        }
    }

    public static final void setMarginRight(View view, int margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.MarginLayoutParams mParams = (params instanceof ViewGroup.MarginLayoutParams) 
            ? (ViewGroup.MarginLayoutParams) params : null;
        if (mParams != null) {
            mParams.rightMargin = margin;
            view.setLayoutParams(mParams);
        }
    }

    /* ==========================================
     *  Padding
     * ========================================== */

    public static final void setPaddingBottom(View view, int bottom) {
        // setPadding always takes all four sides, so the other three are read back and passed in
        // unchanged. The three setters below follow the same pattern for their own side.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
    }

    public static final void setPaddingLeft(View view, int left) {
        view.setPadding(left, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static final void setPaddingRight(View view, int right) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), right, view.getPaddingBottom());
    }

    public static final void setPaddingTop(View view, int top) {
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }

    /* ==========================================
     *  Graphics & Capture
     * ========================================== */

    public static final Bitmap captureBitmap(View view) {
        // The capture is done by viewutil.BackgroundKt, and the bitmap it returns is passed back
        // to the caller unchanged.
        return viewutil.BackgroundKt.captureBitmap(view);
    }

    public static final void setBackgroundDrawable(View view, Drawable drawable) {
        viewutil.ViewHelpers.setBackgroundDrawable(view, drawable);
    }
}
