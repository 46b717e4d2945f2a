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

/** The home screen with one note, image or (text null) folder of the test's own in the current folder, and the row that lists it. */
public final class NoteListScreen {
    public final File file;
    public final MainActivity main;
    public final View row;
    public me.drarebex.leafnote.model.Note note;
    public ListItem item;

    public NoteListScreen(String fileName, String text) throws Exception {
        file = new File(notesFolder(), fileName);
        file.getParentFile().mkdirs();
        if (text == null) file.mkdirs();
        else Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A file written beside an app that has loaded its notes shows after a pull to refresh.
        NotesRepo.Companion.getInstance().startSync();
        RecyclerView list = main.findViewById(R.id.rv);
        // A load still running (the app's first) ignores that call and may have passed the file: ask again now and then.
        int[] tries = {0};
        waitFor(() -> {
            if (rowOf(list) != null) return true;
            if (++tries[0] % 50 == 0) NotesRepo.Companion.getInstance().startSync();
            return false;
        });
        row = rowOf(list);
    }

    /** The current folder, once the app's first load has set the notes root (on its own thread; until then the path is relative). */
    public static File notesFolder() throws InterruptedException {
        waitFor(() -> new File(NotesRepo.Companion.getInstance().getCurrentFolder().getPath()).isAbsolute());
        return new File(NotesRepo.Companion.getInstance().getCurrentFolder().getPath());
    }

    private View rowOf(RecyclerView list) {
        NotesAdapter adapter = (NotesAdapter) list.getAdapter();
        List<ListItem> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            ListItem it = data.get(i);
            String name = it.getNote() != null ? it.getNote().getFileName()
                    : it.getImage() != null ? new File(it.getImage().getPath()).getName()
                    : it.getFolder() != null ? new File(it.getFolder().getPath()).getName() : null;
            if (file.getName().equals(name)) {
                note = it.getNote();
                item = it;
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

    public static TextView find(FragmentManager fm, String text) {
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
