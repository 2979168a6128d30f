/*
 * Backs PreActivityDao with Room. The constructor builds two reusable statements: an insertion
 * adapter that writes all seven columns with INSERT OR REPLACE, and a shared DELETE statement.
 * getPreActivityList wraps a pooled query in an RxRoom Observable that reads the whole table again
 * whenever it changes, so writes from the other two methods reach its observers.
 * insertPreActivityList defers its transaction until subscription, while deleteAll runs at once on
 * the calling thread.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the PreActivityEntity table: the pre-announced promotions.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PreActivityDao_Impl implements PreActivityDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PreActivityEntity> __insertionAdapterOfPreActivityEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PreActivityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPreActivityEntity = new EntityInsertionAdapter<PreActivityEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PreActivityEntity`(`id`,`name`,`gameKind`,`image`,`startTime`,`endTime`,`remind`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreActivityEntity value) {
        // id is a Kotlin Int bound as a long; because it is the primary key, REPLACE makes a
        // second entity with the same id overwrite the first, remind flag included.
        stmt.bindLong(1, value.getId());
        // The string fields are nullable, so a null is stored as SQL NULL, not as the constructor
        // default, which applies only when Kotlin code leaves the argument out.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getGameKind() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGameKind());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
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
        final int _tmpRemind;
        // SQLite has no boolean type: remind is stored as 1 or 0 and read back in
        // getPreActivityList as true for any non-zero value.
        _tmpRemind = value.getRemind() ? 1 : 0;
        stmt.bindLong(7, _tmpRemind);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PreActivityEntity";
        return _query;
      }
    };
  }

  @Override
  public Observable<List<PreActivityEntity>> getPreActivityList() {
    final String _sql = "SELECT * FROM PreActivityEntity";
    // The query has no arguments, so the pooled statement is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createObservable(__db, false, new String[]{"PreActivityEntity"}, new Callable<List<PreActivityEntity>>() {
      @Override
      public List<PreActivityEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "remind");
          // Sized to the row count; an empty table gives an empty list, which RxRoom does emit
          // because it is not null.
          final List<PreActivityEntity> _result = new ArrayList<PreActivityEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PreActivityEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            // Each nullable text column is checked with isNull first, so a stored NULL comes back
            // as null and the entity keeps it.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpGameKind;
            if (_cursor.isNull(_cursorIndexOfGameKind)) {
              _tmpGameKind = null;
            } else {
              _tmpGameKind = _cursor.getString(_cursorIndexOfGameKind);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final boolean _tmpRemind;
            _tmpRemind = _cursor.getInt(_cursorIndexOfRemind) != 0;
            _item = new PreActivityEntity(_tmpId,_tmpName,_tmpGameKind,_tmpImage,_tmpStartTime,_tmpEndTime,_tmpRemind);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query runs again on each table change, so the pooled statement goes back only when
      // this callable is garbage-collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Long>> insertPreActivityList(final List<PreActivityEntity> preActivityEntities) {
    // Runs only on subscription, on the subscribing thread. All rows go in one transaction, so if
    // one fails none are kept, and the Single emits the rowids in input order. An empty list
    // commits nothing and emits an empty list.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfPreActivityEntity.insertAndReturnIdsList(preActivityEntities);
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
    // deleteAll blocks, so this check throws if it is called inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and handed back in finally, so it
    // can be reused even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
