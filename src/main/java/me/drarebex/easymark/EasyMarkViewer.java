/*
 * Builds a complete HTML document around a body, either rendered from markdown by flexmark or
 * given as HTML, and loads it with the app's assets as base. Page settings (head HTML, code CSS,
 * custom CSS, extra scripts, MathJax, Mermaid, the checkbox switch) are stored first and apply on
 * the next setMarkdown or loadHtml. A bridge script in the page calls the Bridge object named
 * easymark, whose methods post to the main thread. There, checkbox toggles rewrite the stored
 * markdown, and image and header events go to the listeners. Scrolling, drawing and touches are
 * shared with a FastScrollDelegate.
 */
package me.drarebex.easymark;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vladsch.flexmark.html.HtmlRenderer;
import com.vladsch.flexmark.parser.Parser;
import com.vladsch.flexmark.util.data.MutableDataSet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.markdown.html.HtmlMathExtension;
import app.notes.model.NoteHeader;
import app.webview.callback.ItemsListener;
import app.webview.callback.PageEventListener;
import app.webview.callback.RequestInterceptor;
import fastscroll.api.FastScrollable;
import fastscroll.api.ScrollPositionListener;
import me.drarebex.easymark.scroller.FastScrollDelegate;

/**
 * A WebView that renders markdown (flexmark) or given HTML into one page with the head HTML, code
 * CSS, custom CSS and scripts set on it, and reports checkbox, image and link clicks, the headers
 * and the scrolling of the page.
 */
public class EasyMarkViewer extends WebView implements FastScrollable {

    /** Relative links in the page (./highlight.min.js) resolve against the app's assets. */
    private static final String BASE_URL = "file:///android_asset/";
    /**
     * Sets MathJax to take \( \) as inline and $$ as display delimiters, then loads its script
     * asynchronously from the network. It is added to the head only when useMathJax is set.
     */
    private static final String MATHJAX = "<script>window.MathJax={tex:{inlineMath:[['\\\\(','\\\\)']],displayMath:[['$$','$$']]}};</script>\n"
            + "<script src='https://cdn.jsdelivr.net/npm/mathjax@3/es5/tex-mml-chtml.js' async></script>\n";
    /**
     * Loads Mermaid, replaces each pre block holding code.language-mermaid with a div of class
     * mermaid carrying the same text, and renders those divs. It is placed after the body so the
     * blocks already exist when it runs.
     */
    private static final String MERMAID = "<script src='https://cdn.jsdelivr.net/npm/mermaid@10/dist/mermaid.min.js'></script>\n"
            + "<script>(function(){var cs=document.querySelectorAll('pre > code.language-mermaid');"
            + "for(var i=0;i<cs.length;i++){var d=document.createElement('div');d.className='mermaid';"
            + "d.textContent=cs[i].textContent;cs[i].parentNode.replaceWith(d);}"
            + "if(window.mermaid){mermaid.initialize({startOnLoad:false});mermaid.init(undefined,'.mermaid');}})();</script>\n";
    /** Turns "[ ]"/"[x]" list items into checkboxes, wires images, collects headers. */
    private static final String BRIDGE = "<script>(function(){"
            + "var n=0;var lis=document.querySelectorAll('li');"
            + "for(var i=0;i<lis.length;i++){var t=lis[i].firstChild;"
            + "if(t&&t.nodeType==1&&t.tagName=='P')t=t.firstChild;"
            + "if(!t||t.nodeType!=3)continue;var m=/^\\s*\\[( |x|X)\\]\\s?/.exec(t.nodeValue);if(!m)continue;"
            + "t.nodeValue=t.nodeValue.substring(m[0].length);var cb=document.createElement('input');"
            + "cb.type='checkbox';cb.checked=m[1]!=' ';cb.disabled=!window.EASYMARK_CHECKBOX;"
            + "(function(idx,box){box.onclick=function(){easymark.onCheckboxClick(idx,box.checked);};})(n++,cb);"
            + "t.parentNode.insertBefore(cb,t);}"
            + "var imgs=document.images;var srcs=[];for(var j=0;j<imgs.length;j++)srcs.push(imgs[j].getAttribute('src'));"
            + "for(var k=0;k<imgs.length;k++){imgs[k].onclick=function(){easymark.onImageClick(this.getAttribute('src'),JSON.stringify(srcs));};}"
            + "var hs=document.querySelectorAll('h1,h2,h3,h4,h5,h6');var list=[];"
            + "for(var h=0;h<hs.length;h++){list.push({content:hs[h].textContent,target:hs[h].id||'',level:parseInt(hs[h].tagName.substring(1))});}"
            + "easymark.onHeaders(JSON.stringify(list));"
            + "window.scrollToPosition=function(id){var e=document.getElementById(id);if(e)e.scrollIntoView();};"
            + "})();</script>\n";
    /**
     * Matches a list marker (-, *, + or a number with . or )), whitespace, then [ with a space, x
     * or X and ]. Group 2 is the single state character that toggleCheckbox replaces. With (?m), ^
     * matches at every line start.
     */
    private static final Pattern TASK = Pattern.compile("(?m)^(\\s*(?:[-*+]|\\d+[.)])\\s+\\[)([ xX])(\\])");

