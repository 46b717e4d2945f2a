/*
 * Runs NoteReviewStatsDaoImpl against a fresh in-memory Room database in one test covering insert,
 * the list and single queries, update and delete. The asserts show that getAll lists the latest
 * lastViewedTime first and that getByRps returns only the rows that exist.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.List;

import me.drarebex.leafnote.model.NoteReviewStats;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app's NoteReviewStatsDaoImpl against a real in-memory Room database. */
@RunWith(RobolectricTestRunner.class)
public class NoteReviewStatsDaoImplTest {

    /** Test-only database; Room finds its open helper in NoteReviewStatsDaoImplTest_Db_Impl. */
    public abstract static class Db extends RoomDatabase {
    }

    private Db db;
    private NoteReviewStatsDao dao;

    @Before
    public void setUp() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), Db.class)
                .allowMainThreadQueries().build();
        dao = new NoteReviewStatsDaoImpl(db);
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Every row starts with a view count of 1.
     */
    private static NoteReviewStats stats(String rp, long lastViewed) {
        NoteReviewStats s = new NoteReviewStats();
        s.setRp(rp);
        s.setLastViewedTime(lastViewed);
        s.setViewCount(1);
        return s;
    }

    @Test
    public void insertQueryUpdateDelete() {
        long a = dao.insert(stats("notes/a.md", 100));
        long b = dao.insert(stats("notes/b.md", 200));
        // On an empty table the two inserts get consecutive row ids.
        assertEquals(a + 1, b);

        List<NoteReviewStats> all = dao.getAll();
        assertEquals(2, all.size());
        // b's lastViewedTime of 200 is later than a's 100, so getAll lists it first.
        assertEquals("notes/b.md", all.get(0).getRp());

        NoteReviewStats found = dao.getByRp("notes/a.md");
        assertEquals(a, found.getId());
        found.setViewCount(5);
        found.setLastViewedTime(300);
        dao.update(found);

        NoteReviewStats updated = dao.getByRp("notes/a.md");
        assertEquals(5, updated.getViewCount());
        // After the update a's 300 is later than b's 200, so a moves to the front.
        assertEquals("notes/a.md", dao.getAll().get(0).getRp());
        // "x" has no row, so two of the three values match.
        assertEquals(2, dao.getByRps(java.util.Arrays.asList("notes/a.md", "notes/b.md", "x")).size());

        dao.deleteByRp("notes/b.md");
        assertNull(dao.getByRp("notes/b.md"));
        assertEquals(1, dao.getAll().size());
    }
}
