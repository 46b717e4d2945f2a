/*
 * Builds a fresh in-memory Room database per test, whose tables come from the app's migrations,
 * and drives the draft, folder state, cursor position and image DAO implementations against it.
 * Each test inserts rows, reads them back through the query methods and removes them again.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import me.drarebex.leafnote.model.Draft;
import me.drarebex.leafnote.model.FolderState;
import me.drarebex.leafnote.model.ImageModel;
import me.drarebex.leafnote.model.LastCursorPosition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Room-backed rules of the notes data, on tables the app's migrations create. */
@RunWith(RobolectricTestRunner.class)
public class DataDaoImplTest {

    /**
     * Room instantiates DataDaoImplTest_Db_Impl for this class by its naming rule, so that class
     * decides how the tables are made.
     */
    public abstract static class Db extends RoomDatabase {
    }

    private Db db;

    @Before
    public void setUp() {
        // The DAO calls run on the test thread, which Robolectric treats as the main thread;
        // without this Room refuses them.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), Db.class).allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static Draft draft(String path, String content, long time) {
        Draft d = new Draft();
        d.setPath(path);
        d.setContent(content);
        d.setCreatedTime(new Date(time));
        return d;
    }

    @Test
    public void draftsAreKeptPerNoteNewestFirst() {
        DraftDao dao = new DraftDaoImpl(db);
        dao.insert(draft("a.md", "one", 100));
        dao.insert(draft("a.md", "two", 200));
        dao.insert(draft("b.md", "other", 300));

        // Drafts of a.md only; the one created at 200 comes before the one at 100, so "two" is
        // first.
        List<Draft> drafts = dao.get("a.md");
        assertEquals(2, drafts.size());
        assertEquals("two", drafts.get(0).getContent());
        assertEquals(1, dao.findByPathAndContent("a.md", "one").size());

        // deleteAll is the list delete DraftRepo uses to drop drafts beyond the kept count.
        dao.deleteAll(drafts.subList(1, 2));
        assertEquals(1, dao.get("a.md").size());
        assertEquals(1, dao.get("b.md").size());

        // delete drops the one stored draft it is given.
        dao.delete(dao.get("b.md").get(0));
        assertTrue(dao.get("b.md").isEmpty());
    }

    @Test
    public void folderStateCursorAndImages() {
        FolderStateDao folders = new FolderStateDaoImpl(db);
        FolderState state = new FolderState();
        state.setPath("notes/work");
        state.setCollapsed(true);
        folders.insert(state);
        FolderState stored = folders.findByPath("notes/work");
        assertTrue(stored.getCollapsed());
        stored.setCollapsed(false);
        folders.update(stored);
        assertEquals(Boolean.FALSE, folders.getFolderStates().get(0).getCollapsed());

        LastCursorPositionDao cursors = new LastCursorPositionDaoImpl(db);
        assertNull(cursors.get("a.md"));
        cursors.insert(new LastCursorPosition("a.md", 42));
        assertEquals(Integer.valueOf(42), cursors.get("a.md").getPosition());

        ImageModelDao images = new ImageDaoImpl(db);
        ImageModel model = ImageModel.get("img/x.jpg");
        model.setText("ocr text");
        model.setId(images.insert(model));
        // Moving the path keeps the row, so the OCR text is found under the new path.
        images.updatePath("img/x.jpg", "img/y.jpg");
        assertEquals("ocr text", images.getByPath("img/y.jpg").getText());
        // Of the two paths only img/y.jpg has a row, so one model comes back.
        assertEquals(1, images.queryByIds(Arrays.asList("img/y.jpg", "img/z.jpg")).size());
        images.deleteByPath("img/y.jpg");
        assertEquals(0, images.getAll().size());
    }
}
