/*
 * Renders every DelimitedTextNode as a span with class math, wrapping its rendered children in
 * markers chosen by the node's ˑˎ flag. HtmlMathExtension registers it through its own factory for
 * the HTML renderer type only.
 */
package app.markdown.math;

import java.util.HashSet;
import java.util.Set;

import com.vladsch.flexmark.html.CustomNodeRenderer;
import com.vladsch.flexmark.html.HtmlWriter;

import com.vladsch.flexmark.html.renderer.NodeRenderer;
import com.vladsch.flexmark.html.renderer.NodeRendererContext;
import com.vladsch.flexmark.html.renderer.NodeRendererFactory;
import com.vladsch.flexmark.html.renderer.NodeRenderingHandler;

import app.markdown.html.DelimitedTextNode;

/** Math node renderer.
 */
public class MathNodeRenderer implements NodeRenderer {

    @SuppressWarnings("unused")
    public static class MathRendererFactory implements NodeRendererFactory {
        @Override
        public NodeRenderer apply(com.vladsch.flexmark.util.data.DataHolder options) {
            return new MathNodeRenderer(options);
        }
    }

    public MathNodeRenderer(com.vladsch.flexmark.util.data.DataHolder options) {
    }

    /**
     * The handler is keyed by the DelimitedTextNode class, so any such node renders through
     * renderMath, whatever delimiter produced it.
     */
    @Override
    public Set<NodeRenderingHandler<?>> getNodeRenderingHandlers() {
        //noinspection RedundantSuppression,Convert2Lambda
        return new HashSet<>(Set.of(
                new NodeRenderingHandler<>(DelimitedTextNode.class, new CustomNodeRenderer<DelimitedTextNode>() {
                    @Override
                    public void render(DelimitedTextNode node, NodeRendererContext visitor, HtmlWriter builder) {
                        renderMath(node, visitor, builder);
                    }
                })
        ));
    }

    // @formatter:off
    private void renderMath(DelimitedTextNode node, NodeRendererContext visitor, HtmlWriter builder) {
        builder.withAttr().
                attr("class", "math").
                tag("span");
        // ˑˎ returns the literal flag: true for single-dollar math gives \( and \), and false for
        // double-dollar math gives $$ on both sides, so $x$ becomes a math span holding \(x\).
        if(node.ˑˎ())
            builder.append("\\(");
        else
            builder.append("$$");
        // Only child nodes are written between the markers; the node's own delimiter segments are
        // not.
        visitor.renderChildren(node);
        if(node.ˑˎ())
            builder.append("\\)");
        else
            builder.append("$$");
        builder.tag("/span");
    }
    // @formatter:on

}
