package app.extensions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import me.drarebex.utils.UtilsApp;

/**
 * Reads strings, colours, drawables and dimensions from the app's resources, and colours and
 * drawables from a context's theme attributes.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    private static Context app() {
        return UtilsApp.getApp();
    }

    public static String getString(int resId) {
        return app().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        // Without arguments the text is given as it stands, placeholders and all.
        return args.length == 0 ? app().getString(resId) : app().getString(resId, args);
    }

    public static String string(int resId) {
        return getString(resId);
    }

    public static String stringOf(int resId) {
        return getString(resId);
    }

    public static String i18n(int resId) {
        return getString(resId);
    }

    public static String formatString(int resId, Object... args) {
        return app().getString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return formatString(resId, args);
    }

    public static String getStringWithArgs(int resId, Object... args) {
        return formatString(resId, args);
    }

    /** The string of resId, or defaultValue where the resource is missing. */
    public static String getStringOrDefault(int resId, String defaultValue) {
        try {
            return app().getString(resId);
        } catch (Resources.NotFoundException e) {
            return defaultValue;
        }
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(app(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(app(), drawableRes);
    }

    public static Drawable drawable(int drawableRes) {
        return getDrawable(drawableRes);
    }

    public static float getDimension(int dimenRes) {
        return app().getResources().getDimension(dimenRes);
    }

    /** The colour that the context's theme gives the attribute attr. */
    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) return 0;
        if (value.resourceId != 0 && value.type < TypedValue.TYPE_FIRST_COLOR_INT) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }

    public static int getThemeColor(Context context, int attr) {
        return getAttrColor(context, attr);
    }

    public static int resolveAttr(Context context, int attr) {
        return getAttrColor(context, attr);
    }

    public static int resolveColorAttr(Context context, int attr) {
        return getAttrColor(context, attr);
    }

    /** The drawable that the context's theme gives the attribute attr, or null. */
    public static Drawable getThemeDrawable(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true) || value.resourceId == 0) return null;
        return ContextCompat.getDrawable(context, value.resourceId);
    }
}
