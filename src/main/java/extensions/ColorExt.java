package extensions;

import app.extensions.ColorKt;

public final class ColorExt {

    private ColorExt() {
    }

    /** The colour with another alpha; mask bit 2 means relative takes its default, false (see ColorKt). */
    public static int withAlpha(int color, float factor, boolean relative, int mask, Object unused) {
        return ColorKt.colorWithAlpha(color, factor, (mask & 2) == 0 && relative);
    }
}
