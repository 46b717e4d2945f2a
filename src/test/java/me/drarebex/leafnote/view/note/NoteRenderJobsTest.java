/*
 * Opens notes the way the home screen does and checks what the Markdown viewer renders. The web
 * view's last loaded HTML is read through ShadowWebView, so each check waits for expected markup
 * in that string. Encrypted-note tests save a key through LorvaRaManager, switch off the two flags
 * and write the file encrypted, then open it with the right key and with another. The app-lock
 * test passes the open through LockActivity's result. restore() puts back the key saved before the
 * test and clears both flags and the lock afterwards.
 */
package me.drarebex.leafnote.view.note;

import static me.drarebex.leafnote.view.homepage.NoteListScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.Charset;
import java.nio.file.Files;

import app.config.AppLockManager;
import app.image3.NoteManager;
import app.lorvara.LorvaRaManager;
import me.drarebex.easymark.EasyMarkViewer;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.NoteArg;
import me.drarebex.leafnote.view.compose.ComposeActivity;
import me.drarebex.leafnote.view.homepage.NoteListScreen;
import me.drarebex.uix.pages.image.GalleryActivity;
import me.drarebex.uix.pages.lock.LockActivity;
import me.drarebex.utils.store.KV;
import org.robolectric.shadows.ShadowActivity;

/** The rendered note: the editor's preview page and the gallery from a note's images (C7), encrypted notes and their key (C11), the viewer's encoding option (D12). */
@RunWith(RobolectricTestRunner.class)
public class NoteRenderJobsTest {

    private static final String AUTH_KEY = "__encrypt_note_authentication_required__";
    /** Off: the key's RSA copy needs the built-in public key, whose hidden text stays undecoded here. */
    private static final String WRITE_KEY = "__encrypt_note_write_key__";
    /**
     * JUnit builds a new instance for each test, so this holds the key stored just before that
     * test, which restore saves back.
     */
    private final String keyBefore = LorvaRaManager.getEncryptKey();

    @After
    public void restore() {
        LorvaRaManager.saveEncryptKey(keyBefore);
        KV.get().remove(AUTH_KEY);
        KV.get().remove(WRITE_KEY);
        AppLockManager.setLockEnabled(false);
    }

