package viewutil;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Visibility, alpha and background of a view. Hidden views give up their layout space (GONE). */
public final class ViewHelpers {

    private ViewHelpers() {
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /** Puts back the view's untransformed state: opaque, unscaled, unrotated, untranslated. */
    public static void reset(View view) {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setRotation(0f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    /** Sets the alpha, clamped to 0..1. */
    public static void setAlphaCompat(View view, float alpha) {
        view.setAlpha(Math.max(0f, Math.min(1f, alpha)));
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
