package app.intro;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.annotation.Nullable;

public final class TranslateAnimations {

    /**
     * Creates a bounce animation to start on a given view.
     * @param view The view to animate
     * @param animationDuration Duration of each step of the animation
     * @param updowns Vertical offsets in pixels; one step is animated for each value after the first
     * @return animation set
     */
    @Nullable
    public static AnimationSet createBounceAnimation(
            View view,
            long animationDuration,
            float... updowns) {
        // Returned and started on the view even when fewer than two offsets are given; the set is
        // then empty.
        AnimationSet animations = new AnimationSet(true);
        float previousYDelta = 0;
        for (int i = 1; i < updowns.length; i++) {
            float fromYDelta = i == 1 ? updowns[0] : 0.0f;
            float toYDelta = updowns[i];
            // Each step's end is relative to the previous target, because the set combines its
            // children's translations. For 0, 30, 0, step one goes from 0 to 30 and step two from
            // 0 to -30.
            Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.ABSOLUTE, fromYDelta,
                    Animation.ABSOLUTE, toYDelta - previousYDelta
            );
            animation.setDuration(animationDuration);
            // Steps run back to back: step i starts after (i - 1) durations.
            animation.setStartOffset((i - 1) * animationDuration);
            animations.addAnimation(animation);
            previousYDelta = toYDelta;
        }
        view.startAnimation(animations);
        return animations;
    }
}
