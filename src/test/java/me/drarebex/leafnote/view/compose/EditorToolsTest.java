/*
 * Exercises the editor's tool bar and side pages on a new note opened from the main activity's add
 * button. Tests find a tool by its place in the bottom bar, which must match
 * EditorShortcutManager's stored order. They answer the dialog a tool opens by its fragment tag
 * and click an option by its visible text. Pages the editor starts (sort, image picker, history,
 * diff) are built from the started intents, and their results are handed back through the shadow
 * activities. Settings a test changes live in KV or the managers, so restore resets them after
 * every test.
 */
package me.drarebex.leafnote.view.compose;

import static me.drarebex.leafnote.view.DrawerJobsTest.find;
import static me.drarebex.leafnote.view.DrawerJobsTest.idle;
import static me.drarebex.leafnote.view.DrawerJobsTest.rowAt;
import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static me.drarebex.leafnote.view.compose.ComposeActivityTest.editorStartedBy;
import static me.drarebex.leafnote.view.compose.ComposeActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.blur.MenuDialog;
import app.image3.EditorManager;
import app.image3.NoteManager;
import app.lorvara.EditorShortcutManager;
import app.lorvara.ShortcutType;
import app.notes.repo.NotesRepo;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.Draft;
import me.drarebex.leafnote.model.Note;
import me.drarebex.leafnote.model.IImagePickItem;
import me.drarebex.leafnote.model.ImagePickImage;
import me.drarebex.leafnote.view.DiffFragment;
import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.utils.store.KV;

