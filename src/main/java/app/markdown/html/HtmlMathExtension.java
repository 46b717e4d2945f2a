/*
 * Plugs math support into a flexmark parser and HTML renderer. The parser side registers
 * MathDelimiter for dollar runs, and the renderer side adds a factory that builds a
 * MathNodeRenderer; neither options hook changes any setting.
 */
package app.markdown.html;

import com.vladsch.flexmark.html.HtmlRenderer;

import com.vladsch.flexmark.html.renderer.NodeRendererFactory;

import com.vladsch.flexmark.parser.Parser;

import com.vladsch.flexmark.util.data.MutableDataHolder;

import app.markdown.math.MathDelimiter;
import app.markdown.math.MathNodeRenderer;

/** Extension adding math delimiters and their HTML renderer.
 */
public class HtmlMathExtension implements Parser.ParserExtension, HtmlRenderer.HtmlRendererExtension {
    public HtmlMathExtension() {
    }

    public static com.vladsch.flexmark.util.builder.Extension create() {
        return new HtmlMathExtension();
    }

    @Override
    public void extend(Parser.Builder parserBuilder) {
        parserBuilder.customDelimiterProcessor(new MathDelimiter());
    }

    @Override
    public void rendererOptions(MutableDataHolder options) {

    }

    @Override
    public void parserOptions(MutableDataHolder options) {

    }

    @Override
    public void extend(HtmlRenderer.Builder rendererBuilder, String rendererType) {
        // Only the renderer type named HTML gets the math renderer; any other type falls through
        // the switch with nothing registered, so math nodes there get no handler from this
        // extension.
        switch (rendererType) {
            case "HTML":
                rendererBuilder.nodeRendererFactory(new NodeRendererFactory() {
                    @Override
                    public com.vladsch.flexmark.html.renderer.NodeRenderer apply(com.vladsch.flexmark.util.data.DataHolder options) {
                        return new MathNodeRenderer(options);
                    }
                });
                break;
        }
    }
}
