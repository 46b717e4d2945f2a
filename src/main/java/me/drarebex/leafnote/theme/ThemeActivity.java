/*
 * Abstract base activity that settles on a ThemeStyle before the view is created, applies it to
 * the window, menu and top background, and recreates itself when the chosen theme or the app
 * language changes. onCreate must assign themeStyle before any getter runs, because every getter
 * throws an uninitialized-property exception while it is null. A theme id passed in the intent
 * overrides the shared theme and stops onResume from recreating on theme changes.
 * attachBaseContext wraps the context with the app locale, and onResume compares the locale
 * captured at construction with the current one. Permission requests and activity results are
 * forwarded to an ActivityAuthLauncher created at the end of onCreate.
 */
package me.drarebex.leafnote.theme;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import locale.LocaleUtils;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.Shield;
import me.drarebex.leafnote.manager.impl.AppManager;
import me.drarebex.utils.device.DeviceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.social.ActivityAuthLauncher;
import app.social.ContextProvider;
import app.social.PermissionRequester;

import app.extensions.ResourceUtils;

import app.tracking.TrackedScreenActivity;

import ui.BackgroundKt;
import utils.ScreenUtils;

import base.BaseViewModel;

public abstract class ThemeActivity<VM extends BaseViewModel, T extends ViewBinding> extends TrackedScreenActivity<VM, T> implements ContextProvider, PermissionRequester {

    /**
     * Intent extra key holding an int theme id. Its mere presence sets forceTheme in onCreate.
     */
    @NotNull public static final String EXTRA_FORCE_THEME_ID = "__force_to_use_theme_id";
    @NotNull public static final ThemeActivity.Companion Companion = new ThemeActivity.Companion((DefaultConstructorMarker)null);
    /**
     * Null until onCreate assigns it. Each getter below throws through Intrinsics if it is read
     * earlier.
     */
    public ThemeStyle themeStyle;
    /**
     * Set when the intent forced a theme. onResume then skips the theme comparison but still
     * checks the language.
     */
    public boolean forceTheme;
    public int lastThemeId;
    /**
     * Language captured when the activity object is built, and compared with the current app
     * language in onResume.
     */
    @NotNull public Locale appLocale;
    @NotNull public final FragmentManager supportFm;
    /**
     * Created at the end of onCreate. While it is null, requestPermission and onActivityResult
     * skip it.
     */
    @Nullable public ActivityAuthLauncher activityHelper;
    @Nullable public Context baseContext;

    public ThemeActivity() {
        // The constructor runs before attachBaseContext, so this records the app language as it is
        // when the instance is created.
        Locale locale = LocaleUtils.getAppLanguage();
        Intrinsics.checkNotNullExpressionValue(locale, "getAppLanguage(...)");
        this.appLocale = locale;
        FragmentManager manager = this.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(manager, "getSupportFragmentManager(...)");
        this.supportFm = manager;
    }

    @NotNull
    public final FragmentManager getSupportFm() {
        return this.supportFm;
    }

    /**
     * Uses the same uninitialized check as every theme getter here, so it is valid only from
     * onCreate onward.
     */
    @NotNull
    public final ThemeStyle getThemeStyle() {
        ThemeStyle themeStyle = this.themeStyle;
        if(themeStyle==null){
            Intrinsics.throwUninitializedPropertyAccessException("themeStyle");
            themeStyle=null;
        }
        return themeStyle;
    }

    @ColorInt
    public final int getPrimaryColor() {
        ThemeStyle themeStyle = this.themeStyle;
        if (themeStyle==null) {
            Intrinsics.throwUninitializedPropertyAccessException("themeStyle");
            themeStyle = null;
        }
        return themeStyle.getPrimaryColor();
    }

    @ColorInt
    public final int getAccentColor() {
        ThemeStyle themeStyle =  this.themeStyle;
        if(themeStyle==null){
            Intrinsics.throwUninitializedPropertyAccessException("themeStyle");
            themeStyle = null;
        }
        return themeStyle.getAccentColor();
    }

