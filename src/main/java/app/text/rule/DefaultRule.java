/*
 * Stateless singleton MarkRule whose five methods all forward to MarkRule.DefaultImpls, passing
 * this rule and the same arguments unchanged. It overrides none of the default behaviour, so any
 * change to DefaultImpls shows up here directly.
 */
package app.text.rule;

import annotations.NotNull;

import app.text.markup.Mark;
import app.text.markup.MarkRule;

public final class DefaultRule implements MarkRule {
    /**
     * Only instance callers need, since the class keeps no fields of its own.
     */
    @NotNull
    public static final DefaultRule INSTANCE = new DefaultRule();

    @Override
    @NotNull
    public String process(@NotNull Mark inputMark, @NotNull String input, @NotNull Mark machineMark) {
        // The rule itself goes first, because DefaultImpls takes the implementing instance as its
        // receiver.
        return MarkRule.DefaultImpls.process(this, inputMark, input, machineMark);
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
}
