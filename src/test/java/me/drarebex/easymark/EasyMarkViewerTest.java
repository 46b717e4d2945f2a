/*
 * Inflates fragment_md_note under the app theme and configures its EasyMarkViewer as the markdown
 * view does. It then sets a short markdown note and inspects the page the WebView was last given
 * through loadDataWithBaseURL. Running with a plain Application keeps the app's own start-up out
 * of the test.
 */
package me.drarebex.easymark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.FragmentMdNoteBinding;

/** A note's markdown set on the viewer of fragment_md_note, the way the markdown view sets it up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EasyMarkViewerTest {

    @Test
    public void noteMarkdownIsRenderedIntoThePage() {
        // The theme wrapper gives the inflated layout the app's theme attributes, which the plain
        // Application doesn't carry.
        FragmentMdNoteBinding binding = FragmentMdNoteBinding.inflate(
                LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)));
        EasyMarkViewer emv = binding.emv;
        emv.setUseMathJax(true);
        emv.setEscapeHtml(false);
        emv.addHeadHtml("<script src='./highlight.min.js' type='text/javascript'></script>\n");
        emv.addCss("pre code { color: red; }");

        // With MathJax on, $x^2$ is expected as a math span with \( \) delimiters; with escaping
        // off, <b> passes through as HTML; the "- [ ]" item stays plain list text.
        emv.setMarkdown("# Plan\n\nSome *notes* with $x^2$ and <b>html</b>\n\n- [ ] buy milk\n");

        ShadowWebView.LoadDataWithBaseURL page = shadowOf(emv).getLastLoadDataWithBaseURL();
        // The asset base URL lets the relative ./highlight.min.js resolve against the app's
        // assets.
        assertEquals("file:///android_asset/", page.baseUrl);
        assertTrue(page.data, page.data.contains("<script src='./highlight.min.js' type='text/javascript'></script>"));
        assertTrue(page.data, page.data.contains("pre code { color: red; }"));
        assertTrue(page.data, page.data.contains("<h1 id=\"plan\">Plan</h1>\n"
                + "<p>Some <em>notes</em> with <span class=\"math\">\\(x^2\\)</span> and <b>html</b></p>\n"
                + "<ul>\n<li>[ ] buy milk</li>\n</ul>"));
    }
}