    /** Hears the index of a clicked checkbox among the page's task items, as a string. */
    public interface OnCheckboxClickListener {
        void onCheckboxClick(String index);
    }

    public interface OnImageClickListener {
        /**
         * group holds the src attribute of every image on the page in page order; url is the
         * clicked one's.
         */
        void onImageClick(String url, String[] group);
    }

    public interface OnUrlClickListener {
        /**
         * Gets every link the page would navigate to, except anchors within the page.
         */
        void onUrlClick(String url);
    }

    /**
     * Bridge methods run off the main thread; this handler moves their work back onto it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * headHtml, codeCss and scripts only grow: each add call appends, and nothing here clears
     * them.
     */
    private final StringBuilder headHtml = new StringBuilder();
    private final StringBuilder codeCss = new StringBuilder();
    private final List<String> scripts = new ArrayList<>();
    private String customCss = "";
    private boolean useMathJax;
    private boolean useMermaid;
    private boolean useCheckboxClick;
    /**
     * Starts true, so HTML inside markdown is escaped unless setEscapeHtml(false) is called.
     */
    private boolean escapeHtml = true;
    /**
     * The markdown last shown, kept so checkbox clicks can rewrite it. It is null after loadHtml,
     * which turns checkbox toggling off.
     */
    private String markdown;

    private PageEventListener lifecycleListener;
    private OnCheckboxClickListener checkboxClickListener;
    private OnImageClickListener imageClickListener;
    private OnUrlClickListener urlClickListener;
    private ScrollPositionListener scrollChangeCallback;
    private ItemsListener headersCallback;
    private RequestInterceptor interceptRequestListener;
    private FastScrollDelegate fastScrollDelegate;

