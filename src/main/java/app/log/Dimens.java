/*
 * Converts dp and sp lengths to whole pixels with the context's display metrics, through a shared
 * singleton instance.
 */
package app.log;

import android.content.Context;
import android.content.res.Resources;

import org.jetbrains.annotations.NotNull;

public final class Dimens {
    public static final Dimens instance = new Dimens();

    public final int dpToPx(@NotNull Context context, float dp) {
        Resources res = context.getResources();
        float density = res.getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for non-negative input: 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    public final int spToPx(@NotNull Context context, float sp) {
        Resources res = context.getResources();
        float density = res.getDisplayMetrics().scaledDensity;
        return (int) (sp * density + 0.5f);
    }

}
