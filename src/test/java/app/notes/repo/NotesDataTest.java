/*
 * Drives the NotesRepo, NoteRepo, DraftRepo and TrashRepo singletons through their callback APIs
 * under Robolectric, checking both the files on disk and the repositories' listings. Each
 * asynchronous call is followed by await or awaitFailure, which compare the successes counted in
 * done with the calls expected in awaited and gather failure messages in errors. waitFor polls a
 * condition while draining the main looper. The repositories are shared singletons and every test
 * works in the same current folder, so several tests delete what they made. Before each test the
 * notes tree load has to finish, which is read through the repository's private syncer chain.
 */
package app.notes.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.converter.AppDatabaseHolder;
import app.dao.NoteLastSyncStateDao;
import app.dialog.content.SimpleEditor;
import app.lorvara.FolderRenameAction;
import app.lorvara.LorvaRaManager;
import app.lorvara.MoveNoteToFolderAction;
import eltetro.ListItem;
import kotlin.Lazy;
import kotlin.Unit;
import loader.Chain;
import me.drarebex.leafnote.manager.ITrashManager;
import me.drarebex.leafnote.manager.impl.NoteFileUtils;
import me.drarebex.leafnote.manager.impl.TrashManager;
import me.drarebex.leafnote.model.Draft;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.model.Note;
import sync.helper.SyncHelper;

/**
 * The notes data (issue 8) through the repositories the app's screens call, on the data source
 * LeafNote loads at start: notes and folders made, listed, renamed, moved, trashed and restored
 * (jobs B1, D1, D2, D3, D15, D18), and the drafts kept per note (C8).
 */
@RunWith(RobolectricTestRunner.class)
public class NotesDataTest {
    /**
     * These singletons are the app's own, so folders and notes made by one test stay visible to
     * later tests in the process unless they are deleted.
     */
    private final NotesRepo repo = NotesRepo.Companion.getInstance();
    private final NoteRepo noteRepo = NoteRepo.getInstance();
    /**
     * A concurrent list, because failure callbacks may add to it from a background thread while
     * waitFor reads it on the test thread.
     */
    private final List<String> errors = new CopyOnWriteArrayList<>();
    /**
     * volatile, so a success counted on a background thread is seen by the polling test thread.
     */
    private volatile int done;
    /**
     * Only the test thread touches this count of success callbacks expected so far.
     */
    private int awaited;

    @Before
    public void treeLoaded() {
        waitFor(() -> !loading());
    }

    @Test
    public void notesAndFoldersAreMadeListedRenamedAndMoved() {
        // The current folder once loading ends serves as the root of every path checked below.
        Folder root = repo.getCurrentFolder();
        Folder folder = createFolder(root, "work");
        Note note = saveNote(folder, "a first note");
        assertTrue(new File(folder.getPath()).isDirectory());
        assertTrue(folders(list(root)).contains(folder));
        assertTrue(notes(list(folder)).contains(note));

        // The same Note object is checked afterwards, so the rename has to update its path in
        // place.
        noteRepo.renameNote(note, "renamed.md", this::ok, this::failed);
        await();
        assertEquals(new File(folder.getPath(), "renamed.md").getPath(), note.getPath());
        assertTrue(new File(note.getPath()).exists());

        noteRepo.moveNote(note, root, this::ok, this::failed);
        await();
        assertEquals(new File(root.getPath(), "renamed.md").getPath(), note.getPath());
        assertTrue(notes(list(root)).contains(note));
        assertFalse(notes(list(folder)).contains(note));

        SimpleEditor editor = new SimpleEditor();
        editor.setText("projects");
        // This runs the rename the screens use, which reads the new name from the editor's text
        // and gives no callback.
        new FolderRenameAction(folder).invoke(null, null, editor);
        String renamed = new File(root.getPath(), "projects").getPath();
        // With no callback, the test polls the disk first and then the folder object's path, until
        // both show the new name.
        waitFor(() -> new File(renamed).isDirectory());
        waitFor(() -> renamed.equals(folder.getPath()));
        assertEquals(renamed, folder.getPath());
        assertFalse(new File(root.getPath(), "work").exists());
        assertTrue(folders(list(root)).contains(folder));

        Folder archive = createFolder(root, "archive");
        // Given the target folder, the action moves the whole renamed folder inside it.
        new MoveNoteToFolderAction(folder).invoke(archive);
        String moved = new File(archive.getPath(), "projects").getPath();
        waitFor(() -> moved.equals(folder.getPath()));
        assertTrue(new File(moved).isDirectory());
        assertTrue(folders(list(archive)).contains(folder));
        assertFalse(folders(list(root)).contains(folder));
    }

