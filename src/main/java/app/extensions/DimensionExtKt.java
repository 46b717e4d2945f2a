/*
 * Each public method, whatever its name, forwards to alpha. alpha settles the relative flag from
 * the mask and then calls colorWithAlpha; the trailing Object is not read.
 */
package app.extensions;

/**
 * Colour-with-alpha forms that Kotlin callers reach with a defaulted flag: mask bit 2 means the
 * relative flag takes its default, false (see ColorKt).
 */
public final class DimensionExtKt {

    private DimensionExtKt() {
    }

    private static int alpha(int color, float factor, boolean relative, int mask) {
        // Example with factor 0.5 on 0x80FF0000: mask 2 forces relative off, so alpha is round(0.5
        // × 255) = 128, giving 0x80FF0000. Mask 0 with relative true scales the existing 128,
        // giving 64 and 0x40FF0000.
        return ColorKt.colorWithAlpha(color, factor, (mask & 2) == 0 && relative);
    }

    public static int withAlpha(int color, float factor, boolean relative, int mask, Object unused) { return alpha(color, factor, relative, mask); }
    public static int withAlpha$default(int color, float factor, boolean relative, int mask, Object unused) { return alpha(color, factor, relative, mask); }
    public static int adjustAlpha(int color, float factor, boolean relative, int mask, Object unused) { return alpha(color, factor, relative, mask); }
    public static int applyAlpha(int color, float factor, boolean relative, int mask, Object unused) { return alpha(color, factor, relative, mask); }
    public static int shade(int color, float factor, boolean relative, int mask, Object unused) { return alpha(color, factor, relative, mask); }
    public static int blendColor$default(int color, float factor, boolean relative, int mask, Object unused) { return alpha(color, factor, relative, mask); }
}