    public final boolean isDarkTheme() {
        ThemeStyle themeStyle = this.themeStyle;
        if(themeStyle==null) {
            Intrinsics.throwUninitializedPropertyAccessException("themeStyle");
            themeStyle = null;
        }
        return themeStyle.isDarkTheme();
    }

    @ColorInt
    public final int getTextColorSecondary() {
        ThemeStyle themeStyle=this.themeStyle;
        if(themeStyle==null) {
            Intrinsics.throwUninitializedPropertyAccessException("themeStyle");
            themeStyle = null;
        }
        return themeStyle.getTextColorSecondary();
    }

    @ColorInt
    public final int getImageTintColor() {
        ThemeStyle themeStyle=this.themeStyle;
        if(themeStyle==null) {
            Intrinsics.throwUninitializedPropertyAccessException("themeStyle");
            themeStyle = null;
        }
        return themeStyle.getImageTintColor();
    }

    /**
     * Window.setStatusBarColor needs API 21, which the annotation declares, so callers must run on
     * API 21 or higher.
     */
    @TargetApi(21)
    public final void setStatusColor(@ColorInt int color) {
        this.getWindow().setStatusBarColor(color);
    }

    public final void setActionBarIcon(@DrawableRes int iconId) {
        ActionBar actionBar=this.getSupportActionBar();
        if (actionBar != null) {
            Drawable icon=ResourceUtils.getDrawable(iconId);
            ThemeStyle themeStyle=this.themeStyle;
            if(themeStyle==null) {
                Intrinsics.throwUninitializedPropertyAccessException("themeStyle");
                themeStyle = null;
            }
            // The home-as-up icon is tinted with the theme's primary text colour.
            actionBar.setHomeAsUpIndicator(BackgroundKt.tintDrawable(icon, themeStyle.getTextColorPrimary()));
        }

    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // All theme work comes before super.onCreate, and setupTopBackground comes after it. Its
        // findViewById calls need the content view, and when top_background is not found it
        // changes nothing.
        this.themeStyle= ThemeUtils.Companion.getInstance().getTheme();
        if (this.getIntent().hasExtra("__force_to_use_theme_id")) {
            this.forceTheme = true;
            Intent intent=this.getIntent();
            ThemeStyle themeStyle=this.themeStyle;
            if(themeStyle==null) {
                Intrinsics.throwUninitializedPropertyAccessException("themeStyle");
                themeStyle = null;
            }
            // If the extra is present but not an int, the current theme's id is used as the
            // fallback, yet forceTheme stays true.
            ThemeStyle tmpTheme = ThemeStyle.Companion.fromId(intent.getIntExtra("__force_to_use_theme_id", themeStyle.getId()));
            this.themeStyle = tmpTheme;
        }

        // When a subclass returns false here, none of the theme, status-bar colour or light-icon
        // settings are applied.
        if (this.isThemeEnabled()) {
            Shield.applyAppTheme(this, this.themeStyle);
            me.drarebex.leafnote.theme.ThemeUtils.Companion.applyActivityTheme(this);
            ScreenUtils.setStatusBarColor(this, ResourceUtils.getAttrColor(this, R.attr.themeStatusBarColor));
            // The status-bar icons are switched to the light-background style exactly when the
            // theme is not dark.
            ScreenUtils.setLightStatusBar(this.getWindow(), !this.isDarkTheme());
        }

        // Hook for subclasses, called after theming and before super.onCreate.
        this.onPreCreate();
        super.onCreate(savedInstanceState);
        this.setupTopBackground();
        this.activityHelper = new ActivityAuthLauncher(this);
    }

    public void onPreCreate() {
    }

    /**
     * Subclasses return false to opt out of theming in onCreate and of theme-change recreation in
     * onResume. The language check still runs either way.
     */
    public boolean isThemeEnabled() {
        return true;
    }