    @Test
    public void notesAndFoldersGoToTheTrashAndComeBack() {
        Folder root = repo.getCurrentFolder();
        Folder folder = createFolder(root, "old");
        Folder inner = createFolder(folder, "older");
        Note note = saveNote(root, "a note to throw away");
        String notePath = note.getPath();

        noteRepo.deleteNote(note, this::ok, this::failed);
        await();
        assertFalse(new File(notePath).exists());
        assertNull(repo.findNote(notePath));
        repo.deleteFolder(folder, this::ok, this::failed);
        await();
        assertFalse(new File(folder.getPath()).exists());
        assertFalse(folders(list(root)).contains(folder));
        // The inner folder is no longer found, so the repository drops a deleted folder's children
        // along with it.
        assertNull(repo.findFolder(inner.getPath()));

        List<ITrashManager.TrashItem> trash = trash();
        // One entry for the note and one for the folder; the inner folder travels inside its
        // parent rather than as its own entry.
        assertEquals(2, trash.size());
        for (ITrashManager.TrashItem item : trash) {
            // Each recovery is awaited and followed by the tree reload, before the next one
            // starts.
            TrashRepo.Companion.getLazyInstance().recover(item, this::ok, this::failed);
            await();
            waitFor(() -> !loading());
        }
        assertTrue(new File(notePath).exists());
        assertTrue(new File(folder.getPath()).isDirectory());
        assertTrue(trash().isEmpty());
        // The repository only finds the restored items after it reloads, so this polls for them.
        waitFor(() -> repo.findNote(notePath) != null && repo.findFolder(folder.getPath()) != null);
        assertNotNull(repo.findNote(notePath));
        assertTrue(folders(list(root)).contains(folder));
    }

    /** D3: moving a folder leaves a sibling whose name starts with the folder's name where it was, with its note and the note's sync record. */
    @Test
    public void movingAFolderLeavesASiblingOfALongerNameAlone() throws Exception {
        Folder root = repo.getCurrentFolder();
        Folder work = createFolder(root, "work");
        Folder workshop = createFolder(root, "workshop");
        Folder cabinet = createFolder(root, "cabinet");
        Note note = saveNote(workshop, "a note beside the moved folder");
        String workshopPath = workshop.getPath();
        String notePath = note.getPath();
        // The path relative to the sync root is the key the sync-state table is queried and
        // cleaned by.
        String synced = SyncHelper.pathRelative(notePath);
        NoteLastSyncStateDao states = AppDatabaseHolder.getInstance().getNoteLastSyncStateDao();
        // What a sync records for a local note.
        onWorker(() -> SyncHelper.ensureSyncState(new File(notePath)));

        new MoveNoteToFolderAction(work).invoke(cabinet);
        String moved = new File(cabinet.getPath(), "work").getPath();
        waitFor(() -> moved.equals(work.getPath()));
        assertEquals(moved, work.getPath());
        // workshop's name starts with work, so a move that matched paths by prefix alone would
        // have carried workshop along too.
        assertEquals(workshopPath, workshop.getPath());
        assertNotNull(repo.findNote(notePath));
        List<Integer> found = new ArrayList<>();
        // A list holds the count, because the lambda on the worker thread cannot assign a local
        // variable.
        onWorker(() -> found.add(states.findByPath(synced).size()));
        assertEquals(Integer.valueOf(1), found.get(0));

        // Cleanup: the sync record goes first, then workshop and cabinet (which now holds work)
        // are trashed, and the trash is emptied, so later tests in the shared root see none of
        // them.
        onWorker(() -> states.deleteByPath(synced));
        for (Folder folder : new Folder[] {workshop, cabinet}) {
            repo.deleteFolder(folder, this::ok, this::failed);
            await();
        }
        TrashManager.INSTANCE.clearTrash();
    }

