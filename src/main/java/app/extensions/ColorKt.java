package app.extensions;

/**
 * Colours with another alpha. The factor is the new alpha (0 to 1); where relative is true it
 * scales the colour's own alpha instead.
 */
public final class ColorKt {

    private ColorKt() {
    }

    public static int colorWithAlpha(int color, float factor, boolean relative) {
        float base = relative ? ((color >>> 24) / 255f) : 1f;
        int alpha = Math.round(Math.max(0f, Math.min(1f, factor * base)) * 255f);
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    public static int withAlpha(int color, float factor, boolean relative) {
        return colorWithAlpha(color, factor, relative);
    }
}
