/*
 * Drives a snippet from its management screen into the editor under Robolectric. The snippet
 * screen opens in a FragmentContainer, and a snippet with padding spaces is typed into its edit
 * dialog. A note is then opened in ComposeActivity, where the snippet shortcut opens a selector
 * dialog and a click on the snippet's row inserts it at the end of the note. Dialogs appear
 * asynchronously, so each step polls with waitFor, finding dialog windows by fragment tag with
 * dialogRoot and their views with viewOf and find.
 */
package app.syredex;

import static me.drarebex.leafnote.view.homepage.NoteListScreen.find;
import static me.drarebex.leafnote.view.homepage.NoteListScreen.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lorvara.EditorShortcutManager;
import app.lorvara.ShortcutType;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.NoteArg;
import me.drarebex.leafnote.view.FragmentContainer;
import me.drarebex.leafnote.view.compose.ComposeActivity;
import me.drarebex.leafnote.view.homepage.NoteListScreen;

/** A snippet added on the snippet screen is offered by the editor's snippet shortcut and inserted (C10). */
@RunWith(RobolectricTestRunner.class)
public class NoteSnippetTest {

    /**
     * Gives the decor view of the dialog shown by the fragment with this tag, or null while that
     * fragment is missing, isn't a DialogFragment or has no dialog yet, so it can serve directly
     * as a waitFor condition.
     */
    private static View dialogRoot(FragmentManager fm, String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        return f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                ? ((DialogFragment) f).getDialog().getWindow().getDecorView() : null;
    }

    /**
     * Depth-first, pre-order search: v itself is checked first, then each child subtree in index
     * order, and the first match wins; null if there is none.
     */
    private static <T extends View> T viewOf(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = viewOf(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void snippetAddedOnItsScreenIsInsertedByTheEditor() throws Exception {
        FragmentContainer.forClassWithTitleRes(NoteSnippetFragment.class, R.string.stringIdSnippetTitle).start(RuntimeEnvironment.getApplication());
        // start only asks the application to launch the container; Robolectric records that
        // intent, and the activity is built from it by hand.
        Intent screenIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FragmentContainer screen = Robolectric.buildActivity(FragmentContainer.class, screenIntent).setup().get();
        waitFor(() -> screen.getSupportFragmentManager().getFragments().size() > 0);
        // Clicks the menu item with id 1, which the next wait expects to open the dialog tagged
        // edit-snippet-dialog.
        shadowOf(screen).clickMenuItem(1);
        // One-element arrays let the waitFor lambdas store the view they find.
        View[] edit = new View[1];
        waitFor(() -> (edit[0] = dialogRoot(screen.getSupportFragmentManager(), "edit-snippet-dialog")) != null);
        viewOf(edit[0], EditText.class).setText("  Kind regards, the snippet  ");
        find(edit[0], RuntimeEnvironment.getApplication().getString(android.R.string.ok)).performClick();
        // The list is expected to show the text without its outer spaces.
        waitFor(() -> find(screen.getWindow().getDecorView(), "Kind regards, the snippet") != null);

        NoteListScreen home = new NoteListScreen("letter.md", "Dear reader\n");
        ComposeActivity.launch(home.main, NoteArg.from(home.note), null, null, 4, true);
        ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class, shadowOf(home.main).getNextStartedActivity()).setup().get();
        EditText editor = compose.findViewById(R.id.eme);
        waitFor(() -> editor.getText().toString().contains("Dear reader"));
        // With the cursor at the end, the inserted snippet follows the note's text.
        editor.setSelection(editor.length());
        ViewGroup shortcuts = compose.findViewById(R.id.llBottom);
        // The shortcut bar's child index is taken as the SNIPPET position in getAllShortcuts, so
        // this relies on the bar adding its buttons in that order.
        shortcuts.getChildAt(EditorShortcutManager.getAllShortcuts().indexOf(ShortcutType.SNIPPET)).performClick();

        View[] found = new View[1];
        // The selector is a dialog in a child fragment manager of one of the editor's fragments,
        // so the children of each fragment are searched.
        waitFor(() -> compose.getSupportFragmentManager().getFragments().stream().anyMatch(
                f -> (found[0] = dialogRoot(f.getChildFragmentManager(), "note-snippet-selector")) != null));
        View selector = found[0];
        RecyclerView list = viewOf(selector, RecyclerView.class);
        waitFor(() -> find(selector, "Kind regards, the snippet") != null);
        // find returns the text view; findContainingItemView climbs to its list row, whose click
        // selects the snippet.
        list.findContainingItemView(find(selector, "Kind regards, the snippet")).performClick();
        waitFor(() -> editor.getText().toString().contains("Kind regards"));
        String text = editor.getText().toString();
        // The absent "  Kind" shows that the typed padding was trimmed before insertion.
        assertTrue(text, text.contains("Dear reader") && text.contains("Kind regards, the snippet") && !text.contains("  Kind"));
    }
}