    /** The todo tick NoteDetailViewModel.saveNote hands to NoteRepo (an index among the shown todo lines) saves only that line ticked, when another line reads the same. */
    @Test
    public void tickingTheSecondOfTwoLikeTodoLinesTicksOnlyIt() throws Exception {
        Note note = saveNote(repo.getCurrentFolder(), "- [ ] a\n- [ ] a\n");
        List<app.bean.Result<Note>> got = new CopyOnWriteArrayList<>();
        noteRepo.loadNoteById(note, "1", result -> add(got, result));
        waitFor(() -> !got.isEmpty());
        assertTrue(got.get(0).getMessage(), got.get(0).isSuccess());
        assertTrue(read(note), read(note).contains("- [ ] a\n- [x] a\n"));

        noteRepo.deleteNote(note, this::ok, this::failed);
        await();
        TrashManager.INSTANCE.clearTrash();
    }

    @Test
    public void draftsAreKeptPerNoteNewestFirstUpToTheKeptCount() {
        Note note = saveNote(repo.getCurrentFolder(), "a note with drafts");
        // i runs from 0 to MAX_COUNT, saving MAX_COUNT + 1 drafts; with, for example, MAX_COUNT 10
        // and KEEP_COUNT 5, eleven are saved and drafts 10 down to 6 should remain.
        for (int i = 0; i <= DraftRepo.MAX_COUNT; i++) {
            Draft draft = new Draft();
            draft.setPath(note.getPath());
            draft.setContent("draft " + i);
            DraftRepo.Companion.getInstance().save(draft, result -> {
                if (result.isSuccess()) ok(); else failed(result.getMessage());
                // The callback is a Kotlin function type, so the lambda has to return
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            });
            await();
        }
        List<List<? extends Draft>> got = new ArrayList<>();
        DraftRepo.Companion.getInstance().getDrafts(note, drafts -> add(got, drafts));
        waitFor(() -> !got.isEmpty());
        assertEquals(DraftRepo.KEEP_COUNT, got.get(0).size());
        assertEquals("draft " + DraftRepo.MAX_COUNT, got.get(0).get(0).getContent());
        assertEquals("draft " + (DraftRepo.MAX_COUNT - DraftRepo.KEEP_COUNT + 1), got.get(0).get(DraftRepo.KEEP_COUNT - 1).getContent());
    }

    @Test
    public void aTakenNameStopsAMoveOrARenameAndBothNotesStay() throws Exception {
        Folder root = repo.getCurrentFolder();
        Folder folder = createFolder(root, "shelf");
        Note inFolder = saveNote(folder, "the note in the folder");
        Note inRoot = saveNote(root, "the note in the root");
        Note other = saveNote(root, "another note in the root");
        noteRepo.renameNote(inFolder, "taken.md", this::ok, this::failed);
        await();
        // The same name in two different folders is allowed, so both renames succeed.
        noteRepo.renameNote(inRoot, "taken.md", this::ok, this::failed);
        await();

        // Moving inRoot into the folder would clash with inFolder's taken.md, and renaming other
        // would clash with inRoot in the root, so each call must fail.
        noteRepo.moveNote(inRoot, folder, this::ok, this::failed);
        awaitFailure();
        noteRepo.renameNote(other, "taken.md", this::ok, this::failed);
        awaitFailure();
        // After the failed move, the path is unchanged and all three files keep their own text.
        assertEquals(new File(root.getPath(), "taken.md").getPath(), inRoot.getPath());
        assertTrue(read(inRoot).contains("the note in the root"));
        assertTrue(read(inFolder).contains("the note in the folder"));
        assertTrue(read(other).contains("another note in the root"));
        assertTrue(notes(list(root)).contains(inRoot));
    }

