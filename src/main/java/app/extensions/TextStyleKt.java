/*
 * Wraps a text, with null taken as empty, in one foreground colour span over its whole length.
 */
package app.extensions;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Text drawn in one colour. */
public final class TextStyleKt {

    private TextStyleKt() {
    }

    public static CharSequence styled(CharSequence text, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // With exclusive-exclusive, text inserted later at either end does not take the colour.
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
