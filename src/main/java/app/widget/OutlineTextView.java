/*
 * Custom view that paints one string as outlined text: the same string is drawn twice at the same
 * point, first with a stroke paint and then with a fill paint on top. Both paints share size, bold
 * typeface and centre alignment so the outline sits around the fill; they differ only in colour
 * and the stroke's style and 1dp width. onMeasure sizes the view to the fill paint's text bounds,
 * and setTextAndColors replaces the text and both colours.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.ColorInt;

import app.extensions.DimenUtils;

public final class OutlineTextView extends View {
    @NotNull
    public final Paint strokePaint = new Paint();
    @NotNull
    public final Paint fillPaint = new Paint();
    @NotNull
    public String text = "";

    public OutlineTextView(@NotNull Context context) {
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public OutlineTextView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Both shorter constructors end here with a defStyleAttr of 0, so the paints are set up once
     * per instance.
     */
    public OutlineTextView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.strokePaint.setColor(-65536);
        this.strokePaint.setTextAlign(Paint.Align.CENTER);
        this.strokePaint.setTextSize(DimenUtils.sp(20.0f));
        this.strokePaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(DimenUtils.dp(1.0f));
        this.fillPaint.setColor(-16711936);
        this.fillPaint.setTextAlign(Paint.Align.CENTER);
        this.fillPaint.setTextSize(DimenUtils.sp(20.0f));
        this.fillPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDraw(@NotNull Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Paint.FontMetrics fontMetrics = this.strokePaint.getFontMetrics();
        float ascent = 0.0f;
        if (fontMetrics != null) {
            ascent = fontMetrics.ascent;
        }
        // ascent is negative, so this puts the top of the tallest glyphs at y 0; an ascent of -18
        // gives a baseline of 18. With no metrics the baseline falls to 0.
        float baseline = -ascent;
        // The outline is drawn first, the fill on top of it.
        canvas.drawText(this.text, ((float) getWidth()) * 0.5f, baseline, this.strokePaint);
        canvas.drawText(this.text, ((float) getWidth()) * 0.5f, baseline, this.fillPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs: width is the measured text width and height is descent minus
        // ascent, both truncated to int, so ascent -19 and descent 5 give a height of 24.
        setMeasuredDimension((int) this.fillPaint.measureText(this.text), (int) (this.fillPaint.descent() - this.fillPaint.ascent()));
    }

    public final void setTextAndColors(@NotNull String text, @ColorInt int strokeColor, @ColorInt int fillColor) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        // Needed because the measured size depends on the text.
        requestLayout();
        this.fillPaint.setColor(fillColor);
        this.strokePaint.setColor(strokeColor);
    }
}
