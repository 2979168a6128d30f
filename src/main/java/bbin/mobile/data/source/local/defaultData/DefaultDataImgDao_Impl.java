/*
 * Reads and writes the lobby image rows of game kinds through one RoomDatabase. The insert
 * compiles its INSERT OR REPLACE once in the constructor and binds each entity's four columns into
 * it. The observed read returns a LiveData that re-runs the same SELECT whenever the table is
 * invalidated, while the direct read runs that SELECT once on the caller's thread. Each insert
 * runs in its own transaction, and the end of that transaction is what makes the observed read
 * query again.
 */
package bbin.mobile.data.source.local.defaultData;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the DefaultDataImgEntity table: the lobby image of each game kind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DefaultDataImgDao_Impl implements DefaultDataImgDao {
  public final RoomDatabase __db;

  // Built once and reused for every insert, so its SQL and its bind order must stay in step with
  // the entity's columns.
  public final EntityInsertionAdapter<DefaultDataImgEntity> __insertionAdapterOfDefaultDataImgEntity;

  public DefaultDataImgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDefaultDataImgEntity = new EntityInsertionAdapter<DefaultDataImgEntity>(__db) {
      @Override
      public String createQuery() {
        // The four placeholders are bound in this column order: 1 mainKey, 2 gameKind, 3 imgIndex,
        // 4 img_URL. OR REPLACE removes a stored row with the same mainKey first, so saving two
        // entities with one mainKey leaves only the later one.
        return "INSERT OR REPLACE INTO `DefaultDataImgEntity`(`mainKey`,`gameKind`,`imgIndex`,`img_URL`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DefaultDataImgEntity value) {
        // A null string goes in as SQL NULL rather than failing the bind, and each text column
        // follows this pattern.
        if (value.getMainKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMainKey());
        }
        if (value.getGameKind() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGameKind());
        }
        // imgIndex is a primitive Int, so it is always bound as an integer with no null case; -1
        // is stored as -1.
        stmt.bindLong(3, value.getImgIndex());
        if (value.getImg_URL() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImg_URL());
        }
      }
    };
  }

  @Override
  public LiveData<List<DefaultDataImgEntity>> getDefaultDataImgList() {
    final String _sql = "SELECT * FROM DefaultDataImgEntity";
    // The query has no placeholders. The statement lives as long as the LiveData, so it is
    // released in finalize rather than after the first run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Naming the table makes the LiveData run call() again each time DefaultDataImgEntity changes
    // while it has active observers. The false argument means the read is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DefaultDataImgEntity"}, false, new Callable<List<DefaultDataImgEntity>>() {
      @Override
      public List<DefaultDataImgEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are resolved by name on each run, and a missing column throws instead
          // of reading the wrong field.
          final int _cursorIndexOfMainKey = CursorUtil.getColumnIndexOrThrow(_cursor, "mainKey");
          final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
          final int _cursorIndexOfImgIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "imgIndex");
          final int _cursorIndexOfImg_URL = CursorUtil.getColumnIndexOrThrow(_cursor, "img_URL");
          // The list is sized from the row count, and an empty table yields an empty list, never
          // null.
          final List<DefaultDataImgEntity> _result = new ArrayList<DefaultDataImgEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DefaultDataImgEntity _item;
            final String _tmpMainKey;
            _tmpMainKey = _cursor.getString(_cursorIndexOfMainKey);
            final String _tmpGameKind;
            _tmpGameKind = _cursor.getString(_cursorIndexOfGameKind);
            final int _tmpImgIndex;
            _tmpImgIndex = _cursor.getInt(_cursorIndexOfImgIndex);
            final String _tmpImg_URL;
            // img_URL is the only column read with a null check, which matches its nullable type
            // in the entity.
            if (_cursor.isNull(_cursorIndexOfImg_URL)) {
              _tmpImg_URL = null;
            } else {
              _tmpImg_URL = _cursor.getString(_cursorIndexOfImg_URL);
            }
            _item = new DefaultDataImgEntity(_tmpMainKey,_tmpGameKind,_tmpImgIndex,_tmpImg_URL);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run, because the statement must survive for the next
          // re-query.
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
  public List<DefaultDataImgEntity> getDefaultDataImgListDirectly() {
    final String _sql = "SELECT * FROM DefaultDataImgEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking read on the calling thread.
    __db.assertNotSuspendingTransaction();
    // Uses the same row mapping as the observed read, but runs it once.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMainKey = CursorUtil.getColumnIndexOrThrow(_cursor, "mainKey");
      final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
      final int _cursorIndexOfImgIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "imgIndex");
      final int _cursorIndexOfImg_URL = CursorUtil.getColumnIndexOrThrow(_cursor, "img_URL");
      final List<DefaultDataImgEntity> _result = new ArrayList<DefaultDataImgEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DefaultDataImgEntity _item;
        final String _tmpMainKey;
        _tmpMainKey = _cursor.getString(_cursorIndexOfMainKey);
        final String _tmpGameKind;
        _tmpGameKind = _cursor.getString(_cursorIndexOfGameKind);
        final int _tmpImgIndex;
        _tmpImgIndex = _cursor.getInt(_cursorIndexOfImgIndex);
        final String _tmpImg_URL;
        if (_cursor.isNull(_cursorIndexOfImg_URL)) {
          _tmpImg_URL = null;
        } else {
          _tmpImg_URL = _cursor.getString(_cursorIndexOfImg_URL);
        }
        _item = new DefaultDataImgEntity(_tmpMainKey,_tmpGameKind,_tmpImgIndex,_tmpImg_URL);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here because this statement serves only this one call.
      _statement.release();
    }
  }

  @Override
  public Single<Long> insertDefaultDataImg(final DefaultDataImgEntity defaultDataImgEntity) {
    // Nothing is written until the Single is subscribed, and each new subscription inserts again.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The result is the SQLite rowid of the written row, not its mainKey.
          Long _result = __insertionAdapterOfDefaultDataImgEntity.insertAndReturnId(defaultDataImgEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // If the insert throws, the transaction ends without being marked successful, so it is
          // rolled back and the Single signals the error.
          __db.endTransaction();
        }
      }
    });
  }
}
