/*
 * Holds three regular expressions compiled once when the class loads: a Markdown image, an HTML
 * img tag and a Markdown link. Only htmlImagePattern can be replaced, through its setter.
 */
package app.lorvara;

import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class MarkdownPatterns {

    @NotNull
    public static final Pattern imagePattern;

    @NotNull
    public static Pattern htmlImagePattern;

    @NotNull
    public static final Pattern linkPattern;

    @NotNull
    public static final Pattern getImagePattern() {
        return imagePattern;
    }

    @NotNull
    public static final Pattern getHtmlImagePattern() {
        return htmlImagePattern;
    }

    public static final void setHtmlImagePattern(@NotNull Pattern pattern) {
        Intrinsics.checkNotNullParameter(pattern, "<set-?>");
        htmlImagePattern = pattern;
    }

    @NotNull
    public static final Pattern getLinkPattern() {
        return linkPattern;
    }

    static {
        // The quantifiers are greedy, so "![a](x.png) and ![b](y.png)" on one line matches as one
        // span. The parentheses need at least two characters, and linkPattern also matches the
        // bracket part of image syntax.
        Pattern pattern = Pattern.compile("!\\[.*]\\(.+.\\)");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        imagePattern = pattern;
        Pattern pattern2 = Pattern.compile("<img.+>");
        Intrinsics.checkNotNullExpressionValue(pattern2, "compile(...)");
        htmlImagePattern = pattern2;
        Pattern pattern3 = Pattern.compile("\\[.*]\\(.+.\\)");
        Intrinsics.checkNotNullExpressionValue(pattern3, "compile(...)");
        linkPattern = pattern3;
    }
}
