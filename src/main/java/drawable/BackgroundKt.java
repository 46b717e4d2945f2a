package drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Rectangle backgrounds of one colour with rounded corners, optionally outlined. Radii and widths
 * are in pixels; the four-corner forms take top-left, top-right, bottom-right, bottom-left.
 */
public final class BackgroundKt {

    private BackgroundKt() {
    }

    private static GradientDrawable rect(int color, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }

    /** The colour with the overlay alpha (0 to 1) the dialogs lay over the theme background. */
    public static int withAlphaOverlay(int color, float alpha) {
        return app.extensions.ColorKt.colorWithAlpha(color, alpha, false);
    }

    public static Drawable roundedBackground(int color, float radius) {
        return rect(color, radius, radius, radius, radius);
    }

    public static Drawable roundedBackground(int color, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return rect(color, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static Drawable createRoundedBackground(int color, float radius) {
        return roundedBackground(color, radius);
    }

    public static Drawable createRoundedBackground(int color, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return rect(color, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static Drawable createRoundedDrawable(int color, float radius) {
        return roundedBackground(color, radius);
    }

    public static Drawable roundedRect(int color, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return rect(color, topLeft, topRight, bottomRight, bottomLeft);
    }

    /** Filled with color and outlined strokeWidth wide in strokeColor. */
    public static Drawable createBackground(int color, float radius, float strokeWidth, int strokeColor) {
        GradientDrawable drawable = rect(color, radius, radius, radius, radius);
        drawable.setStroke(Math.round(strokeWidth), strokeColor);
        return drawable;
    }

    public static Drawable strokeBackground(int color, float topLeft, float topRight, float bottomRight, float bottomLeft, float strokeWidth, int strokeColor) {
        GradientDrawable drawable = rect(color, topLeft, topRight, bottomRight, bottomLeft);
        drawable.setStroke(Math.round(strokeWidth), strokeColor);
        return drawable;
    }
}