    /**
     * Override to return false to leave menu icons untinted in onPrepareOptionsMenu.
     */
    public boolean isMenuThemeEnabled() {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(@NotNull Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        if (this.isMenuThemeEnabled()) {
            me.drarebex.leafnote.theme.ThemeUtils.Companion.applyMenuTheme(menu);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        boolean recreate=false;
        super.onResume();
        // The comparison uses object reference, so a theme change is detected only when ThemeUtils
        // hands out a different object. setTheme re-reads the theme from Shield after each
        // successful change.
        if (this.isThemeEnabled() && !this.forceTheme) {
            ThemeStyle chosenTheme = ThemeUtils.Companion.getInstance().getTheme();
            ThemeStyle themeStyle = this.themeStyle;
            if (themeStyle==null) {
                Intrinsics.throwUninitializedPropertyAccessException("themeStyle");
                themeStyle = null;
            }
            recreate=chosenTheme!= themeStyle;
        }
        Locale curLocale=LocaleUtils.getAppLanguage();
        // A language change alone also recreates the activity. The new instance captures the new
        // locale in its constructor, so the next onResume sees no difference.
        boolean changeLang=!LocaleUtils.isSameLanguage(this.appLocale,curLocale);
        if(recreate||changeLang) {
            recreate();
        }
    }

    @Override
    public void attachBaseContext(@Nullable Context newBase) {
        // The unwrapped context is kept for getContext2. Only the super call receives the
        // locale-wrapped one.
        this.baseContext = newBase;
        super.attachBaseContext(LocaleUtils.wrapContext(newBase));
    }

    /**
     * Returns the context received before locale wrapping. It stays null until attachBaseContext
     * has run.
     */
    @Override
    @Nullable
    public Context getContext2() {
        return this.baseContext;
    }

    @Override
    public void requestPermission(@NotNull Callback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        ActivityAuthLauncher launcher = this.activityHelper;
        if (launcher != null) {
            // If the launcher does not exist yet, the callback is never invoked.
            launcher.authenticate(callback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result is passed on to the launcher, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);
        ActivityAuthLauncher launcher = this.activityHelper;
        if (launcher != null) {
            launcher.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sizes the container from the screen width and loads the theme's top background. Tablets get
     * half the screen width in landscape and two thirds in portrait. Phones get half in landscape
     * and otherwise keep the container's own layout width. For example, with a 1200 px screen a
     * portrait tablet gets 800 and any landscape device gets 600.
     */
    public final void setupTopBackground() {
        ImageView topView = this.findViewById(R.id.top_background);
        if(this.themeStyle==null){
            Intrinsics.throwUninitializedPropertyAccessException("themeStyle");
        }
        // A theme without a top background has any image in the view cleared, so none is shown.
        if(this.themeStyle.getTopBackground()!=null&&topView!=null) {
            int screenWidth=ScreenUtils.getScreenWidth();
            // The container must exist whenever top_background is present in the layout, since its
            // layout params are read unconditionally.
            FrameLayout testFrame=this.findViewById(R.id.top_background_container);
            ViewGroup.LayoutParams params=testFrame.getLayoutParams();
            if(DeviceUtils.isTablet(this.getAppContextForLayout())) {
                if(AppManager.INSTANCE.isLandscape()) {
                    params.width=screenWidth/2;
                }else{
                    params.width=2*screenWidth/3;
                }
            }else{
                if(AppManager.INSTANCE.isLandscape()) {
                    params.width=screenWidth/2;
                }
            }
            testFrame.setLayoutParams(params);
            Glide.with(this.getAppContextForLayout()).load(this.themeStyle.getTopBackground()).into(topView);
        } else if(topView!=null){
            topView.setImageDrawable((Drawable)null);
        }
    }

    /**
     * Empty holder exposed as the static Companion field. It carries no state.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
