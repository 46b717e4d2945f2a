/*
 * Image span, created from a context and an int or from a drawable, that draws its drawable
 * centred vertically on the line. It asks the span for the drawable on every draw and keeps no
 * cache.
 */
package text.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(final Context context, final int i) {
        super(context, i);
    }
    public CenteredImageSpan(final Drawable d) {
        super(d);
    }
    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, final Paint paint) {
        final Drawable d = this.getDrawable();
        canvas.save();
        // Integer halves of (descent + 2y + ascent) and of the bounds bottom are subtracted. For
        // example, y=50, ascent=-10, descent=3 gives 46, and a bounds bottom of 20 gives a top of
        // 36.
        canvas.translate(x, (float)((paint.getFontMetricsInt().descent + y + y + paint.getFontMetricsInt().ascent) / 2 - d.getBounds().bottom / 2));
        d.draw(canvas);
        canvas.restore();
    }
}