    /** The MarkdownViewFragment [activity] shows, once its page has been loaded. */
    private static MarkdownViewFragment markdownView(FragmentActivity activity) throws Exception {
        // The array lets the lambda hand out what it found. If several MarkdownViewFragments are
        // listed, the last one wins.
        MarkdownViewFragment[] found = new MarkdownViewFragment[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof MarkdownViewFragment) found[0] = (MarkdownViewFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String page(MarkdownViewFragment f) {
        // Gives "" before any page has been loaded, so contains checks just fail until the render
        // arrives.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((EasyMarkViewer) f.getWebView()).getLastLoadDataWithBaseURL();
        return page == null ? "" : page.data;
    }

    @Test
    public void previewPageRendersWhatIsTypedInTheEditor() throws Exception {
        NoteListScreen screen = new NoteListScreen("to preview.md", "old text\n");
        // The launch only records a start on the main activity's shadow, so the test builds
        // ComposeActivity from that intent itself.
        ComposeActivity.launch(screen.main, NoteArg.from(screen.note), null, null, 4, true);
        Intent started = shadowOf(screen.main).getNextStartedActivity();
        ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class, started).setup().get();
        EditText editor = compose.findViewById(R.id.eme);
        // Waits for the file's text to appear in the editor before replacing it with the typed
        // text.
        waitFor(() -> editor.getText().toString().contains("old text"));

        editor.setText("## Typed here\n\nA *fresh* line\n");
        compose.onPreviewClick();

        MarkdownViewFragment preview = markdownView(compose);
        waitFor(() -> page(preview).contains("<em>fresh</em>"));
        // The heading's id is its text in lower case with spaces as hyphens: "Typed here" becomes
        // "typed-here".
        assertTrue(page(preview), page(preview).contains("<h2 id=\"typed-here\">Typed here</h2>"));
        assertTrue(page(preview), page(preview).contains("<p>A <em>fresh</em> line</p>"));
    }

    @Test
    public void tappedImageOfTheNoteOpensTheGalleryAtThatImage() throws Exception {
        // The image URLs are never read from disk; only the page markup and the gallery intent are
        // checked.
        NoteListScreen screen = new NoteListScreen("pictures.md", "![one](file:///pics/one.png)\n\n![two](file:///pics/two.png)\n");
        NoteManager.INSTANCE.openNote(screen.main, screen.note);
        ViewerActivity viewer = Robolectric.buildActivity(ViewerActivity.class, shadowOf(screen.main).getNextStartedActivity()).setup().get();
        MarkdownViewFragment view = markdownView(viewer);
        waitFor(() -> page(view).contains("two.png"));

        // The page's image click hands the tapped image and all images of the note to openGallery.
        view.openGallery("file:///pics/two.png", new String[]{"file:///pics/one.png", "file:///pics/two.png"});
        Intent gallery = shadowOf(viewer).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(java.util.Arrays.asList(Uri.parse("file:///pics/one.png"), Uri.parse("file:///pics/two.png")),
                gallery.getParcelableArrayListExtra("uris"));
        // init_pos is the tapped image's index in the list handed over: two.png is at index 1.
        assertEquals(1, gallery.getIntExtra("init_pos", -1));
    }

    /** Opens [screen]'s note as its row does, with [key] stored and the unlock screen turned off, and opens the viewer it starts. */
    private static ViewerActivity openEncrypted(NoteListScreen screen, String key) {
        LorvaRaManager.saveEncryptKey(key);
        KV.get().put(AUTH_KEY, false);
        NoteManager.INSTANCE.openNote(screen.main, screen.note); // what a tap on the note's row calls
        Intent intent = shadowOf(screen.main).getNextStartedActivity();
        assertEquals(ViewerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ViewerActivity.class, intent).setup().get();
    }

    @Test
    public void encryptedNoteOpensWithItsKeyAndIsRefusedWithAnother() throws Exception {
        NoteListScreen screen = new NoteListScreen("secret.lnmd", "");
        KV.get().put(WRITE_KEY, false);
        LorvaRaManager.writeEncryptedFile(screen.file, "# Secret\n\nonly *for* me\n", "rightKey123");
        // ISO-8859-1 maps each byte to one character, so any bytes decode, and the plain word must
        // not appear in them.
        assertFalse(new String(Files.readAllBytes(screen.file.toPath()), "ISO-8859-1").contains("only"));

        MarkdownViewFragment right = markdownView(openEncrypted(screen, "rightKey123"));
        waitFor(() -> page(right).contains("only <em>for</em> me"));
        assertTrue(page(right), page(right).contains("only <em>for</em> me"));

        // The same file is opened again in a new viewer after the stored key is replaced.
        MarkdownViewFragment wrong = markdownView(openEncrypted(screen, "wrongKey456"));
        // A wrong key shows the error dialog as a child of the viewer's fragment, under the tag
        // "note-read-error-dialog", and the page must not contain the plain text.
        waitFor(() -> wrong.getChildFragmentManager().findFragmentByTag("note-read-error-dialog") != null);
        assertNotNull(wrong.getChildFragmentManager().findFragmentByTag("note-read-error-dialog"));
        assertFalse(page(wrong), page(wrong).contains("only"));
    }

    @Test
    public void withTheAppLockOnAnEncryptedNoteOpensOnlyAfterTheLockScreenPasses() throws Exception {
        NoteListScreen screen = new NoteListScreen("behind lock.lnmd", "");
        KV.get().put(WRITE_KEY, false);
        LorvaRaManager.writeEncryptedFile(screen.file, "behind the lock\n", "rightKey123");
        LorvaRaManager.saveEncryptKey("rightKey123");
        AppLockManager.setLockEnabled(true);
        ShadowActivity main = shadowOf(screen.main);

        // A tap on the row with the lock on starts LockActivity first, not the viewer.
        screen.row.performClick();
        Intent lock = main.getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        main.receiveResult(lock, Activity.RESULT_CANCELED, null);
        // A cancelled lock screen starts nothing further.
        assertNull(main.getNextStartedActivity());

        NoteManager.INSTANCE.openNote(screen.main, screen.note); // what a tap on the note's row calls
        lock = main.getNextStartedActivity();
        // An OK result from the lock screen lets the open go on and start the viewer.
        main.receiveResult(lock, Activity.RESULT_OK, null);
        Intent viewer = main.getNextStartedActivity();
        assertEquals(ViewerActivity.class.getName(), viewer.getComponent().getClassName());
        MarkdownViewFragment view = markdownView(Robolectric.buildActivity(ViewerActivity.class, viewer).setup().get());
        waitFor(() -> page(view).contains("behind the lock"));
        assertTrue(page(view), page(view).contains("behind the lock"));
    }

    /** The TextView showing [text] in a dialog [activity] shows. */
    private static TextView inDialog(FragmentActivity activity, String text) {
        // Searches only the activity's own fragments, not their child managers, and returns the
        // first TextView whose text matches.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                TextView found = NoteListScreen.find(((DialogFragment) f).getDialog().getWindow().getDecorView(), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void encodingChosenInTheViewerMenuRereadsTheNote() throws Exception {
        NoteListScreen screen = new NoteListScreen("old letter.md", "");
        // The file is created empty, then overwritten with GBK bytes, so the first read, as UTF-8,
        // cannot show the Chinese text.
        Files.write(screen.file.toPath(), "# 信\n\n中文内容 *重要*\n".getBytes(Charset.forName("GBK")));
        screen.row.performClick();
        ViewerActivity viewer = Robolectric.buildActivity(ViewerActivity.class, shadowOf(screen.main).getNextStartedActivity()).setup().get();
        MarkdownViewFragment view = markdownView(viewer);
        waitFor(() -> !page(view).isEmpty());
        assertFalse(page(view), page(view).contains("中文内容")); // read as UTF-8 first

        viewer.findViewById(R.id.moreImage).performClick();
        // The viewer's menu entry with the text of R.string.ˎי opens the list of encodings.
        waitFor(() -> inDialog(viewer, viewer.getString(R.string.ˎי)) != null);
        inDialog(viewer, viewer.getString(R.string.ˎי)).performClick();
        waitFor(() -> inDialog(viewer, "GBK") != null);
        // Picking GBK makes the viewer read the same file again, now showing the text and its
        // emphasis.
        inDialog(viewer, "GBK").performClick();

        waitFor(() -> page(view).contains("中文内容 <em>重要</em>"));
        assertTrue(page(view), page(view).contains("中文内容 <em>重要</em>"));
    }
}
