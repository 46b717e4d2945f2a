/*
 * Renders each MarkNode as an HTML mark element wrapping its rendered children. The nested factory
 * builds one renderer per options holder, and the renderer ignores those options.
 */
package app.markdown.mark;

import java.util.HashSet;
import java.util.Set;

import com.vladsch.flexmark.html.CustomNodeRenderer;
import com.vladsch.flexmark.html.HtmlWriter;

import com.vladsch.flexmark.html.renderer.NodeRenderer;
import com.vladsch.flexmark.html.renderer.NodeRendererContext;
import com.vladsch.flexmark.html.renderer.NodeRendererFactory;
import com.vladsch.flexmark.html.renderer.NodeRenderingHandler;

import app.markdown.node.MarkNode;

public class MarkNodeRenderer implements NodeRenderer {

    public static class MarkRendererFactory implements NodeRendererFactory {

        @Override
        public NodeRenderer apply(com.vladsch.flexmark.util.data.DataHolder options) {
            return new MarkNodeRenderer(options);
        }

    }

    public MarkNodeRenderer(com.vladsch.flexmark.util.data.DataHolder options) {
    }

    /**
     * Registers one handler keyed by the MarkNode class, so the HTML renderer routes only those
     * nodes here.
     */
    @Override
    public Set<NodeRenderingHandler<?>> getNodeRenderingHandlers() {
        //noinspection RedundantSuppression,Convert2Lambda
        return new HashSet<>(Set.of(
                new NodeRenderingHandler<>(MarkNode.class, new CustomNodeRenderer<MarkNode>() {
                    @Override
                    public void render(MarkNode node, NodeRendererContext visitor, HtmlWriter builder) {
                        renderMark(node, visitor, builder);
                    }
                })
        ));
    }

    private void renderMark(MarkNode node, NodeRendererContext visitor, HtmlWriter builder) {
        // The node's text segment sets the source position, and withAttr makes the next tag carry
        // any attributes the renderer has for this node.
        builder.srcPos(node.getText()).withAttr().tag("mark");
        // Only child nodes render between the tags; the marker segments stored on the node are not
        // written here.
        visitor.renderChildren(node);
        builder.tag("/mark");
    }
}
