/*
 * All three paths share one RoomDatabase and map rows the same way. gameKind and supportTesting
 * are read as stored, the four name columns turn SQL NULL into null, and supportTesting is kept as
 * an integer 0 or 1. Writes go through one compiled INSERT OR REPLACE whose bind order must match
 * its column list. Each committed insert makes any subscribed Observable query again.
 */
package bbin.mobile.data.source.local.gameNameMapping;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for GameNameMappingEntity: one row per gameKind with the game names in each language.
 * The replacing insert runs in a transaction when its Single is subscribed; the Observable re-reads
 * the table whenever it changes, and the Directly read runs on the caller's thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GameNameMappingDao_Impl implements GameNameMappingDao {
  public final RoomDatabase __db;

  // Compiled once and shared by every insertGameNameMapping call.
  public final EntityInsertionAdapter<GameNameMappingEntity> __insertionAdapterOfGameNameMappingEntity;

  public GameNameMappingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameNameMappingEntity = new EntityInsertionAdapter<GameNameMappingEntity>(__db) {
      @Override
      public String createQuery() {
        // Bind order follows this list, where nameEn comes before nameCn. The reads pass the names
        // to the constructor in the same order: Tw, En, Cn, Abb.
        return "INSERT OR REPLACE INTO `GameNameMappingEntity`(`gameKind`,`nameTw`,`nameEn`,`nameCn`,`nameAbb`,`supportTesting`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameNameMappingEntity value) {
        // A null string is bound as SQL NULL, and each name column below does the same.
        if (value.getGameKind() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGameKind());
        }
        if (value.getNameTw() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNameTw());
        }
        if (value.getNameEn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNameEn());
        }
        if (value.getNameCn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNameCn());
        }
        if (value.getNameAbb() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNameAbb());
        }
        final int _tmpSupportTesting;
        // The Boolean is stored as an integer, where true becomes 1 and false becomes 0.
        _tmpSupportTesting = value.getSupportTesting() ? 1 : 0;
        stmt.bindLong(6, _tmpSupportTesting);
      }
    };
  }

  @Override
  public Single<List<Long>> insertGameNameMapping(final List<GameNameMappingEntity> gameNameMapping) {
    // The whole list goes into one transaction; a row whose gameKind is stored already is replaced.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns one rowid per entity in list order. An empty list writes nothing and yields an
          // empty list.
          List<Long> _result = __insertionAdapterOfGameNameMappingEntity.insertAndReturnIdsList(gameNameMapping);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Ending without setTransactionSuccessful rolls back the whole list, so a failure
          // partway through leaves none of it written.
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Observable<List<GameNameMappingEntity>> getGameNameMapping() {
    final String _sql = "SELECT * FROM GameNameMappingEntity";
    // Held as long as the Observable lives and released in finalize, because each table change
    // runs this query again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-emits the whole list each time GameNameMappingEntity changes.
    return RxRoom.createObservable(__db, false, new String[]{"GameNameMappingEntity"}, new Callable<List<GameNameMappingEntity>>() {
      @Override
      public List<GameNameMappingEntity> call() throws Exception {
        // Runs on each emission, and false means no transaction wraps the read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
          final int _cursorIndexOfNameTw = CursorUtil.getColumnIndexOrThrow(_cursor, "nameTw");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "nameEn");
          final int _cursorIndexOfNameCn = CursorUtil.getColumnIndexOrThrow(_cursor, "nameCn");
          final int _cursorIndexOfNameAbb = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAbb");
          // A missing column throws here rather than shifting later reads.
          final int _cursorIndexOfSupportTesting = CursorUtil.getColumnIndexOrThrow(_cursor, "supportTesting");
          final List<GameNameMappingEntity> _result = new ArrayList<GameNameMappingEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GameNameMappingEntity _item;
            final String _tmpGameKind;
            // gameKind is read with no null check, unlike the four names.
            _tmpGameKind = _cursor.getString(_cursorIndexOfGameKind);
            final String _tmpNameTw;
            // A SQL NULL name stays null in the entity instead of becoming an empty string.
            if (_cursor.isNull(_cursorIndexOfNameTw)) {
              _tmpNameTw = null;
            } else {
              _tmpNameTw = _cursor.getString(_cursorIndexOfNameTw);
            }
            final String _tmpNameEn;
            if (_cursor.isNull(_cursorIndexOfNameEn)) {
              _tmpNameEn = null;
            } else {
              _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
            }
            final String _tmpNameCn;
            if (_cursor.isNull(_cursorIndexOfNameCn)) {
              _tmpNameCn = null;
            } else {
              _tmpNameCn = _cursor.getString(_cursorIndexOfNameCn);
            }
            final String _tmpNameAbb;
            if (_cursor.isNull(_cursorIndexOfNameAbb)) {
              _tmpNameAbb = null;
            } else {
              _tmpNameAbb = _cursor.getString(_cursorIndexOfNameAbb);
            }
            final boolean _tmpSupportTesting;
            // Any non-zero value reads as true, so 1 and 2 both give true and only 0 gives false.
            _tmpSupportTesting = _cursor.getInt(_cursorIndexOfSupportTesting) != 0;
            _item = new GameNameMappingEntity(_tmpGameKind,_tmpNameTw,_tmpNameEn,_tmpNameCn,_tmpNameAbb,_tmpSupportTesting);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes only the cursor, because the statement is kept for the next run.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Frees the pooled statement once the Observable's callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public List<GameNameMappingEntity> getGameNameMappingDirectly() {
    final String _sql = "SELECT * FROM GameNameMappingEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking read on the calling thread.
    __db.assertNotSuspendingTransaction();
    // Runs at once on the calling thread and maps rows exactly as the Observable does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
      final int _cursorIndexOfNameTw = CursorUtil.getColumnIndexOrThrow(_cursor, "nameTw");
      final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "nameEn");
      final int _cursorIndexOfNameCn = CursorUtil.getColumnIndexOrThrow(_cursor, "nameCn");
      final int _cursorIndexOfNameAbb = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAbb");
      final int _cursorIndexOfSupportTesting = CursorUtil.getColumnIndexOrThrow(_cursor, "supportTesting");
      // An empty table yields an empty list, never null.
      final List<GameNameMappingEntity> _result = new ArrayList<GameNameMappingEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GameNameMappingEntity _item;
        final String _tmpGameKind;
        _tmpGameKind = _cursor.getString(_cursorIndexOfGameKind);
        final String _tmpNameTw;
        if (_cursor.isNull(_cursorIndexOfNameTw)) {
          _tmpNameTw = null;
        } else {
          _tmpNameTw = _cursor.getString(_cursorIndexOfNameTw);
        }
        final String _tmpNameEn;
        if (_cursor.isNull(_cursorIndexOfNameEn)) {
          _tmpNameEn = null;
        } else {
          _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
        }
        final String _tmpNameCn;
        if (_cursor.isNull(_cursorIndexOfNameCn)) {
          _tmpNameCn = null;
        } else {
          _tmpNameCn = _cursor.getString(_cursorIndexOfNameCn);
        }
        final String _tmpNameAbb;
        if (_cursor.isNull(_cursorIndexOfNameAbb)) {
          _tmpNameAbb = null;
        } else {
          _tmpNameAbb = _cursor.getString(_cursorIndexOfNameAbb);
        }
        final boolean _tmpSupportTesting;
        _tmpSupportTesting = _cursor.getInt(_cursorIndexOfSupportTesting) != 0;
        _item = new GameNameMappingEntity(_tmpGameKind,_tmpNameTw,_tmpNameEn,_tmpNameCn,_tmpNameAbb,_tmpSupportTesting);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released at once, since this statement is used for this one call only.
      _statement.release();
    }
  }
}
