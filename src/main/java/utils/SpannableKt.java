/*
 * applyBold wraps the text in a SpannableString and puts one bold StyleSpan over it, from 0 to its
 * length.
 */
package utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

/** Span helpers for dialog texts. */
public final class SpannableKt {
    private SpannableKt() {
    }

    /** The whole text in bold. */
    public static CharSequence applyBold(CharSequence text) {
        SpannableString spannable = new SpannableString(text);
        // Exclusive at both ends, so text inserted later at either edge is not bold.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
