/*
 * Tests for the rarer options-menu items. Most build a NoteListScreen holding one note, folder or
 * image, then drive its menus through the dialog fragments they show. clickItem finds a menu row
 * by item id in any dialog's list, searching nested child fragment managers, and falls back to
 * clicking the item's title text. Two fields record state a test changes on shared stores: the
 * content alignment in KV and an image file in the shared notes folder. restore puts them back
 * after each test and empties FileProvider's static root cache. rootFileProviderAtTheNotes must
 * run before the first share so that cache is rooted at the notes' files dir.
 */
package me.drarebex.leafnote.view.homepage;

import static me.drarebex.leafnote.view.setting.SettingsTest.findType;
import static me.drarebex.leafnote.view.DrawerJobsTest.idle;
import static me.drarebex.leafnote.view.DrawerJobsTest.rowAt;
import static me.drarebex.leafnote.view.homepage.NoteListScreen.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.ConfigActions;
import app.extensions.ResourceUtils;
import app.font.EditorStyleManager;
import app.lorvara.Alignment;
import app.lorvara.OptionsMenuManager;
import app.menu.SettingItemBase;
import eltetro.ListItem;
import me.drarebex.easymark.EasyMarkViewer;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.impl.NoteFileUtils;
import me.drarebex.leafnote.manager.impl.TrashManager;
import me.drarebex.leafnote.model.MenuDataProvider;
import me.drarebex.leafnote.view.DrawerJobsTest;
import me.drarebex.leafnote.view.note.ViewerActivity;
import me.drarebex.leafnote.view.note.ViewerActivityTest;
import me.drarebex.leafnote.view.premium.PremiumActivity;
import me.drarebex.uix.pages.image.GalleryActivity;
import me.drarebex.utils.store.KV;

