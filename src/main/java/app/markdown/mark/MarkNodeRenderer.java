package app.markdown.mark;

import java.util.HashSet;
import java.util.Set;

import u1427u1d4e.u2bd_2;
import u1427u1d4e.u2c8_2;

import u1427u1d54.u2cb_2;
import u1427u1d54.u2ce_2;
import u1427u1d54.u2cf_2;
import u1427u1d54.u2d1_2;

import app.markdown.node.MarkNode;

/**
 * Writes each MarkNode as a mark element, with its children rendered inside it.
 */
public class MarkNodeRenderer implements u2cb_2 {

    public static class MarkRendererFactory implements u2cf_2 {

        @Override
        public u2cb_2 ˊ(u1d35u2ce.u2bc_2 options) {
            return new MarkNodeRenderer(options);
        }

    }

    /**
     * Options are ignored, and the renderer keeps no state.
     */
    public MarkNodeRenderer(u1d35u2ce.u2bc_2 options) {
    }

    /**
     * Returns a new mutable set holding one handler, for MarkNode only.
     */
    @Override
    public Set<u2d1_2<?>> ʽ() {
        //noinspection RedundantSuppression,Convert2Lambda
        return new HashSet<>(Set.of(
                new u2d1_2<>(MarkNode.class, new u2bd_2<MarkNode>() {
                    @Override
                    public void ʿ(MarkNode node, u2ce_2 visitor, u2c8_2 builder) {
                        renderMark(node, visitor, builder);
                    }
                })
        ));
    }

    private void renderMark(MarkNode node, u2ce_2 visitor, u2c8_2 builder) {
        builder.ʽˈ(node.getText()).ˈᵔ().ʿ("mark");
        // Children are rendered between the "mark" and "/mark" tags, so nested inline nodes stay
        // inside the element.
        visitor.ʾ(node);
        builder.ʿ("/mark");
    }
}
