/*
 * Shows a top banner tip until a stored flag records it was shown. The constructor checks the
 * flag, styles the banner, parks it above the screen and posts a delayed show message to a
 * main-thread handler. handleTipMessage animates the banner in and sets the flag; animateTip(true)
 * then queues a hide, and tapping the banner hides it early. cancelPendingMessages removes both
 * queued messages so neither animation runs afterwards.
 */
package viewer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import ui.BackgroundKt;
import utils.ScreenUtils;

import org.jetbrains.annotations.NotNull;

import me.drarebex.leafnote.databinding.ActivityViewerBinding;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.utils.store.KV;

import kotlin.Unit;

import app.extensions.DimenUtils;
import app.extensions.ViewClickKt;
import app.extensions.ViewPropertiesKt;

/**
 * Controls viewer first-use tip banner visibility using delayed show/hide messages.
 */
public final class ViewerTipController {

    public static final int MSG_HIDE_TIP = 1;
    public static final int MSG_SHOW_TIP = 2;

    /**
     * The banner appears 2 s after construction and hides 5 s after that, about 7 s in total.
     */
    public static final long HIDE_DELAY_MS = 5000L;
    public static final long SHOW_DELAY_MS = 2000L;

    @NotNull
    public static final String DOUBLE_TAP_TIP_KEY = "__is_viewer_double_tap_notification_displayed__";

    @NotNull
    public final ActivityViewerBinding binding;

    @NotNull
    public final Handler handler;

    public ViewerTipController(@NotNull ActivityViewerBinding binding) {
        this.binding = binding;
        // Using the main looper keeps messages and animations on the UI thread.
        this.handler = new Handler(Looper.getMainLooper(), msg -> handleTipMessage(msg));

        // If the flag is already set, no styling, listener or message is set up, and the handler
        // stays idle.
        if (!KV.get().getBoolean(DOUBLE_TAP_TIP_KEY, false)) {
            ThemeStyle theme = ThemeUtils.Companion.getInstance().getTheme();
            binding.gotText.setBackground(BackgroundKt.roundedDrawable(theme.getAccentColor(), DimenUtils.dpToPx(30f)));
            binding.topLayout.setBackgroundColor(theme.getForegroundColor());
            ViewClickKt.setClickListener(binding.topLayout, (View it) -> {
                animateTip(false);
                return Unit.INSTANCE;
            });

            // Start with the tip moved above the top edge, out of sight.
            int statusBarHeight = ScreenUtils.getStatusBarHeight();
            // This offset equals the hidden position used by animateTip(false), so the show
            // animation starts where a hide ends.
            binding.topLayout.setTranslationY(-(DimenUtils.dpToPx(200f) + statusBarHeight));
            handler.sendEmptyMessageDelayed(MSG_SHOW_TIP, SHOW_DELAY_MS);
        }
    }

    private boolean handleTipMessage(@NotNull Message msg) {
        if (msg.what == MSG_HIDE_TIP) {
            animateTip(false);
        } else if (msg.what == MSG_SHOW_TIP) {
            animateTip(true);
            // The flag is set when the banner is shown, not when it is dismissed.
            KV.get().put(DOUBLE_TAP_TIP_KEY, true);
        }
        // Returning true marks every message handled; unknown what values are ignored.
        return true;
    }

    public void cancelPendingMessages() {
        handler.removeMessages(MSG_HIDE_TIP);
        handler.removeMessages(MSG_SHOW_TIP);
    }

    public void animateTip(boolean visible) {
        int statusBarHeight = ScreenUtils.getStatusBarHeight();
        if (visible) {
            binding.topLayout.setVisibility(View.VISIBLE);
            binding.topLayout.animate()
                    .translationY(statusBarHeight)
                    .setInterpolator(new DecelerateInterpolator(2))
                    .start();
            // If the banner is tapped away first, this queued hide still fires later and animates
            // to the same hidden position.
            handler.sendEmptyMessageDelayed(MSG_HIDE_TIP, HIDE_DELAY_MS);
        } else {
            // Visibility is never set back, so the banner stays VISIBLE and is only moved off
            // screen.
            binding.topLayout.animate()
                    .translationY(-(DimenUtils.dpToPx(200f) + statusBarHeight))
                    .setInterpolator(new AccelerateInterpolator(2))
                    .start();
        }
    }
}
