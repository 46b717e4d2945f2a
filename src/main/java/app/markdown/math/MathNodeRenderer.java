package app.markdown.math;

import java.util.HashSet;
import java.util.Set;

import u1427u1d4e.u2bd_2;
import u1427u1d4e.u2c8_2;

import u1427u1d54.u2cb_2;
import u1427u1d54.u2ce_2;
import u1427u1d54.u2cf_2;
import u1427u1d54.u2d1_2;

import app.markdown.html.DelimitedTextNode;

/** Math node renderer.
 */
public class MathNodeRenderer implements u2cb_2 {

    @SuppressWarnings("unused")
    public static class MathRendererFactory implements u2cf_2 {
        @Override
        public u2cb_2 ˊ(u1d35u2ce.u2bc_2 options) {
            return new MathNodeRenderer(options);
        }
    }

    public MathNodeRenderer(u1d35u2ce.u2bc_2 options) {
    }

    @Override
    public Set<u2d1_2<?>> ʽ() {
        //noinspection RedundantSuppression,Convert2Lambda
        return new HashSet<>(Set.of(
                new u2d1_2<>(DelimitedTextNode.class, new u2bd_2<DelimitedTextNode>() {
                    @Override
                    public void ʿ(DelimitedTextNode node, u2ce_2 visitor, u2c8_2 builder) {
                        renderMath(node, visitor, builder);
                    }
                })
        ));
    }

    // @formatter:off
    private void renderMath(DelimitedTextNode node, u2ce_2 visitor, u2c8_2 builder) {
        // Inline and display math share one span with class "math". Only the inner markers differ.
        builder.ˈᵔ().
                ʽʽ("class", "math").
                ʿ("span");
        // Literal nodes get \( and \), and all others get $$ on both sides. For example, "$x$"
        // becomes \(x\) and "$$x$$" stays $$x$$.
        if(node.ˑˎ())
            builder.append("\\(");
        else
            builder.append("$$");
        // Children are rendered between the markers so the content sits inside them.
        visitor.ʾ(node);
        if(node.ˑˎ())
            builder.append("\\)");
        else
            builder.append("$$");
        // The closing tag is written whichever branch was taken above.
        builder.ʿ("/span");
    }
    // @formatter:on

}
