/*
 * Converts dp through TypedValue.applyDimension with Resources.getSystem metrics, not those of any
 * activity's context. Each public dp method is an alias of either the float form px or the rounded
 * int form pxInt. sp converts scaled pixels the same way.
 */
package app.extensions;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Converts dp and sp values to pixels with the system display metrics. The int forms round to
 * the nearest pixel.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    private static float px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    private static int pxInt(float dp) {
        // Math.round rounds halves up: at density 1.5, 3 dp is 4.5 px and becomes 5, and 1 dp is
        // 1.5 px and becomes 2.
        return Math.round(px(dp));
    }

    public static int dp(float dp) { return pxInt(dp); }
    public static int dp(int dp) { return pxInt(dp); }
    public static int dp2px(float dp) { return pxInt(dp); }
    public static int dpInt(float dp) { return pxInt(dp); }
    public static int dpToInt(float dp) { return pxInt(dp); }
    public static int dpToPx(float dp) { return pxInt(dp); }
    public static int toPx(int dp) { return pxInt(dp); }
    public static int toPx(float dp) { return pxInt(dp); }

    public static float dp2pxF(float dp) { return px(dp); }
    public static float dpFloat(float dp) { return px(dp); }
    public static float dpRadius(float dp) { return px(dp); }
    public static float dpToFloat(float dp) { return px(dp); }
    public static float dpToPxF(float dp) { return px(dp); }
    public static float dpToPxFloat(float dp) { return px(dp); }
    public static float dpToPxFloat(int dp) { return px(dp); }
    public static float dpToPxRadius(float dp) { return px(dp); }
    public static float dpValue(float dp) { return px(dp); }
    public static float dip(float dp) { return px(dp); }
    public static float toFloat(int dp) { return px(dp); }

    public static float sp(float sp) {
        // Sp values also follow the system font scale, so 10 sp at density 2 and font scale 1.3 is
        // 26 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
}
