/*
 * Collects text, colours, radius, text size and padding in a chained builder. build() copies them
 * into a TextDrawable, which measures its size once in its constructor. Later changes to the
 * builder do not reach a drawable already built.
 */
package avatar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;

/**
 * Draws a short text (a version name, initials) on a rounded, filled background as a Drawable
 * sized to the text plus its padding; used as a badge in text spans.
 */
public final class TextAvatarBuilder {

    /**
     * Defaults: empty text, white on grey, 24 px text, square corners (radius 0) and no padding.
     */
    private String text = "";
    private int backgroundColor = Color.GRAY;
    private int textColor = Color.WHITE;
    private float radius;
    private float textSize = 24f;
    private int padding;

    /** Hands out new builders. */
    public static final class Factory {
        /**
         * One shared instance; each getBuilder call returns a fresh builder, so builders are not
         * shared.
         */
        public static final Factory INSTANCE = new Factory();

        private Factory() {
        }

        @NotNull
        public TextAvatarBuilder getBuilder() {
            return new TextAvatarBuilder();
        }
    }

    public TextAvatarBuilder load(String text) {
        // A null text becomes empty, so measuring and drawing always get a string; an empty text
        // yields a badge of padding only.
        this.text = text == null ? "" : text;
        return this;
    }

    public TextAvatarBuilder setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public TextAvatarBuilder setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    /** Corner radius in px. */
    public TextAvatarBuilder setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    /** Text size in px. */
    public TextAvatarBuilder setTextSize(float size) {
        this.textSize = size;
        return this;
    }

    /** Space in px around the text on every side. */
    public TextAvatarBuilder setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /** The drawable, its bounds already set to its intrinsic size. */
    @NotNull
    public Drawable build() {
        // Passes the current values in, so reusing this builder afterwards does not change the
        // drawable returned here.
        TextDrawable drawable = new TextDrawable(text, backgroundColor, textColor, radius, textSize, padding);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    private static final class TextDrawable extends Drawable {
        private final String text;
        private final float radius;
        private final int padding;
        private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int width;
        private final int height;

        TextDrawable(String text, int backgroundColor, int textColor, float radius, float textSize, int padding) {
            this.text = text;
            this.radius = radius;
            this.padding = padding;
            background.setColor(backgroundColor);
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Width is the text's advance rounded up plus padding on both sides: 30.2 px of text
            // with padding 4 gives 31 + 8 = 39.
            width = (int) Math.ceil(textPaint.measureText(text)) + padding * 2;
            // Height spans ascent (negative) to descent: ascent -22.3 and descent 5.9 give 28.2,
            // rounded up to 29, plus 8 = 37 with padding 4.
            height = (int) Math.ceil(metrics.descent - metrics.ascent) + padding * 2;
        }

        @Override
        public void draw(@NotNull Canvas canvas) {
            Rect b = getBounds();
            // Drawn to the current bounds, not the intrinsic size: wider bounds stretch the
            // background while the text keeps its size.
            canvas.drawRoundRect(new RectF(b), radius, radius, background);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Centres the glyph box vertically. With centre 18.5, ascent -22.3 and descent 5.9,
            // the baseline is 18.5 + 8.2 = 26.7.
            float baseline = b.exactCenterY() - (metrics.ascent + metrics.descent) / 2f;
            // The paint's CENTER alignment makes the x coordinate the text's horizontal middle.
            canvas.drawText(text, b.exactCenterX(), baseline, textPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void setAlpha(int alpha) {
            // One alpha is applied to both paints, replacing the alpha carried by the colours set
            // in the constructor.
            background.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            background.setColorFilter(colorFilter);
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported translucent because the rounded corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
