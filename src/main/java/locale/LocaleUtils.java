/*
 * Picks the app's display locale from a stored language tag or from the system configuration,
 * compares two locales, and wraps contexts through LocaleWrapper.
 */
package locale;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import app.locale.LocaleWrapper;
import me.drarebex.utils.UtilsApp;

/**
 * The language the app shows: the one the user chose ({@link LocaleWrapper#KEY}), else the
 * system's.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    public static Locale getAppLanguage() {
        String tag = null;
        Context app = UtilsApp.getApp();
        if (app != null) {
            // Reads the tag straight from the "kv" shared preferences. Without an app the tag
            // stays null, and a null or empty tag falls through to the system locale.
            tag = app.getSharedPreferences("kv", Context.MODE_PRIVATE).getString(LocaleWrapper.KEY, null);
        }
        if (!TextUtils.isEmpty(tag)) {
            return Locale.forLanguageTag(tag);
        }
        // From API 24 the first entry of the system's locale list is taken; older versions only
        // have the single deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Resources.getSystem().getConfiguration().locale;
    }

    /** Same language and country. */
    public static boolean isSameLanguage(Locale a, Locale b) {
        // Two nulls count as equal, one null against a locale as different.
        if (a == null || b == null) return a == b;
        return TextUtils.equals(a.getLanguage(), b.getLanguage()) && TextUtils.equals(a.getCountry(), b.getCountry());
    }

    public static Context wrapContext(Context base) {
        return LocaleWrapper.INSTANCE.wrap(base);
    }
}
