package ui;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** Rounded one-colour backgrounds (see drawable.BackgroundKt) and tinted drawables. */
public final class BackgroundKt {

    private BackgroundKt() {
    }

    public static Drawable createRoundedBackground(int color, float radius) {
        return drawable.BackgroundKt.roundedBackground(color, radius);
    }

    public static Drawable roundedDrawable(int color, float radius) {
        return drawable.BackgroundKt.roundedBackground(color, radius);
    }

    /** A tinted copy: the drawable is mutated first, so other users of the resource keep their colour. */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