    /** D18: two trashed notes of one name stay apart; a note comes back into its folder when the folder went to the trash too; emptying the trash drops all. */
    @Test
    public void trashedNotesComeBackIntoTheirGoneFolderAndEmptyingDropsAll() throws Exception {
        Folder root = repo.getCurrentFolder();
        Folder folder = createFolder(root, "box");
        Note inFolder = saveNote(folder, "kept in the box");
        Note inRoot = saveNote(root, "kept in the root");
        noteRepo.renameNote(inFolder, "twin.md", this::ok, this::failed);
        await();
        noteRepo.renameNote(inRoot, "twin.md", this::ok, this::failed);
        await();
        String path = inFolder.getPath();
        noteRepo.deleteNote(inFolder, this::ok, this::failed);
        await();
        noteRepo.deleteNote(inRoot, this::ok, this::failed);
        await();
        repo.deleteFolder(folder, this::ok, this::failed);
        await();
        assertFalse(new File(folder.getPath()).exists());
        List<String> names = new ArrayList<>();
        for (ITrashManager.TrashItem item : trash()) names.add(item.getName());
        // Two trashed notes of the same name are stored apart, the second under a "_1" suffix
        // rather than over the first.
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("twin.md", "twin_1.md", "box")));

        for (ITrashManager.TrashItem item : trash()) {
            // Only the entry whose original path is the box note's is recovered, and its folder is
            // itself in the trash, so recovery has to recreate it.
            if (path.equals(item.getFrom())) TrashRepo.Companion.getLazyInstance().recover(item, this::ok, this::failed);
        }
        // One await covers the single matching recovery.
        await();
        assertTrue(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).contains("kept in the box"));
        waitFor(() -> repo.findNote(path) != null);
        assertNotNull(repo.findNote(path));

        // What the trash page's "empty trash" runs once confirmed.
        TrashManager.INSTANCE.clearTrash();
        assertTrue(trash().isEmpty());
    }

    /** D18: when the place a trashed note came from is taken again, it comes back into the notes root and the new note stays. */
    @Test
    public void aNoteWhosePlaceIsTakenComesBackIntoTheNotesRoot() throws Exception {
        Folder folder = createFolder(repo.getCurrentFolder(), "desk");
        Note note = saveNote(folder, "the first memo");
        noteRepo.renameNote(note, "memo-taken.md", this::ok, this::failed);
        await();
        File place = new File(note.getPath());
        noteRepo.deleteNote(note, this::ok, this::failed);
        await();
        // A new file now takes the trashed note's place on disk.
        Files.write(place.toPath(), "the second memo".getBytes(StandardCharsets.UTF_8));

        for (ITrashManager.TrashItem item : trash()) {
            if (place.getPath().equals(item.getFrom())) TrashRepo.Companion.getLazyInstance().recover(item, this::ok, this::failed);
        }
        await();
        assertEquals("the second memo", new String(Files.readAllBytes(place.toPath()), StandardCharsets.UTF_8));
        // The displaced note comes back under its own name directly in the notes root.
        File restored = new File(NoteFileUtils.getRoot(), "memo-taken.md");
        assertTrue(restored.getAbsolutePath(), restored.exists());
        assertTrue(new String(Files.readAllBytes(restored.toPath()), StandardCharsets.UTF_8).contains("the first memo"));
        // Removing it keeps later root listings free of this note.
        assertTrue(restored.delete());
    }

    private Folder createFolder(Folder parent, String name) {
        // This object is handed to the repository and kept by the caller, which later reads the
        // path the repository gives it.
        Folder folder = new Folder(name, "", 0L, new CopyOnWriteArrayList<>(), new CopyOnWriteArrayList<>(), null, parent);
        // The success callback receives the created folder, which is ignored because the caller
        // already holds it.
        repo.createFolder(folder, f -> ok(), this::failed);
        await();
        return folder;
    }

    private Note saveNote(Folder folder, String text) {
        // The note starts empty; saving the content below gives it its file and path.
        Note note = Note.Companion.create("", LorvaRaManager.getMarkdownMode(), folder);
        noteRepo.saveNoteContent(text, "", note, this::ok, this::failed);
        await();
        return note;
    }

    private List<ListItem> list(Folder folder) {
        List<List<ListItem>> got = new ArrayList<>();
        // The failure callback gets a code and a message, and only the message is kept.
        repo.listFolderContents(folder, items -> add(got, items), (code, message) -> failed(message));
        // A failure ends the wait early, so the assertion below reports it instead of running out
        // the whole wait.
        waitFor(() -> !got.isEmpty() || !errors.isEmpty());
        assertTrue(errors.toString(), errors.isEmpty());
        // If nothing arrived within the wait, get(0) throws instead.
        return got.get(0);
    }

    private List<ITrashManager.TrashItem> trash() {
        List<List<ITrashManager.TrashItem>> got = new ArrayList<>();
        TrashRepo.Companion.getLazyInstance().load(items -> add(got, items));
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    private static List<Folder> folders(List<ListItem> items) {
        List<Folder> out = new ArrayList<>();
        for (ListItem item : items) if (item.getFolder() != null) out.add(item.getFolder());
        return out;
    }

    private static List<Note> notes(List<ListItem> items) {
        List<Note> out = new ArrayList<>();
        for (ListItem item : items) if (item.getNote() != null) out.add(item.getNote());
        return out;
    }

    /**
     * Returns Unit so that it can serve as the body of a Kotlin function-type callback.
     */
    private static <T> Unit add(List<T> got, T value) {
        got.add(value);
        return Unit.INSTANCE;
    }

    private Unit ok() {
        done++;
        return Unit.INSTANCE;
    }

    private Unit failed(String message) {
        errors.add(message);
        return Unit.INSTANCE;
    }

    /** Waits for the one callback of the last call, which must be a failure. */
    private void awaitFailure() {
        waitFor(() -> !errors.isEmpty());
        assertFalse("no failure", errors.isEmpty());
        // done still equals awaited, so the failing call delivered no success; awaitFailure does
        // not raise awaited.
        assertEquals(awaited, done);
        // Clearing here lets the next await start with no errors.
        errors.clear();
    }

    private static String read(Note note) throws java.io.IOException {
        return new String(Files.readAllBytes(new File(note.getPath()).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Waits for the one callback of the last call, which must be a success. Some calls answer on
     * a background thread, maybe before this runs, so successes are counted against the calls awaited.
     */
    private void await() {
        // The target is raised before waiting, and done is compared cumulatively, so a success
        // that arrived before this call still counts: after three awaits, done must have reached
        // 3.
        awaited++;
        waitFor(() -> done >= awaited || !errors.isEmpty());
        assertTrue(errors.toString(), errors.isEmpty());
        assertTrue("no callback", done >= awaited);
    }

    private boolean loading() {
        try {
            // The syncer chain is read through its private Lazy holder, and getValue makes the
            // chain if it has not been made yet.
            Field syncer = NotesRepo.class.getDeclaredField("syncer$delegate");
            syncer.setAccessible(true);
            return ((Chain) ((Lazy<?>) syncer.get(repo)).getValue()).isRunning();
        } catch (ReflectiveOperationException e) {
            // A missing field turns into a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Room keeps the database off the main thread. */
    private static void onWorker(Runnable step) throws InterruptedException {
        Thread t = new Thread(step);
        t.start();
        // join blocks until the step ends, so whatever it did is visible to the test thread
        // afterwards.
        t.join();
    }

    private static void waitFor(BooleanSupplier condition) {
        // At most 1000 rounds of 20 ms, about 20 seconds; on time-out it returns quietly and
        // leaves the failure to the caller's assertions.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // Robolectric's main looper runs posted tasks only when told to, so each round drains
            // it before sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