/** The options menus' other items (jobs D11, D13–D17): sync now, note style, launcher shortcut, new folder, image actions, batch. */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuJobsTest {
    /**
     * Set only by the style test, before it changes the alignment. While it is null, restore
     * writes nothing.
     */
    private Alignment alignBefore;
    /**
     * Set only by the image test; while it is null, restore leaves the file and the provider cache
     * alone.
     */
    private File image;

    @After
    public void restore() throws Exception {
        // Writes the saved value back under the key the alignment is stored in, so the next test
        // starts with it.
        if (alignBefore != null) KV.get().put("__jjjjjjj_content_align", alignBefore.getValue());
        // An image left in the shared notes folder would be listed (through FileProvider) by every later home screen;
        // the provider's roots go too, so that the next test that shares a file roots it at its own dirs.
        if (image != null) {
            image.delete();
            fileProviderRoots().clear();
        }
    }

    @Test
    public void syncNowAnswersAFreeUserWithThePremiumPage() throws Exception {
        NoteListScreen screen = new NoteListScreen("sync now.md", "to sync");
        // The list built with false must hold no item with the sync id, whatever else it offers.
        for (SettingItemBase item : MenuDataProvider.getNoteOptionItems(false, screen.note)) {
            assertNotEquals("a free user is offered no sync item", MenuDataProvider.OPTION_SYNC, item.getId());
        }
        // What the sync item runs (ImmediateSyncManager.syncFileInContext): the app's own check answers.
        OptionsMenuManager.INSTANCE.openUrl(screen.main, screen.file.getPath());
        // The paywall may be shown in a dialog under any fragment manager, so dialogView searches
        // them all, nested ones included.
        waitFor(() -> dialogView(screen.main.getSupportFragmentManager(), R.id.btn_become) != null);
        dialogView(screen.main.getSupportFragmentManager(), R.id.btn_become).performClick();
        assertEquals(PremiumActivity.class.getName(), shadowOf(screen.main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void styleMenuRealignsTheViewedNote() throws Exception {
        NoteListScreen screen = new NoteListScreen("styled.md", "# Styled\n\nSome words.\n");
        // Tapping the note row records a viewer start; openViewer builds the viewer from that
        // intent and waits for its first page load.
        screen.row.performClick();
        ViewerActivity viewer = openViewer(shadowOf(screen.main).getNextStartedActivity());
        // Read after the viewer opened and before the change: restore needs the old value, and the
        // expected CSS comes from the value that follows it.
        alignBefore = EditorStyleManager.getContentAlign();
        EasyMarkViewer page = ViewerActivityTest.viewer(viewer.getWindow().getDecorView());

        viewer.findViewById(R.id.moreImage).performClick();
        // The options menu opens first; its style item then opens the style menu, where the align
        // item steps the alignment once.
        clickItem(viewer.getSupportFragmentManager(), MenuDataProvider.getNoteOptionItems(true, screen.note), MenuDataProvider.OPTION_STYLE);
        clickItem(viewer.getSupportFragmentManager(), MenuDataProvider.getNoteStyleOptionItems(), MenuDataProvider.OPTION_EDITOR_ALIGN);

        // The expected rule is built from the alignment after the saved one, the value a single
        // press of the align item should select.
        String css = "text-align:" + alignBefore.next().getCssValue();
        // The viewer reloads its HTML after the change, so the last loaded data is polled until it
        // carries the new rule.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL().data.contains(css));
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(css));
    }

    @Test
    public void launcherShortcutOpensTheNote() throws Exception {
        NoteListScreen screen = new NoteListScreen("pinned.md", "# Pinned\n\nOn the launcher.\n");
        // The shortcut item (members only) runs this.
        ConfigActions.applyNote(screen.main, screen.note);
        // Exactly one shortcut must be pinned, which assumes no earlier pin is visible to this
        // test's shortcut manager.
        List<ShortcutInfo> pinned = screen.main.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());

        // The pinned shortcut's own intent must open the viewer, and the viewer must show the
        // note's text.
        ViewerActivity viewer = openViewer(pinned.get(0).getIntent());
        EasyMarkViewer page = ViewerActivityTest.viewer(viewer.getWindow().getDecorView());
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("On the launcher."));
    }

    @Test
    public void newFolderFromTheFolderMenuIsMadeOnDisk() throws Exception {
        // The null text builds a folder row: screen.file is then a directory, and screen.item
        // supplies its Folder.
        NoteListScreen screen = new NoteListScreen("parent folder", null);
        FragmentManager fm = screen.main.getSupportFragmentManager();
        screen.row.performLongClick();
        clickItem(fm, MenuDataProvider.getFolderOptionItems(screen.item.getFolder()), MenuDataProvider.OPTION_CREATE_CHILD);
        // The creator dialog is recognised once a view with the text OK can be found.
        waitFor(() -> screen.dialogText("OK") != null);

        // The name field is found from the OK button's root view, which is the creator dialog's
        // window.
        findType(screen.dialogText("OK").getRootView(), EditText.class).setText("child folder");
        screen.dialogText("OK").performClick();
        File child = new File(screen.file, "child folder");
        waitFor(child::isDirectory);
        assertTrue(child.isDirectory());
    }

    @Test
    public void imageRowOpensTheGalleryAndItsMenuSharesSavesAndTells() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath()); // Pictures in the storage, as on a device
        // Roots the provider before the share so the shared image's Uri can be built under the
        // notes folder.
        rootFileProviderAtTheNotes();
        // Kept in the field so restore deletes the image even when an assertion fails.
        image = new File(NoteListScreen.notesFolder(), "photo.png");
        NoteListScreen screen = new NoteListScreen(image.getName(), "image bytes");
        // The placeholder text from the screen is overwritten with a real 4×4 PNG, so the gallery
        // and the export get a decodable image.
        try (java.io.OutputStream png = Files.newOutputStream(image.toPath())) { // an image the gallery can take
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        screen.row.performClick();
        // A tap on an image row starts the gallery, not the viewer.
        assertEquals(GalleryActivity.class.getName(), shadowOf(screen.main).getNextStartedActivity().getComponent().getClassName());

        FragmentManager fm = screen.main.getSupportFragmentManager();
        List<SettingItemBase> items = MenuDataProvider.getImageOptionItems();
        screen.row.performLongClick();
        // Share must send the file as a stream whose Uri ends in the file name.
        clickItem(fm, items, MenuDataProvider.OPTION_SHARE);
        Intent share = shadowOf(screen.main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("photo.png"));

        screen.row.performLongClick();
        // Export copies the file to Pictures/LeafNote and reports the path in a toast. The copy
        // must match the source byte for byte.
        clickItem(fm, items, MenuDataProvider.OPTION_EXPORT);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LeafNote/photo.png");
        String done = ResourceUtils.getFormattedString(R.string.stringIdFormatted, saved.getPath());
        waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        assertArrayEquals(Files.readAllBytes(screen.file.toPath()), Files.readAllBytes(saved.toPath()));

        screen.row.performLongClick();
        clickItem(fm, items, MenuDataProvider.OPTION_INFO);
        // The info dialog shows the path relative to the notes root, as NoteFileUtils computes it.
        String path = NoteFileUtils.toRelativePath(screen.file.getPath());
        waitFor(() -> {
            // The lists are laid out again on each poll, because rows may be bound after an
            // earlier layout pass.
            for (RecyclerView list : dialogLists(fm, new ArrayList<>())) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 20000);
            }
            return screen.dialogText(path) != null;
        });
        assertTrue(screen.dialogText(path) != null);
    }

    @Test
    public void batchProcessingMergesTheSelectedNotes() throws Exception {
        // The first note becomes screen.file; the second is written next to it on disk.
        NoteListScreen screen = batchOf("merge one.md", "first part", "merge two.md", "second part");
        // The batch screen is the activity the toolbar's batch item started.
        AppCompatActivity batch = DrawerJobsTest.startNext(screen.main);
        select(batch, "merge one.md", "merge two.md");
        batch.findViewById(R.id.tv_merge).performClick();
        idle();
        // The confirmation dialog's OK button runs the merge.
        clickText(batch.getSupportFragmentManager(), batch.getString(android.R.string.ok));

        File folder = screen.file.getParentFile();
        // The merged note is recognised by the file name prefix "Merged Note - " in the same
        // folder.
        waitFor(() -> merged(folder) != null);
        String text = new String(Files.readAllBytes(merged(folder).toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("first part") && text.contains("second part"));
    }

    @Test
    public void batchProcessingTrashesTheSelectedNotes() throws Exception {
        NoteListScreen screen = batchOf("batch gone one.md", "one", "batch gone two.md", "two");
        AppCompatActivity batch = DrawerJobsTest.startNext(screen.main);
        select(batch, "batch gone one.md", "batch gone two.md");
        batch.findViewById(R.id.tv_delete).performClick();
        idle();
        clickText(batch.getSupportFragmentManager(), batch.getString(android.R.string.ok));

        // The second note lies next to screen.file, so both paths are known for the checks below.
        File other = new File(screen.file.getParentFile(), "batch gone two.md");
        // Both notes must leave the folder, and both must then have a file at the trash's path for
        // them.
        waitFor(() -> !screen.file.exists() && !other.exists());
        assertTrue(TrashManager.INSTANCE.getTrashFile(screen.file.getPath()).exists());
        assertTrue(TrashManager.INSTANCE.getTrashFile(other.getPath()).exists());
    }

    /** Two notes in the home screen's folder, and its toolbar menu's batch item clicked. */
    private static NoteListScreen batchOf(String name, String text, String otherName, String otherText) throws Exception {
        // Written before the screen is built, so the home list already shows both notes.
        File other = new File(NoteListScreen.notesFolder(), otherName);
        Files.write(other.toPath(), otherText.getBytes(StandardCharsets.UTF_8));
        NoteListScreen screen = new NoteListScreen(name, text);
        // Clicking the batch item leaves the batch screen's start recorded for the caller to
        // build.
        shadowOf(screen.main).clickMenuItem(R.id.batchProcess);
        return screen;
    }

    private static void select(AppCompatActivity batch, String... names) throws Exception {
        RecyclerView list = batch.findViewById(R.id.rv);
        // Waits until the batch list shows the first two names; only those two are checked, so
        // callers pass exactly two names.
        waitFor(() -> indexOf(list, names[0]) >= 0 && indexOf(list, names[1]) >= 0);
        for (String name : names) {
            rowAt(list, indexOf(list, name)).performClick();
            Thread.sleep(600); // the list takes one row click in 500 ms (ClickThrottle)
        }
    }

    /**
     * NotesRepo, one a JVM, keeps the notes in the files dir of the first test that ran, and FileProvider, one cache a
     * JVM, the roots of the first test that asked it: root it at the notes' files dir, as on a device, where both are one.
     */
    private static void rootFileProviderAtTheNotes() throws Exception {
        // With the cache empty, the getUriForFile call below parses the provider's paths again and
        // caches fresh roots for its authority.
        fileProviderRoots().clear();
        File files = NoteListScreen.notesFolder();
        while (!files.getName().equals("files")) files = files.getParentFile();
        File filesDir = files;
        Context app = RuntimeEnvironment.getApplication();
        // The wrapper reports that folder as the files dir, so the roots the provider caches on
        // this call resolve there. The returned Uri itself is not used.
        FileProvider.getUriForFile(new ContextWrapper(app) {
            @Override
            public File getFilesDir() {
                return filesDir;
            }
        }, app.getPackageName() + ".provider", new File(filesDir, "notes"));
    }

    /**
     * Reads FileProvider's private static cache of path strategies by reflection, so tests can
     * clear it.
     */
    private static Map<?, ?> fileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        return (Map<?, ?>) cache.get(null);
    }

    private static File merged(File folder) {
        // listFiles gives null for a folder that cannot be read, which counts as "not yet made",
        // just like an empty match.
        File[] found = folder.listFiles((dir, name) -> name.startsWith("Merged Note - "));
        return found == null || found.length == 0 ? null : found[0];
    }

    /**
     * Folder rows have no note and are skipped. The result is -1 when no note row carries the
     * name.
     */
    private static int indexOf(RecyclerView list, String name) {
        List<ListItem> data = ((NotesAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getNote() != null && name.equals(data.get(i).getNote().getFileName())) return i;
        }
        return -1;
    }

    /**
     * The intent must target the viewer. The built viewer is returned only after its page view
     * exists and has loaded data once.
     */
    private static ViewerActivity openViewer(Intent intent) throws Exception {
        assertEquals(ViewerActivity.class.getName(), intent.getComponent().getClassName());
        ViewerActivity viewer = Robolectric.buildActivity(ViewerActivity.class, intent).setup().get();
        View root = viewer.getWindow().getDecorView();
        waitFor(() -> ViewerActivityTest.viewer(root) != null && shadowOf(ViewerActivityTest.viewer(root)).getLastLoadDataWithBaseURL() != null);
        return viewer;
    }

    /** Clicks item [id] of [items] in the shown menu: a row of a settings list, or the item's text in a plain list. */
    private static void clickItem(FragmentManager fm, List<SettingItemBase> items, int id) throws Exception {
        // The title of the last item carrying the id, or null when no item carries it.
        String title = null;
        for (SettingItemBase item : items) if (item.getId() == id) title = item.getTitle().toString();
        // An effectively final copy, so the lambda below can capture it.
        String text = title;
        // A settings menu shows the item as a bound row; a plain list shows only its title.
        // Whichever appears first decides the click below.
        waitFor(() -> menuRow(fm, id) != null || NoteListScreen.find(fm, text) != null);
        if (menuRow(fm, id) != null) {
            menuRow(fm, id).performClick();
            idle();
        } else {
            clickText(fm, text);
        }
    }

    /** The row of item [id] in a menu list a dialog shows, the list laid out tall enough for all its rows. */
    private static View menuRow(FragmentManager fm, int id) {
        for (RecyclerView list : dialogLists(fm, new ArrayList<>())) {
            // Only lists with a BaseQuickAdapter hold SettingItemBase data; any other list is
            // skipped.
            if (!(list.getAdapter() instanceof BaseQuickAdapter)) continue;
            List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            for (int i = 0; i < data.size(); i++) {
                // rowAt returns the row view at that adapter position, which the caller clicks.
                if (data.get(i) instanceof SettingItemBase && ((SettingItemBase) data.get(i)).getId() == id) return rowAt(list, i);
            }
        }
        return null;
    }

    /**
     * Depth-first over every fragment and each child fragment manager, collecting the
     * RecyclerViews found in each showing dialog's window into found.
     */
    private static List<RecyclerView> dialogLists(FragmentManager fm, List<RecyclerView> found) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                lists(((DialogFragment) f).getDialog().getWindow().getDecorView(), found);
            }
            dialogLists(f.getChildFragmentManager(), found);
        }
        return found;
    }

    /**
     * Adds v when it is a list and still descends into it, so lists nested inside lists are
     * collected as well.
     */
    private static void lists(View v, List<RecyclerView> found) {
        if (v instanceof RecyclerView) found.add((RecyclerView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), found);
        }
    }

    private static void clickText(FragmentManager fm, String text) throws Exception {
        waitFor(() -> NoteListScreen.find(fm, text) != null);
        View view = NoteListScreen.find(fm, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /**
     * Returns the first view with the id found in any showing dialog, checking each dialog before
     * the fragments nested under it, or null when none has it.
     */
    private static View dialogView(FragmentManager fm, int id) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                View found = ((DialogFragment) f).getDialog().getWindow().getDecorView().findViewById(id);
                if (found != null) return found;
            }
            View found = dialogView(f.getChildFragmentManager(), id);
            if (found != null) return found;
        }
        return null;
    }
}
