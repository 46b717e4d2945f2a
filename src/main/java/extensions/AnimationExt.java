package extensions;

import android.view.View;

/** Alpha fades for views. */
public final class AnimationExt {
    private AnimationExt() {
    }

    /** Shows the view and fades it in over duration ms; endAction (may be null) runs at the end. */
    public static void fadeIn(View view, long duration, Runnable endAction, boolean fromTransparent) {
        if (fromTransparent) view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().cancel();
        view.animate().alpha(1f).setDuration(duration).withEndAction(() -> {
            if (endAction != null) endAction.run();
        }).start();
    }

    /** Fades the view out over duration ms, then hides it (GONE when gone, else INVISIBLE); endAction (may be null) runs at the end. */
    public static void fadeOut(View view, long duration, Runnable endAction, boolean gone) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(duration).withEndAction(() -> {
            view.setVisibility(gone ? View.GONE : View.INVISIBLE);
            if (endAction != null) endAction.run();
        }).start();
    }
}
