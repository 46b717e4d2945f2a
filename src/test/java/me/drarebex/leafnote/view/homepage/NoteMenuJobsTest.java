/*
 * Drives each note-menu job end to end under Robolectric. A NoteListScreen puts one file in the
 * current notes folder and finds its row. menu() long-presses that row and clicks the item whose
 * title MenuDataProvider gives for the wanted id, and the test then waits for the effect on disk,
 * on the clipboard or in the next started intent. Helpers find dialogs by fragment tag through
 * nested fragment managers, and click the nearest view up the parent chain that has a click
 * listener. The export test answers the storage picker with TreeProvider, whose static root must
 * be set before the provider is queried.
 */
package me.drarebex.leafnote.view.homepage;

import static me.drarebex.leafnote.view.setting.SettingsTest.findType;
import static me.drarebex.leafnote.view.homepage.NoteListScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import app.menu.SettingItemBase;
import app.notes.repo.NotesRepo;
import me.drarebex.leafnote.manager.impl.FileOperator;
import me.drarebex.leafnote.model.MenuDataProvider;
import me.drarebex.utils.store.KV;

/** The note menu's jobs past delete and rename (D3-D10): each from the item the user clicks to its file, clipboard or handed-over intent. */
@RunWith(RobolectricTestRunner.class)
public class NoteMenuJobsTest {

    /**
     * Runs after every test and clears both the stored tree path and the static document file, so
     * a folder granted by the export test is not already there for the next one.
     */
    @After
    public void forgetPickedTree() {
        KV.get().remove("__external_storage_path");
        FileOperator.documentFile = null;
    }

    @Test
    public void moveThroughTheMenuPutsTheNoteInThePickedFolder() throws Exception {
        // The target folder is made before the screen opens, so its name can be found and clicked
        // in the dialog the move item shows.
        File target = new File(notesFolder(), "move-target");
        target.mkdirs();
        NoteListScreen screen = new NoteListScreen("to move.md", "a note to move");
        menu(screen, MenuDataProvider.OPTION_MOVE);
        choose(screen, "move-target");

        File moved = new File(target, "to move.md");
        // waitFor gives up silently after its tries, so the asserts that follow are what fail a
        // move that never happens.
        waitFor(moved::exists);
        assertEquals("a note to move", read(moved));
        // A move, unlike a copy, must leave nothing at the old path.
        assertFalse(screen.file.exists());
    }

    @Test
    public void copyThroughTheMenuPutsTheTextOnTheClipboard() throws Exception {
        NoteListScreen screen = new NoteListScreen("to copy.md", "a note to copy");
        menu(screen, MenuDataProvider.OPTION_COPY);

        ClipboardManager clipboard = screen.main.getSystemService(ClipboardManager.class);
        // The clip is set after the click returns, so the test polls for it before reading item 0.
        waitFor(clipboard::hasPrimaryClip);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // A free user's copy carries the app's footer below a separator.
        assertTrue(copied, copied.startsWith("a note to copy\n------\n"));
    }

    @Test
    public void pinThroughTheMenuWritesTheTopHeader() throws Exception {
        NoteListScreen screen = new NoteListScreen("to pin.md", "a note to pin");
        menu(screen, MenuDataProvider.OPTION_PIN_TOP);

        // read gives an empty string while the file is missing or unreadable, so this poll simply
        // retries during the rewrite.
        waitFor(() -> read(screen.file).contains("top: 1"));
        // The header is a block fenced by two lines of three dashes, with the note's text kept
        // unchanged after the closing one.
        assertTrue(read(screen.file), read(screen.file).startsWith("---\ntop: 1\n"));
        assertTrue(read(screen.file).endsWith("---\na note to pin"));
    }

    @Test
    public void tagsThroughTheMenuAddANewTagAndSaveIt() throws Exception {
        NoteListScreen screen = new NoteListScreen("to tag.md", "a note to tag");
        menu(screen, MenuDataProvider.OPTION_TAGS);
        // The selector's second button asks for a new tag.
        waitFor(() -> dialog(screen, "tags-selector") != null);
        // Dialogs are found by fragment tag, and each step waits for the next tag because every
        // dialog appears only after the click before it.
        click(NoteListScreen.find(dialog(screen, "tags-selector"), "Cancel"));
        waitFor(() -> dialog(screen, "tag-input") != null);
        findType(dialog(screen, "tag-input"), EditText.class).setText("menu-tag");
        click(NoteListScreen.find(dialog(screen, "tag-input"), "Confirm"));
        // The selector lists each tag with a leading "# ", so "menu-tag" shows as "# menu-tag"
        // once the input dialog has added it.
        waitFor(() -> NoteListScreen.find(dialog(screen, "tags-selector"), "# menu-tag") != null);
        click(NoteListScreen.find(dialog(screen, "tags-selector"), "Confirm"));

        waitFor(() -> read(screen.file).contains("menu-tag"));
        // The new tag is saved as one header line, with the body left after the closing dashes.
        assertTrue(read(screen.file), read(screen.file).contains("tags: menu-tag\n"));
        assertTrue(read(screen.file).endsWith("---\na note to tag"));
    }

