/*
 * Two Robolectric tests drive the web clip flow through the app's own screens. The first serves
 * one fixed page from a loopback HTTP server on a free port and types its address into the input
 * dialog that the main menu opens. It builds the clip activity from the intent that dialog starts,
 * then plays the browser's part by hand, and waits for a note in the current folder that holds the
 * page's text. The second seeds the trial counter in the key-value store, starts the clip screen
 * directly and follows the paywall dialog's button to the premium activity. noteWith does the
 * folder search both waits depend on.
 */
package me.drarebex.leafnote.view.compose;

import static me.drarebex.leafnote.view.DrawerJobsTest.idle;
import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static me.drarebex.leafnote.view.homepage.HomeDialogsTest.click;
import static me.drarebex.leafnote.view.homepage.HomeDialogsTest.root;
import static me.drarebex.leafnote.view.setting.SettingsTest.findType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import app.blur.MenuDialog;
import app.extensions.KeyHelper;
import app.notes.repo.NotesRepo;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.leafnote.view.premium.PremiumActivity;
import me.drarebex.utils.store.KV;

/** Web clip (job B4): a page served on 127.0.0.1, entered in the dialog the home menu's web clip opens and loaded in the clip screen's web view, is saved as a Markdown note in the folder; a free user's clip after the ten trial clips opens the premium offer instead. */
@RunWith(RobolectricTestRunner.class)
public class WebClipTest {

    @Test
    public void clippedLocalPageBecomesANote() throws Exception {
        byte[] page = "<html><head><title>Local page</title></head><body><h1>Clipped heading</h1><p>Served on the loopback.</p></body></html>"
                .getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick any free port, so parallel runs do not clash; the backlog 0
        // asks for the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page.html", exchange -> {
            // The content length is the exact byte count, so the client stops after the page. The
            // headers must be sent before the body is written.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            // The chosen port is only known after binding, so it is read back from the server's
            // address.
            String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.html";
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(main).clickMenuItem(R.id.webClip);
            idle();
            View input = root((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("web-input-dialog"));
            findType(input, EditText.class).setText(link);
            click(input, main.getString(R.string.stringIdPositive));
            // The positive button only records the start of the clip activity, so the test builds
            // that activity itself from the same intent.
            Intent intent = shadowOf(main).getNextStartedActivity();
            WebClipDialogActivity clip = Robolectric.buildActivity(WebClipDialogActivity.class, intent).setup().get();

            // The web view stands in for the browser: it fetches the page it was told to load,
            // finishes loading and answers the page-source script with the HTML as a JSON string.
            WebView view = clip.findViewById(R.id.webView);
            ShadowWebView web = shadowOf(view);
            // The clip screen must have asked its web view for exactly the address typed into the
            // dialog.
            assertEquals(link, web.getLastLoadedUrl());
            String html;
            // The page is read over real HTTP from the loopback server, so the HTML handed back
            // below is what the server sent.
            try (InputStream in = new URL(web.getLastLoadedUrl()).openStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // Start and finish are both fired, in that order, before the script's answer is
            // delivered, as a real page load would do.
            web.getWebViewClient().onPageStarted(view, link, null);
            web.getWebViewClient().onPageFinished(view, link);
            // Backslashes are doubled before quotes are escaped. In the other order, the backslash
            // added before each quote would be doubled again: a quote would come out as three
            // backslashes and a quote instead of \".
            web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + html.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");

            File folder = new File(NotesRepo.Companion.getInstance().getCurrentFolder().getPath());
            // Saving may finish after the callback returns, so the folder is polled until a file
            // with the heading appears.
            waitFor(() -> noteWith(folder, "Clipped heading") != null);
            String saved = noteWith(folder, "Clipped heading");
            // The saved text is the assertion message, so a failure shows what was written. The
            // note must also keep the paragraph, not just the heading.
            assertTrue(saved, saved != null && saved.contains("Served on the loopback."));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void clipAfterTheTenTrialClipsOffersThePremiumPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the key and the value go through KeyHelper.encode, the same form the app's trial
        // check reads from KV.
        String key = KeyHelper.encode("_web_note_trial_count_");
        KV.get().put(key, KeyHelper.encode("__current_count_10__"));
        try {
            // The clip screen is started directly with the current folder; the count already
            // stored sends this clip to the paywall.
            WebClipDialogActivity.start(main, "https://example.com/page.html", NotesRepo.Companion.getInstance().getCurrentFolder());
            idle();
            MenuDialog paywall = (MenuDialog) main.getSupportFragmentManager().findFragmentByTag("premium-required");
            click(root(paywall), main.getString(R.string.stringIdPremiumButton));
            assertEquals(PremiumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Runs even when an assertion fails, so later tests in the same JVM do not start with
            // the trial count set.
            KV.get().remove(key);
        }
    }

    /**
     * Returns the whole text of any regular file in the folder that contains the given text, or
     * null. Files.list gives no fixed order, so "first" can be any match. A file that cannot be
     * read counts as empty and never matches. A folder that cannot be listed gives null, which the
     * waitFor caller treats as "not yet".
     */
    private static String noteWith(File folder, String text) {
        try (Stream<Path> files = Files.list(folder.toPath())) {
            return files.filter(Files::isRegularFile).map(p -> {
                try {
                    return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    return "";
                }
            }).filter(s -> s.contains(text)).findFirst().orElse(null);
        } catch (Exception e) {
            return null;
        }
    }
}
