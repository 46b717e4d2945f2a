/*
 * Holds the app-wide current ThemeStyle in one shared instance and notifies registered listeners
 * when it changes. The theme is loaded lazily from Shield on the first getTheme call and reloaded
 * after each successful setTheme, so later reads see the stored value. The Companion holds
 * stateless helpers that apply the current theme to the status bar, menu icons and Material
 * buttons. ThemeActivity calls these helpers from onCreate and onPrepareOptionsMenu.
 */
package me.drarebex.leafnote.theme;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.annotation.ColorInt;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.Shield;
import me.drarebex.utils.app.AppUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.extensions.ResourceUtils;

import ui.BackgroundKt;

public final class ThemeUtils {

    @NotNull public static final ThemeUtils.Companion Companion = new ThemeUtils.Companion((DefaultConstructorMarker)null);
    @NotNull public static final ThemeUtils instance = new ThemeUtils();
    /**
     * Cached theme. It is null until the first getTheme or successful setTheme.
     */
    @Nullable public ThemeStyle appTheme;

    @NotNull
    public static ThemeUtils getInstance() {
        return instance;
    }
    /**
     * Keeps registration order. addListener refuses duplicates using equals.
     */
    @NotNull public final List<ThemeUtils.ThemeListener> listeners = new ArrayList<>();

    @NotNull
    public final ThemeStyle getTheme() {
        if (this.appTheme == null) {
            // If Shield returns null, checkNotNull throws and appTheme stays null, so the next
            // call asks Shield again.
            this.appTheme = Shield.getAppTheme(20);
        }

        ThemeStyle theme = this.appTheme;
        Intrinsics.checkNotNull(theme);
        return theme;
    }

    public final void addListener(@NotNull ThemeUtils.ThemeListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }

    }

    public final void setTheme(@NotNull ThemeStyle themeStyle) {
        Intrinsics.checkNotNullParameter(themeStyle, "themeStyle");
        // Listeners are told only when Shield reports that the change was stored. They receive the
        // argument itself, while appTheme is re-read from Shield and may be a different object.
        if (Shield.setAppTheme(themeStyle)) {
            this.appTheme = Shield.getAppTheme(20);
            Iterator<ThemeListener> iterator = this.listeners.iterator();
            // If a listener removes itself during its callback, the iterator throws
            // ConcurrentModificationException on the next step.
            while (iterator.hasNext()) {
                ThemeUtils.ThemeListener listener = iterator.next();
                listener.onThemeChanged(themeStyle);
            }
        }

    }

    public final void removeListener(@NotNull ThemeUtils.ThemeListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.remove(listener);
    }

    public static final class Companion {
        public Companion() {
        }

        @TargetApi(21)
        public final void setStatusBarColor(@NotNull Activity activity, @ColorInt int color) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            // Below Lollipop the call does nothing.
            if (AppUtils.isLollipop()) {
                activity.getWindow().setStatusBarColor(color);
            }

        }

        public final void applyActivityTheme(@NotNull me.drarebex.leafnote.theme.ThemeActivity<?, ?> activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            // From Marshmallow on, only the status-bar icons switch to dark for light themes. On
            // Lollipop, where icon colour cannot change, light themes get the
            // light_theme_status_bar colour instead. Dark themes on Lollipop and anything older
            // are left untouched.
            if (AppUtils.isMarshmallow()) {
                Window window = activity.getWindow();
                Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
                setLightStatusBar(window, !activity.getThemeStyle().isDarkTheme());
            } else if (AppUtils.isLollipop() && !activity.getThemeStyle().isDarkTheme()) {
                setStatusBarColor((Activity)activity, ResourceUtils.getColor(R.color.light_theme_status_bar));
            }

        }

        @TargetApi(23)
        public final void setLightStatusBar(Window window, boolean isLight) {
            if (AppUtils.isMarshmallow()) {
                View decorView = window.getDecorView();
                Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                int oldInt = decorView.getSystemUiVisibility();
                // 8192 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and -8193 its complement, so only
                // that bit changes. For example, 0x0100 becomes 0x2100 when isLight is true and
                // stays 0x0100 otherwise.
                int newInt = isLight ? oldInt | 8192 : oldInt & -8193;
                if (isLight) {
                    // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the window
                    // needs to draw the light-icon status bar. The flag is added here and is not
                    // cleared when switching back to a dark theme.
                    window.addFlags(Integer.MIN_VALUE);
                }

                decorView.setSystemUiVisibility(newInt);
            }

        }

        public final void applyMenuTheme(@NotNull Menu menu) {
            Intrinsics.checkNotNullParameter(menu, "menu");
            ThemeStyle theme = this.getInstance().getTheme();
            int i = 0;
            // size is read once before the loop. Items without an icon are skipped.
            for (int size = menu.size(); i < size; ++i) {
                MenuItem item = menu.getItem(i);
                Drawable icon = item.getIcon();
                if (icon != null) {
                    item.setIcon(BackgroundKt.tintDrawable(icon, theme.getImageTintColor()));
                }
            }

        }

        /**
         * Only dark themes are touched. The text goes white, since -1 is 0xFFFFFFFF, and the
         * background tint follows the enabled state at call time, so the method must be called
         * again after setEnabled changes.
         */
        public final void applyButtonTheme(@NotNull MaterialButton button) {
            Intrinsics.checkNotNullParameter(button, "button");
            ThemeStyle theme = this.getInstance().getTheme();
            if (theme.isDarkTheme()) {
                button.setTextColor(-1);
                if (button.isEnabled()) {
                    button.setBackgroundTintList(ColorStateList.valueOf(theme.getAccentColor()));
                } else {
                    button.setBackgroundTintList(ColorStateList.valueOf(theme.getTextColorSecondary()));
                }
            }

        }

        @NotNull
        public final ThemeUtils getInstance() {
            return ThemeUtils.instance;
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * onThemeChanged is called synchronously from setTheme on the caller's thread, once per
     * registered listener.
     */
    public interface ThemeListener {
        void onThemeChanged(@NotNull ThemeStyle themeStyle);
    }


    /** Tints the menu's icons with the current theme (the Companion's, for Kotlin callers). */
    public static void applyMenuTheme(@NotNull Menu menu) {
        Companion.applyMenuTheme(menu);
    }
}