/**
 * The editor's tools: the shortcut bar formats and inserts, tables among them (C2), its order is set on the sort page
 * (C3), an image is picked into the note (C4), an older version comes back from the history (C9),
 * and a note left unfinished is offered on the next start (A7).
 */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {

    /**
     * The next editor reads these stored settings when it starts, so resetting the shortcut order,
     * outline setting, unfinished note and two editor keys keeps one test's choices from reaching
     * the next.
     */
    @After
    public void restore() {
        KV.get().put("__user_custom_shortcuts__", "");
        EditorManager.setNoteStructureShown(false);
        NoteManager.clearUnfinishedNotePath();
        KV.get().remove("__jjjjjjj_content_align");
        KV.get().remove(EditorManager.EDITOR_FOCUS_MODE_KEY);
    }

    @Test
    public void shortcutBarWrapsTheSelectionAndInsertsDateAndLink() throws Exception {
        ComposeActivity compose = openNewNote();
        Fragment editorPage = composeFragment(compose);
        EditText editor = compose.findViewById(R.id.eme);
        editor.requestFocus();
        editor.setText("x = 1");
        // With the whole text selected, the formatting tool wraps it rather than inserting at a
        // caret.
        editor.setSelection(0, 5);
        shortcut(editorPage, ShortcutType.FORMATTED).performClick();
        assertEquals("`x = 1`", editor.getText().toString());
        editor.setText("word");
        editor.setSelection(0, 4);

        shortcut(editorPage, ShortcutType.BRACKETS).performClick();
        assertEquals("[word]", editor.getText().toString());

        // With no new selection the date goes in at the caret, which the bracket tool left just
        // before the closing bracket, so the date lands inside it.
        shortcut(editorPage, ShortcutType.DATE).performClick();
        idle();
        // The option is found by this text, so it must match the date the dialog shows, formatted
        // in the default locale.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        clickText(dialog(editorPage, "table-input"), today);
        assertEquals("[word" + today + "]", editor.getText().toString());

        shortcut(editorPage, ShortcutType.LINK).performClick();
        idle();
        // The link tool opens a dialog under the same tag as the date and table tools.
        fillTwoFields(dialog(editorPage, "table-input"), "site", "https://example.com");
        // The link is inserted as its own line, with a newline on each side.
        assertTrue(editor.getText().toString().contains("\n[site](https://example.com)\n"));
    }

    @Test
    public void mathJaxShortcutInsertsTheTypedFormula() throws Exception {
        ComposeActivity compose = openNewNote();
        Fragment editorPage = composeFragment(compose);
        EditText editor = compose.findViewById(R.id.eme);
        editor.requestFocus();

        shortcut(editorPage, ShortcutType.MATH_JAX).performClick();
        idle();
        MenuDialog input = dialog(editorPage, "mathjax-input");
        ((EditText) input.getDialog().findViewById(R.id.ev)).setText("a^2+b^2");
        // Clicks OK after the formula is typed; trim drops whatever whitespace the insert puts
        // around the $$ pair.
        clickText(input, compose.getString(android.R.string.ok));
        assertEquals("$$a^2+b^2$$", editor.getText().toString().trim());
    }

    @Test
    public void tableShortcutInsertsATableOfTheEnteredSize() throws Exception {
        ComposeActivity compose = openNewNote();
        Fragment editorPage = composeFragment(compose);
        EditText editor = compose.findViewById(R.id.eme);
        editor.requestFocus();

        shortcut(editorPage, ShortcutType.TABLE).performClick();
        idle();
        fillTwoFields(dialog(editorPage, "table-input"), "2", "3");
        // Rows come from the top field and columns from the bottom: rows 2 and columns 3 give
        // three cells per line, a header line and one body line, with the separator line between
        // them.
        assertEquals("|  |  |  |\n| --- | --- | --- |\n|  |  |  |", editor.getText().toString().trim());
    }

    @Test
    public void outlineHeaderJumpIsRefusedForAFreeUser() throws Exception {
        // The outline setting is switched on before the editor opens, so the structure list is
        // built for the headers.
        EditorManager.setNoteStructureShown(true);
        ComposeActivity compose = openNewNote();
        Fragment editorPage = composeFragment(compose);
        EditText editor = compose.findViewById(R.id.eme);
        editor.setText("intro\n# Second part\nmore");
        editor.setSelection(0);
        ViewGroup outline = editorPage.requireView().findViewById(R.id.ll_structure);
        // The outline lists headers only after the text changes, so its children are polled for.
        waitFor(() -> outline.getChildCount() > 0);

        View header = find(outline, "Second part");
        assertNotNull(header);
        header.performClick();
        idle();
        assertNotNull(editorPage.getChildFragmentManager().findFragmentByTag("premium-required"));
        // The refused jump leaves the caret where the test put it, at 0.
        assertEquals(0, editor.getSelectionStart());
    }

    @Test
    public void paragraphToolAlignsTheTextAndTheNextEditorOpensAligned() throws Exception {
        ComposeActivity compose = openNewNote();
        Fragment editorPage = composeFragment(compose);
        EditText editor = compose.findViewById(R.id.eme);
        int before = editor.getGravity();
        // ivMark opens the options panel; layOut then binds its rows so the option text can be
        // found.
        editorPage.requireView().findViewById(R.id.ivMark).performClick();
        layOut(compose);
        clickText(editorPage.requireView().findViewById(R.id.flOptions), compose.getString(R.string.stringIdParagraph));

        assertNotEquals(before, editor.getGravity());
        // A second new editor opened afterwards starts with the same gravity, so the choice is
        // stored and not only set on this view.
        assertEquals(editor.getGravity(), ((EditText) openNewNote().findViewById(R.id.eme)).getGravity());
    }

    @Test
    public void focusModeOffHidesTheHighlightAndMoveToEndPutsTheCursorAfterTheText() throws Exception {
        // Starting from a known off state makes the two clicks below mean on, then off.
        EditorManager.setFocusModeEnabled(false);
        ComposeActivity compose = openNewNote();
        Fragment editorPage = composeFragment(compose);
        EditText editor = compose.findViewById(R.id.eme);
        editor.setText("hello");
        editorPage.requireView().findViewById(R.id.ivMark).performClick();
        layOut(compose);
        ViewGroup options = editorPage.requireView().findViewById(R.id.flOptions);
        // The focus mode item (its label reads "Word wrap"): on, then off.
        clickText(options, compose.getString(R.string.stringIdWordWrap));
        layOut(compose);
        clickText(options, compose.getString(R.string.stringIdWordWrap));
        // With focus mode off again, the highlight view is gone.
        assertEquals(View.GONE, editorPage.requireView().findViewById(R.id.v_highlight).getVisibility());

        // The cursor tools are on the panel's second page.
        ((ViewPager2) ((ViewGroup) options.getChildAt(0)).getChildAt(0)).setCurrentItem(1, false);
        layOut(compose);
        // Five is the length of "hello", so the option moved the caret past the last character.
        clickText(options, compose.getString(R.string.stringIdStyle4));
        assertEquals(5, editor.getSelectionStart());
    }

    @Test
    public void reorderedShortcutsAreStoredAndTheBarFollows() throws Exception {
        ComposeActivity compose = openNewNote();
        Fragment editorPage = composeFragment(compose);
        editorPage.requireView().findViewById(R.id.ivMark).performClick();
        layOut(compose);
        // The option labelled stringIdUndo starts the shortcut sort page.
        clickText(editorPage.requireView().findViewById(R.id.flOptions), compose.getString(R.string.stringIdUndo));
        Intent sortIntent = shadowOf(compose).getNextStartedActivity();
        AppCompatActivity sort = Robolectric.buildActivity(containerClass(sortIntent), sortIntent).setup().get();
        RecyclerView list = recycler(sort.getWindow().getDecorView());
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The brackets tool's place in the stored order before the drag.
        int bracketsAt = EditorShortcutManager.getAllShortcuts().indexOf(ShortcutType.BRACKETS);
        drag(list, bracketsAt, 0);
        // Back on the sort page stores the new order and sets the result that is handed to the
        // editor below.
        sort.onBackPressed();
        idle();

        assertEquals(ShortcutType.BRACKETS, EditorShortcutManager.getAllShortcuts().get(0));
        ShadowActivity sorted = shadowOf(sort);
        // The editor receives the sort page's own result, after which its bar follows the new
        // order.
        shadowOf(compose).receiveResult(sortIntent, sorted.getResultCode(), sorted.getResultIntent());
        idle();
        EditText editor = compose.findViewById(R.id.eme);
        editor.requestFocus();
        editor.setText("ab");
        editor.setSelection(0, 2);
        ((ViewGroup) editorPage.requireView().findViewById(R.id.llBottom)).getChildAt(0).performClick();
        // The bar's first child now wraps the selection in brackets, so the bar follows the stored
        // order.
        assertEquals("[ab]", editor.getText().toString());
    }

    @Test
    public void imagePickedInTheAppBrowserIsInsertedAsMarkdown() throws Exception {
        File image = new File(NotesRepo.Companion.getInstance().getCurrentFolder().getPath(), "picked-for-note.png");
        // The file sits in the current notes folder so the repository's scan can list it as an
        // image.
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        me.drarebex.leafnote.view.ImageScreensTest.sameProcessFileProvider();
        try {
            // Scanning repeats until the repository lists the new file among its images, before
            // the picker is opened.
            syncUntil(() -> NotesRepo.Companion.getInstance().getImages2().stream().anyMatch(i -> i.getPath().equals(image.getPath())));
            ComposeActivity compose = openNewNote();
            Fragment editorPage = composeFragment(compose);
            EditText editor = compose.findViewById(R.id.eme);
            editor.requestFocus();

            shortcut(editorPage, ShortcutType.IMAGE).performClick();
            idle();
            // Choosing stringIdInside starts a page of the app, built below from its intent.
            clickText(dialog(editorPage, "image-options"), compose.getString(R.string.stringIdInside));
            Intent pickIntent = shadowOf(compose).getNextStartedActivity();
            AppCompatActivity picker = Robolectric.buildActivity(containerClass(pickIntent), pickIntent).setup().get();
            RecyclerView grid = recycler(picker.getWindow().getDecorView());
            int[] at = {-1};
            waitFor(() -> (at[0] = indexOfImage(grid, image.getPath())) >= 0);
            // The row must be scrolled to and laid out before it has a view holder to click.
            grid.scrollToPosition(at[0]);
            layOut(picker);
            grid.findViewHolderForAdapterPosition(at[0]).itemView.performClick();
            idle();

            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            // The picker's result is passed to the editor, which inserts the image as Markdown.
            shadowOf(compose).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            idle();
            assertTrue(editor.getText().toString(), editor.getText().toString().contains("![picked-for-note"));
            assertTrue(editor.getText().toString().contains("picked-for-note.png)"));
        } finally {
            image.delete(); // later tests list this folder
            me.drarebex.leafnote.view.ImageScreensTest.providerCache().clear();
        }
    }

    @Test
    public void albumChoiceHandsOverToThePhotoPickerAndInsertsThePickedImage() throws Exception {
        ComposeActivity compose = openNewNote();
        Fragment editorPage = composeFragment(compose);
        EditText editor = compose.findViewById(R.id.eme);
        editor.requestFocus();

        shortcut(editorPage, ShortcutType.IMAGE).performClick();
        idle();
        clickText(dialog(editorPage, "image-options"), compose.getString(R.string.stringIdAlbum));
        Intent picker = shadowOf(compose).getNextStartedActivity();
        // The album choice goes to the platform's photo picker action.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());

        File gif = File.createTempFile("album", ".gif");
        Files.write(gif.toPath(), "GIF89a".getBytes(StandardCharsets.US_ASCII));
        // The result carries a file URI to a small GIF as the picked photo.
        shadowOf(compose).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gif)));
        waitFor(() -> editor.getText().toString().contains(".gif)"));
        // The match needs alt text and a path whose file name is digits plus .gif, with only
        // whitespace around them; (?s) lets the path part match across line breaks.
        assertTrue(editor.getText().toString(), editor.getText().toString().matches("(?s)\\s*!\\[\\d+\\.gif]\\(.+\\d+\\.gif\\)\\s*"));
    }

    @Test
    public void historyListsTheEarlierVersionAndRestoresIt() throws Exception {
        ComposeActivity compose = openNewNote();
        EditText editor = compose.findViewById(R.id.eme);
        editor.setText("the first version");
        // Each settle lets the editor store the text before the next change, so both versions are
        // kept.
        settle();
        editor.setText("the second version");
        settle();

        compose.findViewById(R.id.iv_history).performClick();
        // The ForResult record keeps the request code the editor used, which is needed when the
        // result is handed back below.
        ShadowActivity.IntentForResult historyStart = shadowOf(compose).getNextStartedActivityForResult();
        Intent historyIntent = historyStart.intent;
        AppCompatActivity history = Robolectric.buildActivity(containerClass(historyIntent), historyIntent).setup().get();
        RecyclerView versions = recycler(history.getWindow().getDecorView());
        int[] at = {-1};
        // The row is found by its content rather than by a fixed position.
        waitFor(() -> (at[0] = indexOfDraft(versions, "the first version")) >= 0);
        rowAt(versions, at[0]).performClick();

        Intent diffIntent = shadowOf(history).getNextStartedActivity();
        AppCompatActivity diff = Robolectric.buildActivity(containerClass(diffIntent), diffIntent).setup().get();
        waitFor(() -> ((EditText) diff.findViewById(R.id.ev2)).length() > 0);
        // ev1 holds the chosen older version and ev2 the editor's current text.
        assertEquals("the first version", ((EditText) diff.findViewById(R.id.ev1)).getText().toString());
        assertEquals("the second version", ((EditText) diff.findViewById(R.id.ev2)).getText().toString());
        Fragment diffPage = diff.getSupportFragmentManager().getFragments().get(0);
        diff.findViewById(R.id.iv_trans).performClick();
        idle();
        // The last button of each confirm dialog is clicked to accept it.
        lastButton(dialog(diffPage, "copy-confirm")).performClick();
        diff.findViewById(R.id.btn_apply).performClick();
        idle();
        lastButton(dialog(diffPage, "history-confirm")).performClick();
        idle();

        assertEquals(Activity.RESULT_OK, shadowOf(diff).getResultCode());
        // The diff result carries the older text under RESULT_KEY.
        assertEquals("the first version", shadowOf(diff).getResultIntent().getStringExtra(DiffFragment.RESULT_KEY));
        shadowOf(history).receiveResult(diffIntent, shadowOf(diff).getResultCode(), shadowOf(diff).getResultIntent());
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
        // Both pages are FragmentContainer intents, which receiveResult cannot tell apart, so the
        // result goes back under the request code the editor started the history with.
        ReflectionHelpers.callInstanceMethod(compose, "onActivityResult", ClassParameter.from(int.class, historyStart.requestCode),
                ClassParameter.from(int.class, shadowOf(history).getResultCode()), ClassParameter.from(Intent.class, shadowOf(history).getResultIntent()));
        idle();
        // Restoring replaced the editor text with the first version.
        assertEquals("the first version", editor.getText().toString().trim());
    }

    @Test
    public void unfinishedNoteIsOfferedOnTheNextStartAndOpensInTheEditor() throws Exception {
        File file = new File(NotesRepo.Companion.getInstance().getCurrentFolder().getPath(), "left-unfinished.md");
        // The note's file is written straight to disk, so the repository only finds it after a
        // scan.
        Files.write(file.toPath(), "written half way".getBytes(StandardCharsets.UTF_8));
        Note[] note = new Note[1];
        syncUntil(() -> (note[0] = NotesRepo.Companion.getInstance().findNote(file.getPath())) != null);
        // Marks the note as left unfinished, which the next main activity start reads.
        NoteManager.saveUnfinishedNotePath(note[0]);

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        MenuDialog offer = null;
        // The last MenuDialog among the fragments is taken as the offer.
        for (Fragment f : next.getSupportFragmentManager().getFragments()) if (f instanceof MenuDialog) offer = (MenuDialog) f;
        assertNotNull(offer);
        find(offer.getDialog().getWindow().getDecorView(), next.getString(R.string.stringIdConfirm)).performClick();

        ComposeActivity compose = editorStartedBy(next);
        // The editor is started to continue editing that note, and it loads the file's text.
        assertEquals(ComposeActivity.EXTRA_ACTION_CONTINUE_EDIT, compose.getIntent().getAction());
        assertEquals("written half way", ((EditText) compose.findViewById(R.id.eme)).getText().toString().trim());
    }

    // ---------------------------------------------------------------------------------------------

    /** Scans the notes folder again (a scan already running is left to finish) until [found] holds. */
    private static void syncUntil(java.util.function.BooleanSupplier found) throws InterruptedException {
        // startSync is called on every poll, so a file written after a scan began is still picked
        // up by a later one.
        waitFor(() -> {
            NotesRepo.Companion.getInstance().startSync();
            return found.getAsBoolean();
        });
    }

    /** The editor's two-field input dialog (link text and address, table rows and columns): both filled, then OK. */
    private static void fillTwoFields(MenuDialog dialog, String top, String bottom) {
        ((EditText) dialog.getDialog().findViewById(R.id.et_top)).setText(top);
        ((EditText) dialog.getDialog().findViewById(R.id.et_bottom)).setText(bottom);
        clickText(dialog, dialog.getString(android.R.string.ok));
    }

    private static ComposeActivity openNewNote() throws Exception {
        // Each call builds a fresh main activity and clicks its add button, as a user starts a new
        // note.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fab).performClick();
        return editorStartedBy(main);
    }

    private static Fragment composeFragment(ComposeActivity compose) {
        // The editor page is the first ComposeFragment attached to the activity; with none, the
        // test fails.
        for (Fragment f : compose.getSupportFragmentManager().getFragments()) if (f instanceof ComposeFragment) return f;
        throw new AssertionError("no editor page");
    }

    /** Measures and lays out the screen twice, so pagers and lists inside it bind their rows. */
    private static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        for (int pass = 0; pass < 2; pass++) {
            idle();
            // An exact 1080 by 2200 size gives every child a nonzero area, so the lists inside
            // bind their rows.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2200);
        }
        idle();
    }

    private static View shortcut(Fragment editorPage, ShortcutType type) {
        ViewGroup bar = editorPage.requireView().findViewById(R.id.llBottom);
        // Takes the bar's child at the tool's index in the stored order, so the bar must follow
        // that order; a tool missing from the order gives index -1 and a null child.
        return bar.getChildAt(EditorShortcutManager.getAllShortcuts().indexOf(type));
    }

    private static MenuDialog dialog(Fragment host, String tag) {
        MenuDialog dialog = (MenuDialog) host.getChildFragmentManager().findFragmentByTag(tag);
        // The tag is also the failure message when no dialog with it is shown.
        assertNotNull(tag, dialog);
        return dialog;
    }

    private static void clickText(MenuDialog dialog, String text) {
        clickText(dialog.getDialog().getWindow().getDecorView(), text);
    }

    private static void clickText(View root, String text) {
        // The found view may be a label inside a clickable row, so the click goes to the nearest
        // ancestor that has a listener.
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    private static View lastButton(MenuDialog dialog) {
        List<View> buttons = new java.util.ArrayList<>();
        collectButtons(dialog.getDialog().getWindow().getDecorView(), buttons);
        // Buttons are collected depth-first, so this is the last button in the dialog's view
        // order; a dialog with no button throws here.
        return buttons.get(buttons.size() - 1);
    }

    private static void collectButtons(View v, List<View> out) {
        if (v instanceof Button) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectButtons(((ViewGroup) v).getChildAt(i), out);
    }

    @SuppressWarnings("unchecked")
    private static Class<AppCompatActivity> containerClass(Intent intent) throws ClassNotFoundException {
        // Loads whatever activity class the intent names, so Robolectric can build the page the
        // app started.
        return (Class<AppCompatActivity>) Class.forName(intent.getComponent().getClassName());
    }

    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** One drag step as the list's touch helper hands it over: the row at [from] moves onto [to]. */
    private static void drag(RecyclerView list, int from, int to) throws Exception {
        // Adapter positions count header rows, so list indexes are shifted by the header count:
        // with one header, moving 3 to 0 uses the holders at 4 and 1.
        int headers = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        rowAt(list, 0);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // ItemTouchHelper keeps its callback in the private mCallback field, read by
                // reflection, so the move can be called as a drag would call it.
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i))).onMove(list,
                        list.findViewHolderForAdapterPosition(from + headers), list.findViewHolderForAdapterPosition(to + headers));
                return;
            }
        }
        // Only a list with an ItemTouchHelper decoration can be dragged; any other list fails the
        // test here.
        throw new AssertionError("the list has no drag helper");
    }

    private static int indexOfImage(RecyclerView grid, String path) {
        List<?> items = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            IImagePickItem item = (IImagePickItem) items.get(i);
            // Only picked-image items are compared; other kinds of picker items are skipped.
            if (item instanceof ImagePickImage && path.equals(((ImagePickImage) item).getImage().getPath())) return i;
        }
        return -1;
    }

    private static int indexOfDraft(RecyclerView list, String content) {
        List<?> items = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Every row is cast to Draft; the first with exactly this content wins.
        for (int i = 0; i < items.size(); i++) if (content.equals(((Draft) items.get(i)).getContent())) return i;
        return -1;
    }
}
