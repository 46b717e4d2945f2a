/*
 * Delimiter processor for runs of '=' that wraps the inline nodes between a matched pair in a
 * MarkNode, using two characters from each side.
 */
package app.markdown.mark;

import com.vladsch.flexmark.parser.core.delimiter.Delimiter;

import com.vladsch.flexmark.util.ast.Node;

import app.markdown.node.MarkNode;

public class MarkDelimiter implements com.vladsch.flexmark.parser.delimiter.DelimiterProcessor {
    @Override
    public char getOpeningCharacter() {
        return '=';
    }

    @Override
    public int getMinLength() {
        return 2;
    }

    @Override
    public char getClosingCharacter() {
        return '=';
    }

    @Override
    public boolean canBeOpener(String before, String after, boolean leftFlanking, boolean rightFlanking, boolean beforeIsPunctuation, boolean afterIsPunctuation, boolean beforeIsWhitespace, boolean afterIsWhitespace) {
        // Whether a run may open or close follows the left- and right-flanking flags alone, with
        // no punctuation or whitespace checks added.
        return leftFlanking;
    }

    @Override
    public boolean canBeCloser(String before, String after, boolean leftFlanking, boolean rightFlanking, boolean beforeIsPunctuation, boolean afterIsPunctuation, boolean beforeIsWhitespace, boolean afterIsWhitespace) {
        return rightFlanking;
    }

    @Override
    public void process(Delimiter openingDelimiter, Delimiter closingDelimiter, int delims) {
        // The new node keeps the last delims chars of the opener and the first delims chars of the
        // closer as its markers, with an empty text segment; the nodes between them become its
        // children.
        openingDelimiter.moveNodesBetweenDelimitersTo(new MarkNode(openingDelimiter.getTailChars(delims), com.vladsch.flexmark.util.sequence.BasedSequence.NULL, closingDelimiter.getLeadChars(delims)), closingDelimiter);
    }

    @Override
    public Node unmatchedDelimiterNode(com.vladsch.flexmark.parser.InlineParser parser, com.vladsch.flexmark.parser.delimiter.DelimiterRun delimiter) {
        return null;
    }

    @Override
    public boolean skipNonOpenerCloser() {
        return false;
    }

    @Override
    public int getDelimiterUse(com.vladsch.flexmark.parser.delimiter.DelimiterRun opener, com.vladsch.flexmark.parser.delimiter.DelimiterRun closer) {
        // Both runs need at least two '=' or they do not pair; otherwise two are used from each,
        // so === followed by == still uses two from each run.
        if (opener.length() < 2 || closer.length() < 2) {
            return 0;
        }
        return 2;
    }
}
