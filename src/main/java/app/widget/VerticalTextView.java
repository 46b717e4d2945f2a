/*
 * TextView that, while vertical mode is on, lays its text out in top-to-bottom columns running
 * right to left and draws it itself; otherwise it behaves as the plain AppCompatTextView.
 * onMeasure walks the text by code point, breaks it into columns that fit the available height,
 * and stores each column's width and last character in columnWidths and lineEnds. onDraw then
 * replays the same walk using those arrays. Characters isCjkCodePoint accepts stand upright and
 * others are rotated, so the two methods swap which metric is the advance and which is the column
 * width.
 */
package app.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.Intrinsics;

public final class VerticalTextView extends AppCompatTextView {
    /**
     * One entry per column holding the widest glyph extent across it; sized text length plus one,
     * since there can be no more columns than characters.
     */
    @Nullable
    public float[] columnWidths;
    public int lineCount;
    // Index of the last character of each column, filled in by onMeasure.
    @Nullable
    public int[] lineEnds;
    public boolean verticalMode = true;

    public VerticalTextView(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        init();
    }

    public VerticalTextView(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        init();
    }

    public VerticalTextView(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        init();
    }

    private final void init() {
    }

    @Override
    @TargetApi(16)
    public void onDraw(@NotNull Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (!this.verticalMode) {
            super.onDraw(canvas);
        } else if (this.lineCount != 0) {
            // super.onDraw is not called in this branch, so the paint's colour and drawable state
            // are brought up to date by hand. lineCount is non-zero only after onMeasure has
            // filled columnWidths and lineEnds, which this branch relies on.
            TextPaint paint = getPaint();
            paint.setColor(getCurrentTextColor());
            paint.drawableState = getDrawableState();
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            char[] charArray = getText().toString().toCharArray();
            Intrinsics.checkNotNullExpressionValue(charArray, "this as java.lang.String).toCharArray()");
            canvas.save();
            // Columns run from right to left.
            float width = (((float) getWidth()) - ((float) getPaddingRight())) - this.columnWidths[0];
            float paddingTop = (float) getPaddingTop();
            float columnX = width;
            int currentLines = 0;
            int start = 0;
            while (start < charArray.length) {
                int codePointAt = Character.codePointAt(charArray, start);
                int charCount = Character.charCount(codePointAt);
                // Non-CJK characters are drawn rotated by 90 degrees.
                boolean rotated = !isCjkCodePoint(codePointAt);
                // Each glyph gets its own save and restoreToCount so one rotation never carries
                // into the next glyph.
                int save = canvas.save();
                if (rotated) {
                    canvas.rotate(90.0f, width, paddingTop);
                }
                // Rotated glyphs are shifted by half the gap between the column width and the
                // font's bottom-to-top height, then by descent; upright glyphs put their ascent at
                // the current y.
                float baseline = rotated ? paddingTop - (this.columnWidths[currentLines] - ((float) (fontMetricsInt.bottom - fontMetricsInt.top))) / 2 - ((float) fontMetricsInt.descent) : paddingTop - ((float) fontMetricsInt.ascent);
                canvas.drawText(charArray, start, charCount, width, baseline, paint);
                canvas.restoreToCount(save);
                int next = start + charCount;
                if (next < charArray.length) {
                    // lineEnds holds the start of each column's last code point, so once start
                    // reaches it the next glyph opens a new column, moved left by the new column's
                    // width times the line spacing multiplier plus the extra spacing.
                    if (start + 1 > this.lineEnds[currentLines] && currentLines + 1 < this.columnWidths.length) {
                        currentLines++;
                        columnX -= this.columnWidths[currentLines] * getLineSpacingMultiplier() + getLineSpacingExtra();
                        paddingTop = (float) getPaddingTop();
                        width = columnX;
                    } else {
                        // Within a column the step matches onMeasure: measured width for rotated
                        // glyphs, font height for upright ones.
                        paddingTop += rotated ? paint.measureText(charArray, start, charCount) : fontMetricsInt.descent - fontMetricsInt.ascent;
                    }
                }
                start = next;
            }
            canvas.restore();
        }
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    @TargetApi(16)
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableHeight;
        // The superclass result stands in horizontal mode and is replaced below in vertical mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.verticalMode) {
            int mode = View.MeasureSpec.getMode(widthMeasureSpec);
            int mode2 = View.MeasureSpec.getMode(heightMeasureSpec);
            int size = View.MeasureSpec.getSize(widthMeasureSpec);
            int size2 = View.MeasureSpec.getSize(heightMeasureSpec);
            float totalWidth = ((float) getPaddingLeft()) + ((float) getPaddingRight());
            float totalHeight = ((float) getPaddingTop()) + ((float) getPaddingBottom());
            char[] charArray = getText().toString().toCharArray();
            Intrinsics.checkNotNullExpressionValue(charArray, "this as java.lang.String).toCharArray()");
            TextPaint paint = getPaint();
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // Mode 0 is UNSPECIFIED, so the height is treated as unbounded and the text stays in
            // one column.
            if (mode2 == 0) {
                availableHeight = Integer.MAX_VALUE;
            } else {
                availableHeight = size2;
            }
            int maxY = availableHeight - getPaddingBottom();
            float y = (float) getPaddingTop();
            this.lineCount = 0;
            this.columnWidths = new float[(charArray.length + 1)];
            this.lineEnds = new int[(charArray.length + 1)];
            float maxReachedY = y;
            int index = 0;
            int column = 0;
            int charCount = 1;
            while (index < charArray.length) {
                int codePointAt = Character.codePointAt(charArray, index);
                charCount = Character.charCount(codePointAt);
                float glyphWidth;
                float advance;
                // A rotated glyph is as wide as the font's height and advances by its measured
                // width; an upright one is the reverse.
                if (!isCjkCodePoint(codePointAt)) {
                    glyphWidth = ((float) fontMetricsInt.descent) - ((float) fontMetricsInt.ascent);
                    advance = paint.measureText(charArray, index, charCount);
                } else {
                    glyphWidth = paint.measureText(charArray, index, charCount);
                    advance = ((float) fontMetricsInt.descent) - ((float) fontMetricsInt.ascent);
                }
                float nextY = y + advance;
                // index > 0 keeps the first character in the first column even when it alone
                // overflows, so every column gets at least one character.
                if (nextY > ((float) maxY) && index > 0) {
                    // The character does not fit any more: start a new column.
                    if (maxReachedY < y) {
                        maxReachedY = y;
                    }
                    int[] iArr = this.lineEnds;
                    if (iArr != null) {
                        // Records the start of the previous code point as the old column's end.
                        // With no padding, AT_MOST specs of 100 by 100 and five upright characters
                        // 40 high and 30 wide, the third and fifth wrap, giving lineEnds 1, 3 and
                        // 4, three columns and a size of 90 by 80.
                        iArr[column] = index - Character.charCount(Character.codePointBefore(charArray, index));
                    }
                    totalWidth += this.columnWidths[column];
                    column++;
                    y = ((float) getPaddingTop()) + advance;
                } else {
                    y = nextY;
                    if (maxReachedY < nextY) {
                        maxReachedY = y;
                    }
                }
                float[] fArr = this.columnWidths;
                if (fArr[column] < glyphWidth) {
                    fArr[column] = glyphWidth;
                }
                index += charCount;
                if (index >= charArray.length) {
                    totalWidth += this.columnWidths[column];
                    totalHeight = ((float) getPaddingBottom()) + maxReachedY;
                }
            }
            if (charArray.length != 0) {
                this.lineCount = column + 1;
                int[] iArr2 = this.lineEnds;
                Intrinsics.checkNotNull(iArr2);
                // The final column ends at the start of the last code point; charCount still holds
                // that code point's length.
                iArr2[column] = charArray.length - charCount;
            }
            int columns = this.lineCount;
            if (columns > 1) {
                int lastColumn = columns - 1;
                for (int i = 0; i < lastColumn; i++) {
                    // Adds the spacing between each pair of columns; each column's own width is
                    // already counted, hence multiplier minus one. A multiplier of 1.5 on 30-wide
                    // columns adds 15 per gap.
                    totalWidth += this.columnWidths[i] * (((float) getLineSpacingMultiplier()) - 1.0f) + ((float) getLineSpacingExtra());
                }
            }
            // Height follows the spec: AT_MOST caps it at the given size, EXACTLY uses the size,
            // UNSPECIFIED keeps the computed value; width is resolved the same way below.
            if (mode2 != Integer.MIN_VALUE) {
                if (mode2 == 1073741824) {
                    totalHeight = (float) size2;
                }
            } else {
                totalHeight = RangesKt.coerceAtMost(totalHeight, (float) size2);
            }
            if (mode != Integer.MIN_VALUE) {
                if (mode == 1073741824) {
                    totalWidth = (float) size;
                }
            } else {
                totalWidth = RangesKt.coerceAtMost(totalWidth, (float) size);
            }
            setMeasuredDimension((int) totalWidth, (int) totalHeight);
        }
    }

    public final void setVerticalMode(boolean verticalMode) {
        this.verticalMode = verticalMode;
        // Layout is redone because onMeasure only replaces the measured size while vertical mode
        // is on.
        requestLayout();
    }

    // Characters from these blocks are drawn upright.
    public final boolean isCjkCodePoint(int codePoint) {
        // Code points outside these ten blocks, other CJK extensions among them, return false and
        // are laid out rotated.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(codePoint);
        if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || block == Character.UnicodeBlock.HANGUL_SYLLABLES || block == Character.UnicodeBlock.HANGUL_JAMO || block == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO || block == Character.UnicodeBlock.HIRAGANA || block == Character.UnicodeBlock.KATAKANA || block == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS) {
            return true;
        }
        return false;
    }

    public final boolean isVerticalMode() {
        return this.verticalMode;
    }
}
