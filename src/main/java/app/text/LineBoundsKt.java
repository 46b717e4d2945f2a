package app.text;

import annotations.NotNull;

import kotlin.Triple;

import kotlin.jvm.internal.Intrinsics;

public final class LineBoundsKt {
    /**
     * Returns the line around pivot with its start and end-exclusive offsets. pivot must lie in
     * 0..text.length(). Example: "ab\ncd" with pivot 4 gives ("cd", 3, 5).
     */
    @NotNull
    public static final Triple<String, Integer, Integer> findLineBounds(@NotNull String text, int pivot, int currentCaret) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        int startLine = pivot;

        // Move startLine backward until we find a line break or reach the beginning
        while (startLine > 0 && !CharClasses.isLineBreak(text.charAt(startLine - 1))) {
            startLine--;
        }

        // Ensure startLine is non-negative
        if (startLine < 0) {
            startLine = 0;
        }

        // A break that is the last character stays in the line: "ab\n" with pivot 0 gives ("ab\n",
        // 0, 3).
        int endLine = pivot;

        // Move endLine forward until we find a line break or reach the end of the text;
        // the last character of the text is always included
        while (endLine < text.length() && (!CharClasses.isLineBreak(text.charAt(endLine)) || endLine == text.length() - 1)) {
            endLine++;
        }

        // Ensure endLine is not greater than the text length
        if (endLine > text.length()) {
            endLine = text.length();
        }

        String line = text.substring(startLine, endLine);
        Intrinsics.checkNotNullExpressionValue(line, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        return new Triple<>(line, startLine, endLine);
    }
}
