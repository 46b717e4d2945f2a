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
    /**
     * Holds no state. Each create call returns a new instance.
     */
    public HtmlMathExtension() {
    }

    public static com.vladsch.flexmark.util.builder.Extension create() {
        return new HtmlMathExtension();
    }

    @Override
    public void ʾ(Parser.Builder parserBuilder) {
        // Without this registration, $ runs never become DelimitedTextNode.
        parserBuilder.ﾞﾞ(new MathDelimiter());
    }

    /**
     * No options are set.
     */
    @Override
    public void ʻ(MutableDataHolder options) {

    }

    /**
     * No options are set.
     */
    @Override
    public void ʽ(MutableDataHolder options) {

    }

    @Override
    public void ʿ(HtmlRenderer.Builder rendererBuilder, String rendererType) {
        // Only the "HTML" renderer type gets the math renderer. Any other type registers nothing.
        switch (rendererType) {
            case "HTML":
                rendererBuilder.ᵔ(new NodeRendererFactory() {
                    @Override
                    public com.vladsch.flexmark.html.renderer.NodeRenderer ˊ(com.vladsch.flexmark.util.data.DataHolder options) {
                        return new MathNodeRenderer(options);
                    }
                });
                break;
        }
    }
}
