/*
 * Persists and queries a user's news items and inbox messages in two tables, user_news_entity and
 * user_msg. Inserts go through two insert adapters built once in the constructor and come back as
 * RxJava Singles that do nothing until subscribed. Reads either return LiveData, which reruns its
 * query whenever Room's invalidation tracker sees a write to the observed table, or run
 * synchronously. Deletes use four shared prepared statements that are acquired, run in a
 * transaction and released on each call, blocking the caller. Any write here, including the
 * deletes, refreshes the LiveData observers of the table it touches.
 */
package bbin.mobile.data.source.local.message;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserNewsAndMessageDao_Impl implements UserNewsAndMessageDao {
    /**
     * Every query, transaction and LiveData below goes through this one database, which also owns
     * the invalidation tracker used by the LiveData reads.
     */
    public final RoomDatabase __db;
    /**
     * Each adapter compiles its INSERT OR REPLACE once and binds one entity per execution; the
     * single and the list inserts share it.
     */
    public final EntityInsertionAdapter __insertionAdapterOfUserMsgEntity;
    public final EntityInsertionAdapter __insertionAdapterOfUserNewsEntity;
    /**
     * acquire hands out a compiled statement and release returns it for reuse, so each delete
     * method pairs the two in a finally block.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByMsgId;
    public final SharedSQLiteStatement __preparedStmtOfDeleteMsgAll;
    public final SharedSQLiteStatement __preparedStmtOfDeleteNewsAllByHistory;
    public final SharedSQLiteStatement __preparedStmtOfDeleteNewsAllByLatest;

    public UserNewsAndMessageDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Writes news rows with the five columns in the order listed. A null createTime or
        // contents is bound as SQL NULL, because bindString does not accept null.
        this.__insertionAdapterOfUserNewsEntity = new EntityInsertionAdapter<UserNewsEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user_news_entity`(`createTime`,`userId`,`isLatest`,`isHistory`,`contents`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserNewsEntity value) {
                if (value.getCreateTime() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCreateTime());
                }
                stmt.bindLong(2, (long) value.getUserId());
                // SQLite has no boolean type, so isLatest and isHistory are stored as 1 or 0. The
                // two news delete statements match exactly 1, and the readers treat any nonzero
                // value as true.
                stmt.bindLong(3, value.isLatest() ? 1 : 0);
                stmt.bindLong(4, value.isHistory() ? 1 : 0);
                if (value.getContents() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getContents());
                }
            }
        };
        // Writes message rows in the eleven-column order of the INSERT. msgId and userId are
        // always bound as integers, and each of the eight string fields becomes NULL when its
        // getter returns null.
        this.__insertionAdapterOfUserMsgEntity = new EntityInsertionAdapter<UserMsgEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user_msg`(`isSelected`,`msgId`,`msgType`,`userId`,`startTime`,`endTime`,`subject`,`content`,`readStatus`,`dataSource`,`canReply`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserMsgEntity value) {
                // isSelected is stored as 1 or 0 like the news flags, and the message reader
                // restores it through setSelected rather than the constructor.
                stmt.bindLong(1, value.isSelected() ? 1 : 0);
                stmt.bindLong(2, (long) value.getMsgId());
                if (value.getMsgType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMsgType());
                }
                stmt.bindLong(4, (long) value.getUserId());
                if (value.getStartTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getStartTime());
                }
                if (value.getEndTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getEndTime());
                }
                if (value.getSubject() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSubject());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getContent());
                }
                if (value.getReadStatus() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getReadStatus());
                }
                if (value.getDataSource() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDataSource());
                }
                if (value.getCanReply() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCanReply());
                }
            }
        };
        // With no WHERE clause, this clears every message for every user.
        this.__preparedStmtOfDeleteMsgAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_msg";
            }
        };
        // Removes all rows with that msgId, whatever their userId.
        this.__preparedStmtOfDeleteByMsgId = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_msg WHERE msgId = ?";
            }
        };
        // IS 1 matches only rows stored with the flag set. A news row with both flags set is
        // removed by this delete and by the history delete alike.
        this.__preparedStmtOfDeleteNewsAllByLatest = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_news_entity WHERE isLatest IS 1";
            }
        };
        this.__preparedStmtOfDeleteNewsAllByHistory = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_news_entity WHERE isHistory IS 1";
            }
        };
    }

    @Override
    public Single<Long> insertNews(final UserNewsEntity userNewsEntity) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                UserNewsAndMessageDao_Impl.this.__db.beginTransaction();
                try {
                    // Single-row insert in its own transaction that emits the SQLite row id of the
                    // written row. Because of OR REPLACE, a row that conflicts on a unique key is
                    // removed first.
                    Long valueOf = Long.valueOf(UserNewsAndMessageDao_Impl.this.__insertionAdapterOfUserNewsEntity.insertAndReturnId(userNewsEntity));
                    UserNewsAndMessageDao_Impl.this.__db.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    UserNewsAndMessageDao_Impl.this.__db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<Long> insertUserMsg(final UserMsgEntity userMsgEntity) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                UserNewsAndMessageDao_Impl.this.__db.beginTransaction();
                try {
                    // Same pattern as the news insert: nothing is written until subscription, and
                    // an exception from the adapter skips setTransactionSuccessful, so
                    // endTransaction rolls the insert back.
                    Long valueOf = Long.valueOf(UserNewsAndMessageDao_Impl.this.__insertionAdapterOfUserMsgEntity.insertAndReturnId(userMsgEntity));
                    UserNewsAndMessageDao_Impl.this.__db.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    UserNewsAndMessageDao_Impl.this.__db.endTransaction();
                }
            }
        });
    }

    @Override
    public LiveData<UserNewsEntity> getNewsByCreateTime(String createTime) {
        // Using "is ?" rather than "= ?" lets a null createTime match rows whose createTime is
        // NULL, because SQL's = never matches NULL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_news_entity WHERE createTime is ?", 1);
        if (createTime == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, createTime);
        }
        // The LiveData watches the user_news_entity table and reruns call() after any write to it.
        // The false argument means the query is not wrapped in a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"user_news_entity"}, false, new Callable<UserNewsEntity>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public UserNewsEntity call() throws Exception {
                UserNewsEntity _result;
                // Runs on a background executor each time the active LiveData is invalidated. The
                // cursor is closed in finally even if getColumnIndexOrThrow throws for a missing
                // column.
                Cursor _cursor = DBUtil.query(UserNewsAndMessageDao_Impl.this.__db, _statement, false);
                try {
                    int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    int _cursorIndexOfIsLatest = CursorUtil.getColumnIndexOrThrow(_cursor, "isLatest");
                    int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
                    int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
                    // Only the first matching row is used. With no match the LiveData holds null
                    // instead of failing, unlike the lobby-type lookup.
                    if (_cursor.moveToFirst()) {
                        _result = new UserNewsEntity(_cursor.getString(_cursorIndexOfCreateTime), _cursor.getInt(_cursorIndexOfUserId), _cursor.getInt(_cursorIndexOfIsLatest) != 0, _cursor.getInt(_cursorIndexOfIsHistory) != 0, _cursor.getString(_cursorIndexOfContents));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Runs the same lookup as getNewsByCreateTime, but once and synchronously on the caller's
     * thread, with no observation of later writes.
     */
    @Override
    public UserNewsEntity getNewsByCreateTimeDirectly(String createTime) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_news_entity WHERE createTime is ?", 1);
        if (createTime == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, createTime);
        }
        // Throws if the call comes from inside a suspending transaction's context.
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            int _cursorIndexOfIsLatest = CursorUtil.getColumnIndexOrThrow(_cursor, "isLatest");
            int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
            int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
            UserNewsEntity _result = null;
            if (_cursor.moveToFirst()) {
                String _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                int _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                boolean _tmpIsLatest = _cursor.getInt(_cursorIndexOfIsLatest) != 0;
                boolean _tmpIsHistory = _cursor.getInt(_cursorIndexOfIsHistory) != 0;
                String _tmpContents = _cursor.getString(_cursorIndexOfContents);
                _result = new UserNewsEntity(_tmpCreateTime, _tmpUserId, _tmpIsLatest, _tmpIsHistory, _tmpContents);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released right after its single use, since this query is not kept for reruns as the
            // LiveData queries are.
            _statement.release();
        }
    }

    @Override
    public LiveData<List<UserNewsEntity>> getNewsByUserId(int userId) {
        // IS filters like = here, because the bound userId is never null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_news_entity WHERE userId IS ?", 1);
        _statement.bindLong(1, (long) userId);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"user_news_entity"}, false, new Callable<List<UserNewsEntity>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<UserNewsEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(UserNewsAndMessageDao_Impl.this.__db, _statement, false);
                try {
                    int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    int _cursorIndexOfIsLatest = CursorUtil.getColumnIndexOrThrow(_cursor, "isLatest");
                    int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
                    int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
                    // The list is sized from getCount so it does not grow while filling.
                    // moveToNext starts before the first row, so an empty result yields an empty
                    // list, never null.
                    List<UserNewsEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        UserNewsEntity _item = new UserNewsEntity(_cursor.getString(_cursorIndexOfCreateTime), _cursor.getInt(_cursorIndexOfUserId), _cursor.getInt(_cursorIndexOfIsLatest) != 0, _cursor.getInt(_cursorIndexOfIsHistory) != 0, _cursor.getString(_cursorIndexOfContents));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public LiveData<List<UserMsgEntity>> getUserMsgByUserId(int userId) {
        // Rows come in descending startTime order as SQLite compares the stored values. Rows with
        // a NULL startTime sort last in DESC order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_msg WHERE userId IS ? ORDER BY startTime DESC", 1);
        _statement.bindLong(1, (long) userId);
        // Observes only user_msg, so the list is queried again after any message insert or delete,
        // including deleteByMsgId and deleteMsgAll.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"user_msg"}, false, new Callable<List<UserMsgEntity>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<UserMsgEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(UserNewsAndMessageDao_Impl.this.__db, _statement, false);
                try {
                    int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
                    int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
                    int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
                    int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
                    int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
                    int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSource");
                    int _cursorIndexOfCanReply = CursorUtil.getColumnIndexOrThrow(_cursor, "canReply");
                    List<UserMsgEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
                        String _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
                        int _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                        String _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
                        String _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
                        String _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                        String _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        String _tmpReadStatus = _cursor.getString(_cursorIndexOfReadStatus);
                        UserMsgEntity _item = new UserMsgEntity(_tmpMsgId, _tmpMsgType, _tmpUserId, _tmpStartTime, _tmpEndTime, _tmpSubject, _tmpContent, _tmpReadStatus, _cursor.getString(_cursorIndexOfDataSource), _cursor.getString(_cursorIndexOfCanReply));
                        // isSelected is not a constructor argument, so it is copied in afterwards.
                        // Without this line every loaded message would lose its stored selection.
                        _item.setSelected(_cursor.getInt(_cursorIndexOfIsSelected) != 0);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Single<List<Long>> insertNews(final List<UserNewsEntity> news) {
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                UserNewsAndMessageDao_Impl.this.__db.beginTransaction();
                try {
                    // The whole list is inserted in one transaction: either every entity is
                    // written or, if any insert throws, none are. The emitted list holds one row
                    // id per entity, in list order.
                    List<Long> _result = UserNewsAndMessageDao_Impl.this.__insertionAdapterOfUserNewsEntity.insertAndReturnIdsList(news);
                    UserNewsAndMessageDao_Impl.this.__db.setTransactionSuccessful();
                    return _result;
                } finally {
                    UserNewsAndMessageDao_Impl.this.__db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<List<Long>> insertUserMsg(final List<UserMsgEntity> messages) {
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                UserNewsAndMessageDao_Impl.this.__db.beginTransaction();
                try {
                    // Same all-or-nothing batch as the news list insert, using the message
                    // adapter.
                    List<Long> _result = UserNewsAndMessageDao_Impl.this.__insertionAdapterOfUserMsgEntity.insertAndReturnIdsList(messages);
                    UserNewsAndMessageDao_Impl.this.__db.setTransactionSuccessful();
                    return _result;
                } finally {
                    UserNewsAndMessageDao_Impl.this.__db.endTransaction();
                }
            }
        });
    }

    @Override
    public void deleteMsgAll() {
        // Blocks the calling thread. The check throws if the call comes from inside a suspending
        // transaction's context.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteMsgAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Reached only if the delete did not throw; otherwise endTransaction rolls it back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction in finally, so the shared statement goes back for
            // reuse even when the delete throws.
            this.__preparedStmtOfDeleteMsgAll.release(_stmt);
        }
    }

    @Override
    public void deleteByMsgId(int msgId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByMsgId.acquire();
        // A msgId with no matching row deletes nothing and raises no error.
        _stmt.bindLong(1, (long) msgId);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByMsgId.release(_stmt);
        }
    }

    @Override
    public void deleteNewsAllByLatest() {
        // Removes every user's latest-flagged news, not just one user's, because the SQL has no
        // userId filter.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteNewsAllByLatest.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteNewsAllByLatest.release(_stmt);
        }
    }

    @Override
    public void deleteNewsAllByHistory() {
        // Same flow as deleteNewsAllByLatest, selecting rows whose isHistory flag was stored as 1.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteNewsAllByHistory.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteNewsAllByHistory.release(_stmt);
        }
    }
}
