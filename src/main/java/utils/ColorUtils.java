package utils;

import app.extensions.ColorKt;

/** Colour arithmetic. */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** The colour with another alpha; mask bit 2 means relative takes its default, false (see ColorKt). */
    public static int adjustAlpha(int color, float factor, boolean relative, int mask, Object unused) {
        return ColorKt.colorWithAlpha(color, factor, (mask & 2) == 0 && relative);
    }

    /** The colour ratio of the way from "from" to "to", each channel alpha included (ratio 0 gives from, 1 gives to). */
    public static int blendColors(int from, int to, float ratio) {
        float r = Math.max(0f, Math.min(1f, ratio));
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xFF;
            int b = (to >>> shift) & 0xFF;
            result |= (Math.round(a + (b - a) * r) & 0xFF) << shift;
        }
        return result;
    }
}
