/*
 * Static shortcuts that read colors, dimensions and drawables for a resource id from a Context.
 * The constructor throws AssertionError, so creating an instance fails.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

import androidx.core.content.ContextCompat;

public class ResUtils {

    public ResUtils() {
        throw new AssertionError();
    }

    public static int getColor(Context context, @ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * Resources.getDimension converts the value to pixels for the current display and returns it
     * unrounded as a float.
     */
    public static float getDimension2(Context context, @DimenRes int id) {
        return context.getResources().getDimension(id);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
