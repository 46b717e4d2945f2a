/*
 * Opens the about screen by hosting AboutFragment inside a generic container activity, passing the
 * strategy class, the current theme style and an immersive flag as extras, then applies a
 * transition on the calling activity.
 */
package app.drarerio;

import android.app.Activity;

import about.AboutFragment;

import app.extensions.ActivityExtensionsKt;

import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.vmlib.comn.ContainerActivity;

import org.jetbrains.annotations.NotNull;

import app.feedback.AboutFragmentStrategy;

/**
 * Launch the about page.
 */
public final class AboutLauncher {

    public static final void openAboutPage(@NotNull Activity activity) {
        ContainerActivity.with(AboutFragment.class)
                .putSerializable("__arg_about_strategy__", AboutFragmentStrategy.class)
                .putInt("__extra_key_theme_id", ThemeUtils.Companion.getInstance().getTheme().getStyle())
                .putSerializable("__extra_key_immersive__", true)
                .putInt("__extra_key_activity_direction", 5)
                .start(activity);
        // Runs right after start() so the transition goes with this launch.
        ActivityExtensionsKt.applyTransition(activity, 4);
    }
}
