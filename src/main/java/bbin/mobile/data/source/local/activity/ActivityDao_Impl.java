/*
 * Implements ActivityDao on a RoomDatabase. Reads turn each cursor row into an ActivityEntity, and
 * Converters rebuilds the response object from the stored data text; inserts run the same
 * conversion in reverse. RxRoom wraps the reads as Observables tied to the ActivityEntity table,
 * so they query again whenever that table changes. The insert and the delete each run inside a
 * transaction. The insert waits until its Single is subscribed, while deleteAll runs at once on
 * the caller's thread.
 */
package bbin.mobile.data.source.local.activity;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;
import io.reactivex.Single;

import bbin.mobile.data.source.local.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the ActivityEntity table: the promotions of each game kind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ActivityDao_Impl implements ActivityDao {
  public final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement, and bind() fills it per entity in the column order id,
  // gameKind, data.
  public final EntityInsertionAdapter<ActivityEntity> __insertionAdapterOfActivityEntity;

  // The one Converters instance serves both directions for the data column, so stored text and
  // rebuilt objects stay symmetric.
  public final Converters __converters = new Converters();

  // A statement reused across calls; each acquire() must be paired with release().
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ActivityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActivityEntity = new EntityInsertionAdapter<ActivityEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ActivityEntity`(`id`,`gameKind`,`data`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivityEntity value) {
        // Null fields bind SQL NULL instead of throwing; positions 1 to 3 follow the column list
        // in createQuery.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getGameKind() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGameKind());
        }
        final String _tmpData;
        // The response object is stored as text; a null conversion result is stored as NULL.
        _tmpData = __converters.convertActivityResponse(value.getData());
        if (_tmpData == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmpData);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ActivityEntity";
        return _query;
      }
    };
  }

  @Override
  public Observable<List<ActivityEntity>> getAllActivityList() {
    final String _sql = "SELECT * FROM ActivityEntity";
    // Takes a pooled query with zero arguments; finalize() releases it, so it lives as long as the
    // Observable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query runs outside a transaction; the table array tells the invalidation
    // tracker which changes re-run call().
    return RxRoom.createObservable(__db, false, new String[]{"ActivityEntity"}, new Callable<List<ActivityEntity>>() {
      @Override
      public List<ActivityEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are found by name, so the order of SELECT * does not matter; a missing column
          // throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // Sized to the row count; an empty table yields an empty list, never null.
          final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ActivityEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpGameKind;
            _tmpGameKind = _cursor.getString(_cursorIndexOfGameKind);
            final bbin.mobile.data.api.lobby.ActivityListResponse.ActivityEntity _tmpData;
            final String _tmpDataText;
            _tmpDataText = _cursor.getString(_cursorIndexOfData);
            _tmpData = __converters.revertActivityResponse(_tmpDataText);
            _item = new ActivityEntity(_tmpId,_tmpGameKind,_tmpData);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor even when a conversion throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<ActivityEntity>> getActivityList(final String gameKind) {
    final String _sql = "SELECT * FROM ActivityEntity WHERE gameKind = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes the condition gameKind = NULL, which SQL never matches, so a null
    // gameKind emits an empty list.
    if (gameKind == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gameKind);
    }
    return RxRoom.createObservable(__db, false, new String[]{"ActivityEntity"}, new Callable<List<ActivityEntity>>() {
      @Override
      public List<ActivityEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ActivityEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpGameKind;
            _tmpGameKind = _cursor.getString(_cursorIndexOfGameKind);
            final bbin.mobile.data.api.lobby.ActivityListResponse.ActivityEntity _tmpData;
            final String _tmpDataText;
            _tmpDataText = _cursor.getString(_cursorIndexOfData);
            _tmpData = __converters.revertActivityResponse(_tmpDataText);
            _item = new ActivityEntity(_tmpId,_tmpGameKind,_tmpData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Long>> insertActivityList(final List<ActivityEntity> activityEntities) {
    // Nothing runs until subscription, and the work happens on the subscriber's thread.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The transaction makes the batch all-or-nothing; if any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back.
        __db.beginTransaction();
        try {
          // One row id per entity, in input order; three entities give a list of three ids.
          List<Long> _result = __insertionAdapterOfActivityEntity.insertAndReturnIdsList(activityEntities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void deleteAll() {
    // Guards against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the statement to the shared holder after the transaction ends, on success or
      // failure.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