    public EasyMarkViewer(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public EasyMarkViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scripts must run for the bridge, MathJax and Mermaid; file access lets the page load
        // files under the asset base.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        // The page's scripts call this object by the global name easymark.
        addJavascriptInterface(new Bridge(), "easymark");
        setWebViewClient(new Client());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (lifecycleListener != null) lifecycleListener.onSetTitle(title);
            }
        });
        // The scroll, draw and touch overrides check this field for null, which holds until this
        // line runs and whenever a null delegate is set.
        fastScrollDelegate = new FastScrollDelegate(this);
    }

    public void setUseMathJax(boolean use) { useMathJax = use; }

    public void setUseMermaid(boolean use) { useMermaid = use; }

    public void setUseCheckboxClick(boolean use) { useCheckboxClick = use; }

    /** When true, HTML inside the markdown is shown as text. */
    public void setEscapeHtml(boolean escape) { escapeHtml = escape; }

    /** Appends raw HTML (links, styles, scripts) to the page head. */
    public void addHeadHtml(String html) {
        if (html != null) headHtml.append(html).append('\n');
    }

    /** Adds CSS for the code blocks (the code style). */
    public void addCss(String css) {
        if (css != null) codeCss.append(css).append('\n');
    }

    /** Appends a script (a whole script tag) at the end of the page body. */
    public void addScript(String script) {
        if (script != null) scripts.add(script);
    }

    /** Replaces the custom CSS; it applies on the next render. */
    public void setCustomCss(String css) { customCss = css == null ? "" : css; }

    public void setLifecycleListener(PageEventListener listener) { lifecycleListener = listener; }

    public void setOnCheckboxClickListener(OnCheckboxClickListener listener) { checkboxClickListener = listener; }

    public void setOnImageClickListener(OnImageClickListener listener) { imageClickListener = listener; }

    public void setOnUrlClickListener(OnUrlClickListener listener) { urlClickListener = listener; }

    public void setOnScrollChangeCallback(ScrollPositionListener callback) { scrollChangeCallback = callback; }

    public void setOnGetHeadersCallback(ItemsListener callback) { headersCallback = callback; }

    public void setOnInterceptRequestListener(RequestInterceptor listener) { interceptRequestListener = listener; }

    /** Renders markdown and shows it. */
    public void setMarkdown(String markdown) {
        this.markdown = markdown == null ? "" : markdown;
        // Each call builds and loads a whole new page. A null argument shows an empty body that
        // still carries the bridge and the settings.
        showBody(renderMarkdown(this.markdown));
    }

    /** Shows the given HTML as the page body. */
    public void loadHtml(String html) {
        // With markdown cleared, toggleCheckbox returns at once, so checkboxes in given HTML
        // report nothing.
        this.markdown = null;
        showBody(html == null ? "" : html);
    }

    public float getPageScale() {
        return getScale();
    }

    private String renderMarkdown(String markdown) {
        // Options are built anew on each render, so the current escapeHtml and useMathJax values
        // take effect.
        MutableDataSet options = new MutableDataSet();
        options.set(HtmlRenderer.ESCAPE_HTML, escapeHtml);
        // Header ids are generated and written, so the bridge can report each header's target and
        // scrollToPosition can find it.
        options.set(HtmlRenderer.GENERATE_HEADER_ID, true);
        options.set(HtmlRenderer.RENDER_HEADER_ID, true);
        // The math extension is added to the parser only with MathJax on.
        if (useMathJax) options.set(Parser.EXTENSIONS, Collections.singletonList(HtmlMathExtension.create()));
        Parser parser = Parser.builder(options).build();
        return HtmlRenderer.builder(options).build().render(parser.parse(markdown));
    }

    private void showBody(String body) {
        // The head goes meta tags, head HTML, code CSS, then custom CSS. Custom rules come later
        // and so win over code CSS at equal specificity.
        StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset='utf-8'>\n")
                .append("<meta name='viewport' content='width=device-width, initial-scale=1'>\n")
                .append(headHtml)
                .append("<style>\n").append(codeCss).append("</style>\n")
                .append("<style>\n").append(customCss).append("\n</style>\n");
        if (useMathJax) page.append(MATHJAX);
        // EASYMARK_CHECKBOX is set before BRIDGE runs, because the bridge reads it to enable or
        // disable the checkboxes it creates.
        page.append("</head><body>\n").append(body).append('\n')
                .append("<script>window.EASYMARK_CHECKBOX=").append(useCheckboxClick).append(";</script>\n")
                .append(BRIDGE);
        // Mermaid and the added scripts are placed after BRIDGE, so checkboxes and headers are
        // already set up when they run.
        if (useMermaid) page.append(MERMAID);
        for (String script : scripts) page.append(script).append('\n');
        page.append("</body></html>");
        loadDataWithBaseURL(BASE_URL, page.toString(), "text/html", "utf-8", null);
    }

    /** Flips the index-th task marker ("[ ]"/"[x]") of the shown markdown and hands the index on. */
    private void toggleCheckbox(int index, boolean checked) {
        // Nothing changes without shown markdown or a listener.
        if (markdown == null || checkboxClickListener == null) return;
        Matcher matcher = TASK.matcher(markdown);
        // Counts task markers in text order and stops at the index-th. For example, index 1 in "-
        // [ ] a\n- [x] b" with checked false replaces the x of the second item with a space. With
        // fewer markers than that, nothing changes and the listener isn't called.
        for (int i = 0; matcher.find(); i++) {
            if (i == index) {
                markdown = markdown.substring(0, matcher.start(2)) + (checked ? "x" : " ")
                        + markdown.substring(matcher.end(2));
                // Only the index goes to the listener; the rewritten markdown stays in this view
                // and the page isn't reloaded.
                checkboxClickListener.onCheckboxClick(String.valueOf(index));
                return;
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (fastScrollDelegate != null) fastScrollDelegate.onScrolled();
        if (scrollChangeCallback != null) {
            scrollChangeCallback.onScrollChanged(l, t, oldl, oldt);
            // The percent is t * 100 / (scroll range − visible extent) in integer math: range
            // 3000, extent 1000 and t 500 give 25. A page that fits (range 0 or less) reports 0.
            // The second value is the step since the last offset.
            int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
            scrollChangeCallback.onPositionChanged(range > 0 ? t * 100 / range : 0, t - oldt);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after the page so the scroller sits on top of it.
        if (fastScrollDelegate != null) fastScrollDelegate.draw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The delegate sees each touch first; when it returns true, the WebView never gets the
        // event.
        if (fastScrollDelegate != null && fastScrollDelegate.onTouchEvent(ev)) return true;
        return super.onTouchEvent(ev);
    }

    @Override
    public View getFastScrollableView() { return this; }

    /**
     * These three report the WebView's own vertical scroll metrics to the fast scroller.
     */
    @Override
    public int getScrollRange() { return computeVerticalScrollRange(); }

    @Override
    public int getScrollOffset() { return computeVerticalScrollOffset(); }

    @Override
    public int getScrollExtent() { return computeVerticalScrollExtent(); }

    /**
     * Lets the delegate pass a touch straight to the WebView's own handling, skipping the delegate
     * check in onTouchEvent.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void handleTouchEvent(MotionEvent ev) { super.onTouchEvent(ev); }

    @Override
    public FastScrollDelegate getFastScrollDelegate() { return fastScrollDelegate; }

    @Override
    public void setNewFastScrollDelegate(FastScrollDelegate delegate) {
        fastScrollDelegate = delegate;
        // Redraws so the new delegate's drawing replaces the old one at once.
        invalidate();
    }

    private final class Client extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /** Listeners get the page once it has loaded, as they search or capture it. */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (lifecycleListener != null) {
                lifecycleListener.onPageStarted(view, url);
                lifecycleListener.onLoadUrl(url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // An anchor inside the page (a "#header" link) is followed by the page itself.
            if (url.startsWith(BASE_URL + "#")) return false;
            // Every other link goes to the listener and isn't loaded; returning true keeps the
            // WebView on the page, and without a listener the click does nothing.
            if (urlClickListener != null) urlClickListener.onUrlClick(url);
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (interceptRequestListener != null) {
                WebResourceResponse response = interceptRequestListener.interceptRequest(view, request);
                // A null response falls through to the default loading.
                if (response != null) return response;
            }
            return super.shouldInterceptRequest(view, request);
        }
    }

    /** Called from the page's script on a binder thread; work is handed to the main thread. */
    private final class Bridge {
        @JavascriptInterface
        public void onCheckboxClick(int index, boolean checked) {
            // toggleCheckbox reads and rewrites markdown, so it runs on the main thread in order
            // with other posted work.
            mainHandler.post(() -> toggleCheckbox(index, checked));
        }

        @JavascriptInterface
        public void onImageClick(String url, String groupJson) {
            // Parsing happens on the calling thread, and only the listener call is posted.
            // Malformed JSON is caught and printed, and then no click is reported.
            try {
                JSONArray array = new JSONArray(groupJson);
                String[] group = new String[array.length()];
                for (int i = 0; i < group.length; i++) group[i] = array.optString(i);
                mainHandler.post(() -> {
                    if (imageClickListener != null) imageClickListener.onImageClick(url, group);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void onHeaders(String json) {
            // Without a listener the JSON isn't parsed. The listener is checked again after
            // posting, since it may be replaced meanwhile.
            if (headersCallback == null) return;
            try {
                JSONArray array = new JSONArray(json);
                List<NoteHeader> headers = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // Missing fields become empty strings or level 0 through the opt getters.
                    headers.add(new NoteHeader(item.optString("content"), item.optString("target"), item.optInt("level")));
                }
                mainHandler.post(() -> {
                    if (headersCallback != null) headersCallback.onItems(headers);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
