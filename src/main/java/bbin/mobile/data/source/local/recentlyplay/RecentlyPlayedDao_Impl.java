/*
 * Records the games each user has played in `recently_played_entity` and reads them back newest
 * first. `insert` writes one entity in a transaction when its `Single` is subscribed, and INSERT
 * OR REPLACE overwrites any row that conflicts on a unique key. `getRecentlyPlayed` binds `userId`
 * once and returns a `Flowable` that runs the query again whenever the table is invalidated,
 * emitting a fresh list each time. The two methods share the `RoomDatabase` passed to the
 * constructor.
 */
package bbin.mobile.data.source.local.recentlyplay;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RecentlyPlayedDao_Impl implements RecentlyPlayedDao {
  public final RoomDatabase __db;

  /**
   * Binds a `RecentlyPlayedEntity` to the ten-column INSERT OR REPLACE statement.
   */
  public final EntityInsertionAdapter __insertionAdapterOfRecentlyPlayedEntity;

  public RecentlyPlayedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentlyPlayedEntity = new EntityInsertionAdapter<RecentlyPlayedEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list sets the bind positions: `gameTag` is 1 and `timestamp` is 10. `bind`
        // below must follow the same order.
        return "INSERT OR REPLACE INTO `recently_played_entity`(`gameTag`,`userId`,`gameKind`,`gameType`,`externalID`,`appName`,`gameHall`,`gameStatus`,`iconPathUrl`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentlyPlayedEntity value) {
        // String fields may be null and are bound as SQL NULL, while `userId` and `timestamp` are
        // primitives and are always bound as numbers.
        if (value.getGameTag() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGameTag());
        }
        stmt.bindLong(2, value.getUserId());
        if (value.getGameKind() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGameKind());
        }
        if (value.getGameType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGameType());
        }
        if (value.getExternalID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExternalID());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAppName());
        }
        if (value.getGameHall() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGameHall());
        }
        if (value.getGameStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGameStatus());
        }
        if (value.getIconPathUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIconPathUrl());
        }
        // This value is the sort key for `getRecentlyPlayed`, so it decides which entry counts as
        // most recent.
        stmt.bindLong(10, value.getTimestamp());
      }
    };
  }

  @Override
  public Single<Long> insert(final RecentlyPlayedEntity entity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the rowid of the row that was written, and the transaction is rolled back if
          // the insert throws.
          long _result = __insertionAdapterOfRecentlyPlayedEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Flowable<List<RecentlyPlayedEntity>> getRecentlyPlayed(int userId) {
    // SQLite matches column names case-insensitively, so `userID` here finds the `userId` column.
    // With stored timestamps 100, 300 and 200, the rows come back in the order 300, 200, 100.
    final String _sql = "SELECT * FROM recently_played_entity WHERE userID = ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The `false` marks the query as not run inside a transaction. Any write to
    // `recently_played_entity` makes the `Flowable` run this callable again, including writes for
    // other users.
    return RxRoom.createFlowable(__db, false, new String[]{"recently_played_entity"}, new Callable<List<RecentlyPlayedEntity>>() {
      @Override
      public List<RecentlyPlayedEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Each column is looked up by name and an exception is thrown if it is absent, so a
          // renamed column fails here instead of reading the wrong field.
          final int _cursorIndexOfGameTag = CursorUtil.getColumnIndexOrThrow(_cursor, "gameTag");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
          final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
          final int _cursorIndexOfExternalID = CursorUtil.getColumnIndexOrThrow(_cursor, "externalID");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfGameHall = CursorUtil.getColumnIndexOrThrow(_cursor, "gameHall");
          final int _cursorIndexOfGameStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "gameStatus");
          final int _cursorIndexOfIconPathUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPathUrl");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // Sized to the row count, so a user with no rows gets an empty list, not null.
          final List<RecentlyPlayedEntity> _result = new ArrayList<RecentlyPlayedEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentlyPlayedEntity _item;
            final String _tmpGameTag;
            _tmpGameTag = _cursor.getString(_cursorIndexOfGameTag);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpGameKind;
            _tmpGameKind = _cursor.getString(_cursorIndexOfGameKind);
            final String _tmpGameType;
            _tmpGameType = _cursor.getString(_cursorIndexOfGameType);
            final String _tmpExternalID;
            _tmpExternalID = _cursor.getString(_cursorIndexOfExternalID);
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            final String _tmpGameHall;
            _tmpGameHall = _cursor.getString(_cursorIndexOfGameHall);
            final String _tmpGameStatus;
            _tmpGameStatus = _cursor.getString(_cursorIndexOfGameStatus);
            final String _tmpIconPathUrl;
            _tmpIconPathUrl = _cursor.getString(_cursorIndexOfIconPathUrl);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            // The constructor arguments follow the table's column order, and a change to the
            // entity's constructor must be mirrored here.
            _item = new RecentlyPlayedEntity(_tmpGameTag,_tmpUserId,_tmpGameKind,_tmpGameType,_tmpExternalID,_tmpAppName,_tmpGameHall,_tmpGameStatus,_tmpIconPathUrl,_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the pooled query only when the callable is finalized, because every re-emission
        // reuses the same bound statement.
        _statement.release();
      }
    });
  }
}
