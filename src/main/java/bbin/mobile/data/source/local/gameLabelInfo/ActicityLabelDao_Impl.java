/*
 * Caches activity label records in the ActivityLabelEntity table and exposes them as LiveData.
 * Writes replace rows in one transaction, and the currency and blockHall string lists are each
 * packed into a single text column through Converters and unpacked on read with the matching
 * revert call. deleteAll clears the table on the calling thread, and because the LiveData query
 * watches that table, observers get the new contents after any insert or delete.
 */
package bbin.mobile.data.source.local.gameLabelInfo;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import bbin.mobile.data.source.local.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ActicityLabelDao_Impl implements ActicityLabelDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter __insertionAdapterOfActivityLabelEntity;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public final Converters __converters = new Converters();

    public ActicityLabelDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Created once and reused for every batch insert; bind maps one entity onto the eight
        // placeholders of the statement below.
        this.__insertionAdapterOfActivityLabelEntity = new EntityInsertionAdapter<ActivityLabelEntity>(__db) {
            @Override
            public String createQuery() {
                // The eight placeholders follow this column order, and bind must fill positions 1
                // to 8 in the same order, so adding or moving a column means changing both the SQL
                // and bind.
                return "INSERT OR REPLACE INTO `ActivityLabelEntity`(`labelId`,`gameKind`,`title`,`type`,`currency`,`startDate`,`endDate`,`blockHall`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ActivityLabelEntity value) {
                // labelId is bound as a long here but read back with getInt, so values outside the
                // int range would not survive a round trip.
                stmt.bindLong(1, value.getLabelId());
                // Each nullable string field binds as SQL NULL when its getter returns null, since
                // bindString does not accept null.
                if (value.getGameKind() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getGameKind());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getType());
                }
                final String _tmp;
                // The currency list is stored as one string made by convertOrderList; a null
                // result is bound as NULL, and the read side reverses it with revertOrderList.
                _tmp = __converters.convertOrderList(value.getCurrency());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                if (value.getStartDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getStartDate());
                }
                if (value.getEndDate() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getEndDate());
                }
                final String _tmp_1;
                // blockHall goes through the same list conversion and lands in column 8.
                _tmp_1 = __converters.convertOrderList(value.getBlockHall());
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_1);
                }
            }
        };
        // Shared statement compiled once and reused across calls, so deleteAll must release it
        // after each use.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ActivityLabelEntity";
                return _query;
            }
        };
    }

    @Override
    public Single<List<Long>> insertGameLabelInfo(final List<ActivityLabelEntity> labelInfo) {
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                __db.beginTransaction();
                try {
                    List<Long> ids = __insertionAdapterOfActivityLabelEntity.insertAndReturnIdsList(labelInfo);
                    __db.setTransactionSuccessful();
                    return ids;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public void deleteAll() {
        // Room check that this blocking call is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in finally so the shared statement is returned even if the delete throws.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public LiveData<List<ActivityLabelEntity>> getGameLabelInfo() {
        final String _sql = "SELECT * FROM ActivityLabelEntity";
        // Zero bound arguments, since the query has no parameters and reads every row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room runs the callable off the main thread while the LiveData has active observers, and
        // again after each write to ActivityLabelEntity; false means the query is not wrapped in a
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"ActivityLabelEntity"}, false, new Callable<List<ActivityLabelEntity>>() {
            @Override
            public List<ActivityLabelEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Column positions are looked up by name once per run rather than per row, and
                    // each lookup throws if a column is missing from the table.
                    final int _cursorIndexOfLabelId = CursorUtil.getColumnIndexOrThrow(_cursor, "labelId");
                    final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
                    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                    final int _cursorIndexOfBlockHall = CursorUtil.getColumnIndexOrThrow(_cursor, "blockHall");
                    // Sized from the row count; an empty table gives an empty list rather than
                    // null.
                    final List<ActivityLabelEntity> _result = new ArrayList<ActivityLabelEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final ActivityLabelEntity _item;
                        final int _tmpLabelId;
                        _tmpLabelId = _cursor.getInt(_cursorIndexOfLabelId);
                        final String _tmpGameKind;
                        _tmpGameKind = _cursor.getString(_cursorIndexOfGameKind);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final List<String> _tmpCurrency;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfCurrency);
                        // A NULL stored in the currency column reaches revertOrderList as null;
                        // what comes back for it depends on Converters.
                        _tmpCurrency = __converters.revertOrderList(_tmp);
                        final String _tmpStartDate;
                        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
                        final String _tmpEndDate;
                        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
                        final List<String> _tmpBlockHall;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfBlockHall);
                        _tmpBlockHall = __converters.revertOrderList(_tmp_1);
                        // Arguments follow the constructor's order, which matches the column order
                        // used by the insert.
                        _item = new ActivityLabelEntity(_tmpLabelId,_tmpGameKind,_tmpTitle,_tmpType,_tmpCurrency,_tmpStartDate,_tmpEndDate,_tmpBlockHall);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The query stays bound for every re-run triggered by table changes, so it goes
                // back to Room's pool only when this callable is collected.
                _statement.release();
            }
        });
    }
}