    @Test
    public void infoThroughTheMenuShowsTheFileDetails() throws Exception {
        // "twelve chars" is 6 + 1 + 5 = 12 characters, and 12 bytes in UTF-8, so the info dialog
        // should show "12" as its size.
        NoteListScreen screen = new NoteListScreen("info note.md", "twelve chars");
        menu(screen, MenuDataProvider.OPTION_INFO);

        waitFor(() -> dialog(screen, "info-list-dialog") != null);
        View info = dialog(screen, "info-list-dialog");
        assertNotNull(NoteListScreen.find(info, "12"));
        assertNotNull(NoteListScreen.find(info, "info note.md"));
    }

    @Test
    public void linksThroughTheMenuListTheLinkedNote() throws Exception {
        // The linked file is written first, so it exists when the links item resolves the source's
        // Markdown link.
        Files.write(new File(notesFolder(), "link-target.md").toPath(), "the target".getBytes(StandardCharsets.UTF_8));
        NoteListScreen screen = new NoteListScreen("link-source.md", "see [the target](link-target.md)");
        menu(screen, MenuDataProvider.OPTION_LINKS);

        // The dialog may list the linked note with or without its ".md" ending, so either text
        // counts.
        waitFor(() -> screen.dialogText("link-target.md") != null || screen.dialogText("link-target") != null);
        assertTrue(screen.dialogText("link-target.md") != null || screen.dialogText("link-target") != null);
    }

    @Test
    public void shareAsTextHandsOverTheNoteText() throws Exception {
        NoteListScreen screen = new NoteListScreen("text share.md", "a text to share");
        menu(screen, MenuDataProvider.OPTION_SHARE);
        // The share item opens a second list, whose titles come from getNoteShareOptionItems.
        choose(screen, MenuDataProvider.getNoteShareOptionItems(), MenuDataProvider.OPTION_SHARE_TEXT);

        Intent chooser = nextStarted(screen.main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and that inner intent carries
        // the type and text.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("a text to share\n------\n"));
    }

    @Test
    public void exportToFileWritesTheNoteIntoThePickedFolder() throws Exception {
        // TreeProvider maps every document id under this temporary folder, so the exported file
        // can be read straight from disk.
        File picked = Files.createTempDirectory("picked").toFile();
        TreeProvider.root = picked;
        NoteListScreen screen = new NoteListScreen("to export.md", "a note to export");
        menu(screen, MenuDataProvider.OPTION_EXPORT);
        choose(screen, MenuDataProvider.getNoteExportOptionItems(), MenuDataProvider.OPTION_EXPORT_FILE);

        // No folder granted yet: the storage picker is asked for one, and answers with the tree.
        Intent picker = nextStarted(screen.main);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // Registering the provider under this authority makes DocumentsContract calls on URIs with
        // it reach TreeProvider.
        ProviderInfo info = new ProviderInfo();
        info.authority = "test.picked.documents";
        ContentProviderController.of(new TreeProvider()).create(info);
        // The returned tree URI has document id "root", which TreeProvider.file maps to the picked
        // folder itself.
        shadowOf(screen.main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildTreeDocumentUri(info.authority, "root")));

        // With the folder granted, the same item writes the note there.
        menu(screen, MenuDataProvider.OPTION_EXPORT);
        // The grant is now stored, so the same item writes the note instead of asking for a folder
        // again.
        choose(screen, MenuDataProvider.getNoteExportOptionItems(), MenuDataProvider.OPTION_EXPORT_FILE);
        File exported = new File(picked, "to export.md");
        // read gives "" until the write has gone through the provider, so the poll waits for any
        // content.
        waitFor(() -> read(exported).length() > 0);
        assertEquals("a note to export", read(exported));
    }

    /** A long press on the note's row opens its menu; the item [id] is clicked. */
    private static void menu(NoteListScreen screen, int id) throws Exception {
        // The long press shows the menu. The titles to click come from the same option list, so
        // the test follows their text rather than hard-coding it.
        screen.row.performLongClick();
        choose(screen, MenuDataProvider.getNoteOptionItems(false, screen.note), id);
    }

    /**
     * Turns an id into its title and clicks it, so a menu whose wording changes still resolves.
     */
    private static void choose(NoteListScreen screen, List<SettingItemBase> items, int id) throws Exception {
        choose(screen, titleOf(items, id));
    }

    /** The folder the home screen lists (its path is known once the app has started). */
    private static File notesFolder() {
        // Setting up a MainActivity starts the app's load, after which the repo's current folder
        // is read as the path.
        org.robolectric.Robolectric.buildActivity(me.drarebex.leafnote.view.MainActivity.class).setup();
        return new File(NotesRepo.Companion.getInstance().getCurrentFolder().getPath());
    }

