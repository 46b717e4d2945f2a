/*
 * Converts an HTML string to Markdown by parsing it with Jsoup and walking the body depth-first
 * with a single NodeVisitor. head appends each element's opening marker, and the text of text
 * nodes, before the element's children are visited. tail appends the closing marker after them.
 * The visitor's two fields are shared between these calls: inPre turns off inline backticks and
 * keeps raw whitespace inside pre blocks, and columnCount counts th cells so the thead close can
 * write the separator row. Links pass their href from head to tail through a data-md-href
 * attribute placed on the parsed element. The result is trimmed.
 */
package app.webview.markdown;

import org.jetbrains.annotations.NotNull;

import org.jsoup.Jsoup;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class HtmlToMarkdown implements HtmlConverter {

    @Override
    @NotNull
    public String convert(@NotNull String html) {
        Intrinsics.checkNotNullParameter(html, "html");
        return toMarkdown(html);
    }

    public final String toMarkdown(String html) {
        // Jsoup.parse always builds an html/body skeleton, so body() exists even for fragments or
        // empty input.
        Element body = Jsoup.parse(html).body();
        StringBuilder sb = new StringBuilder();

        NodeTraversor.traverse(new NodeVisitor() {
            private boolean inPre = false;
            // Reset at each table's head, incremented by each th, and counted back down by the
            // thead's tail.
            private int columnCount = 0;

            // Closing side of a node
            @Override
            public void tail(@NotNull Node node, int depth) {
                Intrinsics.checkNotNullParameter(node, "node");
                if (node instanceof Element) {
                    Element element = (Element) node;
                    String tag = element.tagName();
                    if (tag == null) return;

                    switch (tag) {
                        case "p":
                        case "h1":
                        case "h2":
                        case "h3":
                        case "h4":
                        case "h5":
                        case "h6":
                            // Block elements close with a blank line so the next block starts a
                            // new Markdown paragraph.
                            sb.append("\n\n");
                            break;
                        case "ol":
                            sb.append("\n");
                            break;
                        case "li":
                            sb.append("\n");
                            break;
                        case "i":
                        case "em":
                            sb.append("*");
                            break;
                        case "b":
                        case "strong":
                            sb.append("**");
                            break;
                        case "pre":
                            // Closes the code fence and clears inPre, so later code elements get
                            // inline backticks again.
                            sb.append("\n```\n");
                            inPre = false;
                            break;
                        case "code":
                            // Inside pre the fence already marks the code, so no inline backtick
                            // is added.
                            if (!inPre) sb.append("`");
                            break;
                        case "table":
                            sb.append("\n");
                            break;
                        case "thead":
                            // Writes one separator cell per counted th. For a header row with th A
                            // and B, the tr tail gives " | A | B |\n" and this adds "| ---- | ----
                            // |\n". The post-decrement leaves columnCount at -1 until the next
                            // table head resets it.
                            while (columnCount-- > 0) {
                                sb.append("| ---- ");
                            }
                            sb.append("|\n");
                            break;
                        case "tr":
                            sb.append(" |\n");
                            break;
                        case "a":
                            // Reads the href that head stored on this same element; by now the
                            // link text has been written after the opening bracket.
                            String mdLink = node.attr("data-md-href");
                            sb.append("](" + mdLink + ")");

                            break;
                    }
                }
            }

            // Opening side of a node
            @Override
            public void head(@NotNull Node node, int depth) {
                Intrinsics.checkNotNullParameter(node, "node");
                if (node instanceof Element) {
                    Element element = (Element) node;
                    String tag = element.tagName();
                    if (tag == null) return;

                    switch (tag) {
                        case "h1":
                            // Each heading starts on a new line with as many hashes as its level.
                            sb.append("\n# ");
                            break;
                        case "h2":
                            sb.append("\n## ");
                            break;
                        case "h3":
                            sb.append("\n### ");
                            break;
                        case "h4":
                            sb.append("\n#### ");
                            break;
                        case "h5":
                            sb.append("\n##### ");
                            break;
                        case "h6":
                            sb.append("\n###### ");
                            break;
                        case "ul":
                        case "ol":
                            sb.append("\n");
                            break;
                        case "li":
                            // Every li gets a dash, including items inside ol, so ordered lists
                            // come out as bullet items.
                            sb.append("- ");
                            break;
                        case "i":
                        case "em":
                            sb.append("*");
                            break;
                        case "b":
                        case "strong":
                            sb.append("**");
                            break;
                        case "pre":
                            sb.append("\n```\n");
                            inPre = true;
                            break;
                        case "code":
                            if (!inPre) sb.append("`");
                            break;
                        case "br":
                            // Two trailing spaces before the newline form a Markdown hard line
                            // break.
                            sb.append("  \n");
                            break;
                        case "table":
                            sb.append("\n");
                            columnCount = 0;
                            break;
                        case "th":
                            sb.append(" | ");
                            columnCount++;
                            break;
                        case "td":
                            sb.append(" | ");
                            break;
                        case "img":
                            String alt = node.attr("alt");
                            String src = node.attr("src");
                            // An empty src falls back to data-src when that attribute exists.
                            if (src.length() == 0 && node.hasAttr("data-src")) src = node.attr("data-src");
                            // The prefix check is case-sensitive; images whose source is an inline
                            // data:image URI are left out entirely.
                            if (!StringsKt.startsWith(src, "data:image/", false)) {
                                sb.append("![" + alt + "](" + src + ")");
                            }
                            break;
                        case "a":
                            String mdLink = node.attr("href");
                            sb.append("[");
                            // Stores the href on the element itself because tail runs only after
                            // the child text, and the parsed tree is the only state shared with
                            // it.
                            element.attr("data-md-href",mdLink);
                            break;
                    }
                } else if (node instanceof TextNode) {
                    // Inside pre, getWholeText keeps the original spaces and newlines; elsewhere
                    // text() collapses whitespace.
                    sb.append(inPre ? ((TextNode) node).getWholeText() : ((TextNode) node).text());
                }
            }
        }, body);

        // Trimming drops the newline that opening headings and lists add at the start, and the
        // blank lines left after the last block.
        return StringsKt.trim(sb.toString()).toString();
    }
}
