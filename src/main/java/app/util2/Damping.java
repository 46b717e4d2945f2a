/*
 * Static float helpers: progressOf converts an int through DimenUtils.toFloat, and approach moves
 * a value toward a target by a fraction of the gap between them.
 */
package app.util2;

import app.extensions.DimenUtils;

import kotlin.ranges.RangesKt;

public final class Damping {

    public static final float progressOf(int value) {
        return DimenUtils.toFloat(value);
    }

    // Moves current one damped step toward target once their ratio exceeds the threshold.
    public static final float approach(float current, float target, float ratio, float divisor) {
        // A zero divisor leaves current unchanged instead of dividing by zero.
        if (divisor == 0.0f) {
            return current;
        }
        // Max minus min is the absolute gap. Example: current 10, target 30, ratio 2, divisor 4
        // gives 30/10 = 3 > 2, so current becomes 10 + 20/4 = 15.
        if (target > current && target / current > ratio) {
            current += (RangesKt.coerceAtLeast(current, target) - RangesKt.coerceAtMost(current, target)) / divisor;
        } else if (current > target && current / target > ratio) {
            current -= (RangesKt.coerceAtLeast(current, target) - RangesKt.coerceAtMost(current, target)) / divisor;
        }
        // When the ratio is at or below the threshold, or the values are equal, current comes back
        // as is.
        return current;
    }
}
