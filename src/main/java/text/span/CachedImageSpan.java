/*
 * An image span that draws its drawable centred vertically on the text line. It holds the drawable
 * only through a weak reference and fetches it again from the span if that reference has been
 * cleared.
 */
package text.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import annotations.NotNull;
import annotations.Nullable;

import java.lang.ref.WeakReference;

public final class CachedImageSpan extends ImageSpan {

    /**
     * Weak, so this cache does not keep the drawable alive. A null or cleared reference is
     * refilled by getCachedDrawable.
     */
    public @Nullable WeakReference<Drawable> drawableRef;

    public CachedImageSpan(@NotNull Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(@NotNull Canvas canvas, @NotNull CharSequence text, int start, int end, float x, int top, int y, int bottom, @NotNull Paint paint) {
        Drawable drawable = getCachedDrawable();

        // Nothing is drawn when no drawable can be obtained.
        if (drawable == null) {
            return;
        }

        canvas.save();
        // Moves the origin so the drawable's half height is centred on the midpoint of ascent and
        // descent around baseline y. For example, y=100, ascent=-20, descent=5 gives
        // (5+200-20)/2=92, and a bounds bottom of 30 subtracts 15, so the top lands at 77.
        canvas.translate(x, (float) ((paint.getFontMetricsInt().descent + y + y + paint.getFontMetricsInt().ascent) / 2 - drawable.getBounds().bottom / 2));

        drawable.draw(canvas);
        canvas.restore();
    }

    public final Drawable getCachedDrawable() {
        // Reuses the weakly held drawable if it still exists, and otherwise asks the span for it
        // again and stores a new weak reference.
        Drawable drawable = drawableRef != null ? drawableRef.get() : null;
        if (drawable == null) {
            drawable = getDrawable();
            drawableRef = new WeakReference<>(drawable);
        }
        return drawable;
    }
}
