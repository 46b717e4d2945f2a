package app.markdown.html;

import u674u1d62.u1427_2;
import u674u1d62.u674_2;
import u674u1d62.ufe76ufe76_2;

/**
 * Holds an opening delimiter, the content and a closing delimiter, plus a literal flag. The flag
 * is fixed at construction and cannot change later.
 */
public class DelimitedTextNode extends u674_2 implements u1427_2 {
    /**
     * These fields start as u1d35u2cf.u2bb_2.ˋˋ rather than null. The getters and the parts array
     * hold no null unless null is assigned.
     */
    public u1d35u2cf.u2bb_2 openDelimiter = u1d35u2cf.u2bb_2.ˋˋ;
    public u1d35u2cf.u2bb_2 text = u1d35u2cf.u2bb_2.ˋˋ;
    public u1d35u2cf.u2bb_2 closeDelimiter = u1d35u2cf.u2bb_2.ˋˋ;
    /**
     * Set only by the constructor that takes a label, and null otherwise.
     */
    public String label;
    public final boolean literal;

    /**
     * Without an argument, literal defaults to true, so the renderer uses the inline \( \) form.
     */
    public DelimitedTextNode() {
        this.literal = true;
    }

    @Override
    public u1d35u2cf.u2bb_2 getText() {
        return text;
    }

    @Override
    public void ʻˋ(u1d35u2cf.u2bb_2 chars) {
        text = chars;
    }

    @Override
    public void ˈʾ(StringBuilder sb) {
        ufe76ufe76_2.ˆⁱ(sb, this.openDelimiter, this.text, this.closeDelimiter, "text");
    }

    @Override
    public u1d35u2cf.u2bb_2[] ˎﹳ() {
        // The order is always open, text, close.
        return new u1d35u2cf.u2bb_2[] { openDelimiter, text, closeDelimiter };
    }

    public boolean ˑˎ() {
        return literal;
    }

    @Override
    public void י(u1d35u2cf.u2bb_2 closingDelimiter) {
        closeDelimiter = closingDelimiter;
    }

    @Override
    public void ᵎ(u1d35u2cf.u2bb_2 openingDelimiter) {
        openDelimiter = openingDelimiter;
    }

    @Override
    public u1d35u2cf.u2bb_2 ᵎᵎ() {
        return closeDelimiter;
    }

    @Override
    public u1d35u2cf.u2bb_2 ⁱⁱ() {
        return openDelimiter;
    }

    public DelimitedTextNode(boolean literal) {
        this.literal = literal;
    }

    public DelimitedTextNode(u1d35u2cf.u2bb_2 chars, boolean literal) {
        super(chars);
        this.literal = literal;
    }

    public DelimitedTextNode(u1d35u2cf.u2bb_2 openingDelimiter, u1d35u2cf.u2bb_2 content, u1d35u2cf.u2bb_2 closingDelimiter, boolean literal) {
        // The node's own chars come from both delimiters, while text holds only the content.
        super(openingDelimiter.ˋـ(openingDelimiter.ˆᴵ(), closingDelimiter.ٴٴ()));
        this.openDelimiter = openingDelimiter;
        this.text = content;
        this.closeDelimiter = closingDelimiter;
        this.literal = literal;
    }

    public DelimitedTextNode(u1d35u2cf.u2bb_2 node, String label, boolean literal) {
        super(node);
        this.label = label;
        this.literal = literal;
    }
}
