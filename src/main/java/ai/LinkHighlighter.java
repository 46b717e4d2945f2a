package ai;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import logging.LogUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LinkHighlighter {

    @NotNull
    public static final LinkHighlighter INSTANCE = new LinkHighlighter();

    @JvmStatic
    @NotNull
    public static final CharSequence linkify(@Nullable String text) {
        // Only null is short-circuited. An empty string still goes through both passes, which find
        // nothing and return the empty builder.
        if (text == null) {
            return "";
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        try {
            INSTANCE.applyLinkSpans(text, spannableStringBuilder, "http://");
            INSTANCE.applyLinkSpans(text, spannableStringBuilder, "https://");
        } catch (Exception e) {
            LogUtils.logError(e);
        }
        return spannableStringBuilder;
    }

    // Each link runs from its protocol up to the next whitespace or the end of the text.
    public final void applyLinkSpans(String text, SpannableStringBuilder sb, String protocol) {
        int length = text.length();
        int iIndexOf$default = StringsKt.indexOf(text, protocol, 0, false);
        while (true) {
            int i = iIndexOf$default;
            if (i < 0 || i >= length) {
                return;
            }
            int i2 = i;
            while (true) {
                if (i2 < length) {
                    if (!CharsKt.isWhitespace(text.charAt(i2)) && i2 != length - 1) {
                        i2++;
                    } else {
                        String strSubstring = text.substring(i, i2 == length - 1 ? length : i2);
                        Intrinsics.checkNotNullExpressionValue(strSubstring, "substring(...)");
                        sb.setSpan(new LinkClickSpan(strSubstring), i, i2 == length - 1 ? length : i2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    }
                } else {
                    break;
                }
            }
            // Resuming at i2 - 1 stays past the start just handled, because i2 is at least six
            // characters beyond it, so the loop always advances.
            iIndexOf$default = StringsKt.indexOf(text, protocol, i2 - 1, false);
        }
    }
}
