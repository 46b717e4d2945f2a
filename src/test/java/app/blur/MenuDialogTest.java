/*
 * Shows a MenuDialog in a plain activity under Robolectric, finds its views by walking the dialog
 * window's view tree, clicks them, and checks what the callback recorded and whether the fragment
 * is still added. Each show and click is followed by idling the main looper so the fragment
 * transactions and click handling have run before the asserts.
 */
package app.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import app.dialog.content.SimpleEditor;
import kotlin.Unit;

/** A MenuDialog shows its items and runs the chosen one; an empty input is refused by the caller's check. */
@RunWith(RobolectricTestRunner.class)
public class MenuDialogTest {

    /**
     * Depth-first search returning the first view, the root included, of the given type; a
     * non-null text also requires an exact text match, which casts to TextView, so type must then
     * be a TextView kind. Null when nothing matches.
     */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Searching from the decor view reaches every view the dialog window shows.
     */
    private static View root(MenuDialog dialog) {
        return dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void clickedItemRunsItsAction() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicReference<Integer> chosen = new AtomicReference<>();
        MenuDialog.Builder builder = new MenuDialog.Builder();
        builder.setTitle("Note");
        // The callback records the clicked item's id, so clicking Delete must record 1 rather than
        // the 0 of Edit.
        builder.setItems(Arrays.asList(new MenuDialog.Item(0, "Edit", null, true), new MenuDialog.Item(1, "Delete", null, true)),
                (dialog, item) -> { chosen.set(item.getId()); MenuDialogKt.dismissDialog(dialog); return Unit.INSTANCE; });
        MenuDialog dialog = builder.build();
        dialog.show(activity.getSupportFragmentManager(), "menu");
        ShadowLooper.idleMainLooper();

        assertTrue(find(root(dialog), TextView.class, "Edit") != null);
        find(root(dialog), TextView.class, "Delete").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(1), chosen.get());
        // dismissDialog in the callback removed the fragment, so it is no longer added.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void emptyInputIsRefused() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicReference<String> confirmed = new AtomicReference<>();
        MenuDialog.Builder builder = new MenuDialog.Builder();
        builder.setEditorText("name", "", true);
        builder.setPositiveButton("OK", (dialog, action, input) -> {
            // Whitespace-only input trims to empty and the callback returns without dismissing,
            // which keeps the dialog open.
            String name = ((SimpleEditor) input).getText().toString().trim();
            if (name.isEmpty()) return Unit.INSTANCE;
            confirmed.set(name);
            MenuDialogKt.dismissDialog(dialog);
            return Unit.INSTANCE;
        });
        MenuDialog dialog = builder.build();
        dialog.show(activity.getSupportFragmentManager(), "editor");
        ShadowLooper.idleMainLooper();

        EditText edit = find(root(dialog), EditText.class, null);
        edit.setText("   ");
        find(root(dialog), TextView.class, "OK").performClick();
        ShadowLooper.idleMainLooper();
        assertNull(confirmed.get());
        // The refused input left the dialog added, so the same field is typed into again below.
        assertTrue(dialog.isAdded());

        edit.setText("Work");
        find(root(dialog), TextView.class, "OK").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Work", confirmed.get());
        assertFalse(dialog.isAdded());
    }
}
