package app.markdown.html;

import u1427u1d4e.u2bf_2;

import u1427u1d54.u2cf_2;

import u1427ufe73.u2cb_2;

import u1d35u2ce.u2c8_2;

import app.markdown.math.MathDelimiter;
import app.markdown.math.MathNodeRenderer;

/** Extension adding math delimiters and their HTML renderer.
 */
public class HtmlMathExtension implements u2cb_2.u2bd_2, u2bf_2.u2bd_2 {
    /**
     * Holds no state. Each create call returns a new instance.
     */
    public HtmlMathExtension() {
    }

    public static u674u1d54.u2bb_2 create() {
        return new HtmlMathExtension();
    }

    @Override
    public void ʾ(u2cb_2.u2bc_2 parserBuilder) {
        // Without this registration, $ runs never become DelimitedTextNode.
        parserBuilder.ﾞﾞ(new MathDelimiter());
    }

    /**
     * No options are set.
     */
    @Override
    public void ʻ(u2c8_2 options) {

    }

    /**
     * No options are set.
     */
    @Override
    public void ʽ(u2c8_2 options) {

    }

    @Override
    public void ʿ(u2bf_2.u2bc_2 rendererBuilder, String rendererType) {
        // Only the "HTML" renderer type gets the math renderer. Any other type registers nothing.
        switch (rendererType) {
            case "HTML":
                rendererBuilder.ᵔ(new u2cf_2() {
                    @Override
                    public u1427u1d54.u2cb_2 ˊ(u1d35u2ce.u2bc_2 options) {
                        return new MathNodeRenderer(options);
                    }
                });
                break;
        }
    }
}
