/*
 * Implements AppTopicVoDao on a Room database for the AppTopicVo table. insertAll writes a batch
 * through a reusable insert adapter, deleteAll runs one shared DELETE statement, and getAll reads
 * every row into new AppTopicVo objects. Inserts and deletes each run inside their own
 * transaction, which commits only when the statement returns normally. One TypeConverters instance
 * turns createdTime and updatedTime into longs for storage and back into dates on read. Every
 * public method first asserts that it is not running inside a suspending transaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import me.drarebex.leafnote.net.model.AppTopicVo;

import app.converter.TypeConverters;

@SuppressWarnings({"unchecked"})
public final class AppTopicVoDaoImpl implements AppTopicVoDao{

    public final RoomDatabase db;

    // Compiles the INSERT once and binds each entity into it. The bind indexes 1 to 11 follow the
    // column order of createQuery, so adding or reordering a column means renumbering every bind
    // call below.
    public final EntityInsertionAdapter<AppTopicVo> insertionAdapter;

    // Reusable compiled DELETE; each acquire must be paired with a release, as deleteAll does in
    // its finally block.
    public final SharedSQLiteStatement deleteAllStatement;

    // The same converter instance writes dates in the adapter and reads them in getAll, so a date
    // only reads back as written if dateToLong and longToDate undo each other.
    public final TypeConverters converters = new TypeConverters();

    public AppTopicVoDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<AppTopicVo>(db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint conflict such as a duplicate key fails with an
                // exception instead of replacing or skipping the row.
                return "INSERT OR ABORT INTO `AppTopicVo` (`topicGroup`,`topicName`,`topicCover`,`topicBrief`,`topicLink`,`topicOrder`,`localId`,`id`,`remark`,`createdTime`,`updatedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppTopicVo value) {
                // Each nullable field binds SQL NULL when absent, because binding a null String or
                // unboxing a null Integer or Long would throw.
                if (value.getTopicGroup() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTopicGroup());
                }
                if (value.getTopicName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTopicName());
                }
                if (value.getTopicCover() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTopicCover());
                }
                if (value.getTopicBrief() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTopicBrief());
                }
                if (value.getTopicLink() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTopicLink());
                }
                if (value.getTopicOrder() == null) {
                    stmt.bindNull(6);
                } else {
                    // topicOrder is an Integer but is bound as a long; getAll narrows it back with
                    // getInt.
                    stmt.bindLong(6, value.getTopicOrder());
                }
                if (value.getLocalId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getLocalId());
                }
                if (value.getId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getId());
                }
                if (value.getRemark() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getRemark());
                }
                // Dates go through the converter first, and a null result from it stores NULL in
                // createdTime.
                final Long _tmp = AppTopicVoDaoImpl.getConverters(AppTopicVoDaoImpl.this).dateToLong(value.getCreatedTime());
                if (_tmp == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp);
                }
                final Long _tmp_1 = AppTopicVoDaoImpl.getConverters(AppTopicVoDaoImpl.this).dateToLong(value.getUpdatedTime());
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_1);
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM AppTopicVo";
                return _query;
            }
        };
    }

    // Gives the anonymous adapter access to the shared type converters.
    public static TypeConverters getConverters(AppTopicVoDaoImpl dao) {
        return dao.converters;
    }

    @Override
    public void insertAll(final List<AppTopicVo> topics) {
        // Room rejects this blocking call if it is made from inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        // The whole list goes in one transaction. If any row aborts, the exception skips
        // setTransactionSuccessful and endTransaction rolls back the rows already written, so the
        // table receives all of the list or none of it.
        db.beginTransaction();
        try {
            // An empty list inserts nothing and still commits.
            insertionAdapter.insert(topics);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released only after endTransaction
        // in the finally block, so a failing delete still returns it for reuse.
        SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
            // Deletes every row; the affected-row count this returns is not used.
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    @Override
    public List<AppTopicVo> getAll() {
        final String _sql = "SELECT * FROM AppTopicVo";
        // Pooled query object with zero bind arguments; it must be released, which the finally
        // block does after closing the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws here rather than producing a partial list.
            final int _cursorIndexOfTopicGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "topicGroup");
            final int _cursorIndexOfTopicName = CursorUtil.getColumnIndexOrThrow(_cursor, "topicName");
            final int _cursorIndexOfTopicCover = CursorUtil.getColumnIndexOrThrow(_cursor, "topicCover");
            final int _cursorIndexOfTopicBrief = CursorUtil.getColumnIndexOrThrow(_cursor, "topicBrief");
            final int _cursorIndexOfTopicLink = CursorUtil.getColumnIndexOrThrow(_cursor, "topicLink");
            final int _cursorIndexOfTopicOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "topicOrder");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
            final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
            // Sized to the row count; an empty table gives an empty list, never null.
            final List<AppTopicVo> _result = new ArrayList<AppTopicVo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final AppTopicVo _item;
                _item = new AppTopicVo();
                final String _tmpTopicGroup;
                _tmpTopicGroup = _cursor.getString(_cursorIndexOfTopicGroup);
                _item.setTopicGroup(_tmpTopicGroup);
                final String _tmpTopicName;
                _tmpTopicName = _cursor.getString(_cursorIndexOfTopicName);
                _item.setTopicName(_tmpTopicName);
                final String _tmpTopicCover;
                _tmpTopicCover = _cursor.getString(_cursorIndexOfTopicCover);
                _item.setTopicCover(_tmpTopicCover);
                final String _tmpTopicBrief;
                _tmpTopicBrief = _cursor.getString(_cursorIndexOfTopicBrief);
                _item.setTopicBrief(_tmpTopicBrief);
                final String _tmpTopicLink;
                _tmpTopicLink = _cursor.getString(_cursorIndexOfTopicLink);
                _item.setTopicLink(_tmpTopicLink);
                final Integer _tmpTopicOrder;
                // Numeric columns check isNull first because getInt and getLong would give a
                // number rather than null for a NULL column; a stored NULL topicOrder therefore
                // comes back as null, not 0.
                if (_cursor.isNull(_cursorIndexOfTopicOrder)) {
                    _tmpTopicOrder = null;
                } else {
                    _tmpTopicOrder = _cursor.getInt(_cursorIndexOfTopicOrder);
                }
                _item.setTopicOrder(_tmpTopicOrder);
                final Long _tmpLocalId;
                if (_cursor.isNull(_cursorIndexOfLocalId)) {
                    _tmpLocalId = null;
                } else {
                    _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                }
                _item.setLocalId(_tmpLocalId);
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpRemark;
                _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                _item.setRemark(_tmpRemark);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreatedTime);
                }
                // The stored long, or null, is handed to the converter to rebuild the date.
                _item.setCreatedTime(converters.longToDate(_tmp));
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdatedTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedTime);
                }
                _item.setUpdatedTime(converters.longToDate(_tmp_1));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor before releasing the statement frees both resources even when
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
