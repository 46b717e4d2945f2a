/*
 * Lays out its children as a LinearLayout in a square sized from the width measure spec. The
 * height the parent offers is used only for a temporary size.
 */
package app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.jetbrains.annotations.NotNull;

public final class SquareLinearLayout extends LinearLayout {
    // Measures as a square whose side is the available width
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Records the default sizes first so that getMeasuredWidth returns the width spec's size;
        // an UNSPECIFIED width spec gives 0, and so a 0 by 0 square.
        setMeasuredDimension(LinearLayout.getDefaultSize(0, widthMeasureSpec), LinearLayout.getDefaultSize(0, heightMeasureSpec));
        // Both axes get an EXACTLY spec of that width, and super then measures the children and
        // sets the final size; e.g. AT_MOST 300 becomes 300 by 300.
        super.onMeasure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY));
    }

    public SquareLinearLayout(@NotNull Context context, @NotNull AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SquareLinearLayout(@NotNull Context context, @NotNull AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public SquareLinearLayout(@NotNull Context context) {
        super(context);
    }
}