    private static String titleOf(List<SettingItemBase> items, int id) {
        // The first item with a matching id wins. If none matches, the AssertionError names the id
        // and the test fails there.
        for (SettingItemBase item : items) if (item.getId() == id) return item.getTitle().toString();
        throw new AssertionError("no menu item " + id);
    }

    private static void choose(NoteListScreen screen, String title) throws Exception {
        // Waits for a TextView with exactly this text in any shown dialog, then clicks the same
        // lookup again.
        waitFor(() -> screen.dialogText(title) != null);
        click(screen.dialogText(title));
    }

    private static void click(View view) throws InterruptedException {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The matched text is often a child of the clickable row, so the loop climbs parents until
        // one has a listener.
        view.performClick();
        me.drarebex.leafnote.view.DrawerJobsTest.idle();
    }

    /** The window of the dialog shown under [tag] by the home screen or one of its fragments. */
    private static View dialog(NoteListScreen screen, String tag) {
        return dialog(screen.main.getSupportFragmentManager(), tag);
    }

    private static View dialog(FragmentManager fm, String tag) {
        for (Fragment f : fm.getFragments()) {
            // Only a dialog still showing counts, so a dismissed dialog whose fragment is still
            // listed is skipped. The decor view returned holds the whole dialog window.
            if (tag.equals(f.getTag()) && f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            // Dialogs may be shown by child fragments, so each fragment's own manager is searched,
            // depth first, in list order.
            View found = dialog(f.getChildFragmentManager(), tag);
            if (found != null) return found;
        }
        return null;
    }

    private static Intent nextStarted(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Starts are checked on the activity first, then on the application. Each
        // getNextStartedActivity call takes the intent off its queue, and the one-element array
        // carries it out of the lambda.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // A null here means the wait ran out with nothing started on either queue.
        assertNotNull("nothing started", next[0]);
        return next[0];
    }

    public static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Reading a missing or locked file yields "" rather than an exception, which lets
            // polls and contains checks simply retry.
            return "";
        }
    }

    /** Plays the system's storage documents provider: one document tree over a folder of the test's own. */
    public static class TreeProvider extends ContentProvider {
        /**
         * Set by the test before use. Every document id is "root" plus the path below it: with
         * root /tmp/p1, the file /tmp/p1/a.md has id "root/a.md".
         */
        static File root;
        /**
         * The default columns, used when a query passes no projection.
         */
        private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
                Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED};

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            File file = file(DocumentsContract.getDocumentId(uri));
            // A URI ending in "children" lists the folder's entries; any other URI describes just
            // the one document.
            File[] files = "children".equals(uri.getLastPathSegment()) ? file.listFiles() : new File[]{file};
            MatrixCursor cursor = new MatrixCursor(projection == null ? COLUMNS : projection);
            // listFiles gives null for a plain file or a missing folder, so such a query returns
            // an empty cursor.
            for (File f : files == null ? new File[0] : files) {
                // In the single-document case the file may not exist yet, and then no row is
                // returned.
                if (!f.exists()) continue;
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(Document.COLUMN_DOCUMENT_ID, "root" + f.getPath().substring(root.getPath().length()));
                row.add(Document.COLUMN_DISPLAY_NAME, f.getName());
                row.add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "text/markdown");
                // Folders report that documents can be created in them and files report that they
                // can be written, which lets the export create and then write its file.
                row.add(Document.COLUMN_FLAGS, f.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE);
                row.add(Document.COLUMN_SIZE, f.length());
                row.add(Document.COLUMN_LAST_MODIFIED, f.lastModified());
            }
            return cursor;
        }

        /**
         * Every call is treated as a document creation: extras carry the parent URI, the display
         * name and the MIME type.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Uri parent = extras.getParcelable("uri");
            File created = new File(file(DocumentsContract.getDocumentId(parent)), extras.getString(Document.COLUMN_DISPLAY_NAME));
            try {
                // mkdirs or createNewFile returns false when the entry already exists, and that
                // case, like an IOException, makes the call return null.
                if (Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE)) ? !created.mkdirs() : !created.createNewFile()) return null;
            } catch (IOException e) {
                return null;
            }
            Bundle out = new Bundle();
            // The new document's URI is built under the parent's tree with an id in the same
            // "root" plus relative path form.
            out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(parent, "root" + created.getPath().substring(root.getPath().length())));
            return out;
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The mode string, such as "w", becomes the descriptor's open flags on the mapped
            // file.
            return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        /**
         * Drops the "root" prefix and appends the rest to the root path, so the id "root" alone
         * maps to the root folder.
         */
        private static File file(String id) { return new File(root.getPath() + id.substring("root".length())); }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
