/*
 * Singleton MarkRule that changes only process: for H, LI, TD and QT marks it returns the mark's
 * symbol, a space, then the source text. Every other mark, and all four remaining methods, go to
 * MarkRule.DefaultImpls with this rule as receiver.
 */
package app.text.rule;

import annotations.NotNull;

import app.text.markup.Mark;
import app.text.markup.MarkRule;

import runtime.Intrinsics;

public final class SpacedMarkRule implements MarkRule {
    @NotNull
    public static final SpacedMarkRule INSTANCE = new SpacedMarkRule();

    @Override
    @NotNull
    public String process(@NotNull Mark inputMark, @NotNull String source, @NotNull Mark sourceMark) {
        Intrinsics.checkNotNullParameter(inputMark, "inputMark");
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(sourceMark, "sourceMark");
        String processInline;
        // Any mark not listed below, including ones added to Mark later, takes the default branch.
        switch (inputMark) {
            case H:
            case LI:
            case TD:
            case QT:
                 // Here sourceMark is ignored; with a symbol S and source "abc" the result is "S
                 // abc".
                 processInline = appendWithSpace(inputMark.getSymbol(), source);
                 break;
            default:
                 processInline = MarkRule.DefaultImpls.process(this, inputMark, source, sourceMark);
                break;
        }
        return processInline;
    }

    @Override
    @NotNull
    public String processLines(@NotNull Mark inputMark, @NotNull String input, @NotNull Mark machineMark) {
        return MarkRule.DefaultImpls.processLines(this, inputMark, input, machineMark);
    }

    @Override
    @NotNull
    public String processSpaces(@NotNull Mark inputMark, @NotNull String input, @NotNull Mark machineMark) {
        return MarkRule.DefaultImpls.processSpaces(this, inputMark, input, machineMark);
    }

    @Override
    @NotNull
    public String processBlocks(@NotNull Mark inputMark, @NotNull String input, @NotNull Mark machineMark) {
        return MarkRule.DefaultImpls.processBlocks(this, inputMark, input, machineMark);
    }

    @Override
    @NotNull
    public String processInline(@NotNull Mark inputMark, @NotNull String input, @NotNull Mark machineMark) {
        return MarkRule.DefaultImpls.processInline(this, inputMark, input, machineMark);
    }

    /**
     * The input must be non-null, because length() is read; process only passes its checked
     * source.
     */
    public final String appendWithSpace(String result, String input) {
        // Empty input still gets the space, so "-" and "" give "- ".
        if (input.length() == 0) {
            return result + " ";
        }
        return result + " " + input;
    }
}
