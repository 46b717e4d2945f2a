package me.drarebex.leafnote.view.homepage;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.notes.repo.NotesRepo;
import eltetro.ListItem;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.view.MainActivity;

/** The home screen with one note of the test's own in the current folder, and the row that lists it. */
public final class NoteListScreen {
    public final File file;
    public final MainActivity main;
    public final View row;
    public me.drarebex.leafnote.model.Note note;

    public NoteListScreen(String fileName, String text) throws Exception {
        // The app is started first: before the first start in a run the current folder has no path yet.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        file = new File(NotesRepo.Companion.getInstance().getCurrentFolder().getPath(), fileName);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // A file written beside an app that has loaded its notes shows after a pull to refresh
        // (asked again until one starts after the load the app began at start-up).
        RecyclerView list = main.findViewById(R.id.rv);
        waitFor(() -> {
            NotesRepo.Companion.getInstance().startSync();
            return rowOf(list) != null;
        });
        row = rowOf(list);
    }

    private View rowOf(RecyclerView list) {
        NotesAdapter adapter = (NotesAdapter) list.getAdapter();
        List<ListItem> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getNote() != null && file.getName().equals(data.get(i).getNote().getFileName())) {
                note = data.get(i).getNote();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i + adapter.getHeaderLayoutCount());
                if (holder == null) list.scrollToPosition(i + adapter.getHeaderLayoutCount());
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    /** The TextView showing [text] in any dialog the home screen's fragments show. */
    public TextView dialogText(String text) {
        return find(main.getSupportFragmentManager(), text);
    }

    private static TextView find(FragmentManager fm, String text) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                TextView found = find(((DialogFragment) f).getDialog().getWindow().getDecorView(), text);
                if (found != null) return found;
            }
            TextView found = find(f.getChildFragmentManager(), text);
            if (found != null) return found;
        }
        return null;
    }

    public static TextView find(View v, String text) {
        if (v instanceof TextView && (text == null || text.contentEquals(((TextView) v).getText()))) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
