/*
 * Backs CasinoOrderDao with Room for menu entries filtered by domainCode and gameKind. The
 * constructor builds a shared DELETE statement for one domainCode and gameKind pair, and an
 * insertion adapter that writes all eight columns with INSERT OR REPLACE. There are two kinds of
 * read: getCasinoOrderList returns a Single that queries once per subscription and does not follow
 * later changes, while getProductListByOrder reads one entry at once on the calling thread.
 * deleteByGameKind also blocks, and insertCasinoOrderList writes only when its Single is
 * subscribed.
 */
package bbin.mobile.data.source.local.casinosort;

import android.database.Cursor;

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

/**
 * Data access for the CasinoOrderEntity table: the lobby menu entries of each domain code and game kind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CasinoOrderDao_Impl implements CasinoOrderDao {
  public final RoomDatabase __db;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByGameKind;

  public final EntityInsertionAdapter<CasinoOrderEntity> __insertionAdapterOfCasinoOrderEntity;

  public CasinoOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteByGameKind = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CasinoOrderEntity WHERE domainCode = ? AND gameKind = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfCasinoOrderEntity = new EntityInsertionAdapter<CasinoOrderEntity>(__db) {
      @Override
      public String createQuery() {
        // REPLACE drops any stored row that clashes with this one on a unique key of the table
        // before writing it.
        return "INSERT OR REPLACE INTO `CasinoOrderEntity`(`uid`,`domainCode`,`gameKind`,`id`,`categoryName`,`games`,`sort`,`num`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CasinoOrderEntity value) {
        // A null text value is bound as SQL NULL rather than skipped, so all eight slots are
        // filled in column order.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getDomainCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDomainCode());
        }
        if (value.getGameKind() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGameKind());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCategoryName());
        }
        if (value.getGames() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGames());
        }
        if (value.getSort() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSort());
        }
        // num is a primitive int bound with bindLong, so it always holds a number; it is read back
        // with getInt and never checked for null.
        stmt.bindLong(8, value.getNum());
      }
    };
  }

  @Override
  public Single<List<CasinoOrderEntity>> getCasinoOrderList(final String domainCode, final String gameKind) {
    final String _sql = "SELECT * FROM CasinoOrderEntity WHERE domainCode = ? AND gameKind = ?";
    // Two slots, domainCode then gameKind. A null in either binds SQL NULL, and a comparison with
    // NULL is never true, so the list then comes back empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (domainCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domainCode);
    }
    _argIndex = 2;
    if (gameKind == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gameKind);
    }
    // Unlike an RxRoom stream, this Single reads the table once per subscription; a later insert
    // is not pushed to the subscriber, who must subscribe again.
    return Single.fromCallable(new Callable<List<CasinoOrderEntity>>() {
      @Override
      public List<CasinoOrderEntity> call() throws Exception {
        // Runs on the subscribing thread, as no scheduler is applied here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
          final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfGames = CursorUtil.getColumnIndexOrThrow(_cursor, "games");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          // Sized to the row count; no matching rows give an empty list, which the Single emits as
          // a success.
          final List<CasinoOrderEntity> _result = new ArrayList<CasinoOrderEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CasinoOrderEntity _item;
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            final String _tmpDomainCode;
            _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
            final String _tmpGameKind;
            _tmpGameKind = _cursor.getString(_cursorIndexOfGameKind);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCategoryName;
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            final String _tmpGames;
            // games and sort are the only text columns checked with isNull, so a stored NULL in
            // them comes back as null.
            if (_cursor.isNull(_cursorIndexOfGames)) {
              _tmpGames = null;
            } else {
              _tmpGames = _cursor.getString(_cursorIndexOfGames);
            }
            final String _tmpSort;
            if (_cursor.isNull(_cursorIndexOfSort)) {
              _tmpSort = null;
            } else {
              _tmpSort = _cursor.getString(_cursorIndexOfSort);
            }
            final int _tmpNum;
            _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            _item = new CasinoOrderEntity(_tmpUid,_tmpDomainCode,_tmpGameKind,_tmpId,_tmpCategoryName,_tmpGames,_tmpSort,_tmpNum);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The Single can be subscribed many times, each time running the query again, so the pooled
      // statement is released only when this callable is garbage-collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public CasinoOrderEntity getProductListByOrder(final String domainCode, final String gameKind, final String id) {
    final String _sql = "SELECT * FROM CasinoOrderEntity WHERE domainCode = ? AND gameKind = ? AND id = ?";
    // Three slots, bound in order: domainCode, gameKind and id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (domainCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domainCode);
    }
    _argIndex = 2;
    if (gameKind == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gameKind);
    }
    _argIndex = 3;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Blocking read; null when no entry matches.
    __db.assertNotSuspendingTransaction();
    // The query runs here on the calling thread, unlike the deferred Single of getCasinoOrderList.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
      final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfGames = CursorUtil.getColumnIndexOrThrow(_cursor, "games");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final CasinoOrderEntity _result;
      // Only the first matching row is read; if several rows share the three values, which one
      // comes first is up to SQLite, as the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpDomainCode;
        _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
        final String _tmpGameKind;
        _tmpGameKind = _cursor.getString(_cursorIndexOfGameKind);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        final String _tmpGames;
        if (_cursor.isNull(_cursorIndexOfGames)) {
          _tmpGames = null;
        } else {
          _tmpGames = _cursor.getString(_cursorIndexOfGames);
        }
        final String _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getString(_cursorIndexOfSort);
        }
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _result = new CasinoOrderEntity(_tmpUid,_tmpDomainCode,_tmpGameKind,_tmpId,_tmpCategoryName,_tmpGames,_tmpSort,_tmpNum);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This is a one-time read, so the pooled statement is returned right after the cursor
      // closes, unlike the Single read, which keeps it until finalize.
      _statement.release();
    }
  }

  @Override
  public void deleteByGameKind(final String domainCode, final String gameKind) {
    // Blocking; the check throws if it runs inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // Acquired before binding and released in finally, so the shared statement is reused even when
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGameKind.acquire();
    int _argIndex = 1;
    if (domainCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, domainCode);
    }
    _argIndex = 2;
    if (gameKind == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, gameKind);
    }
    // The delete commits in its own transaction and shares none with insertCasinoOrderList, so
    // replacing a menu takes two separate commits.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByGameKind.release(_stmt);
    }
  }

  @Override
  public Single<List<Long>> insertCasinoOrderList(final List<CasinoOrderEntity> casinoOrderEntities) {
    // Deferred until subscription and run on the subscribing thread. All entries go in one
    // transaction, so a failure keeps none, and the Single emits one rowid per entry in input
    // order. An empty list emits an empty list.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfCasinoOrderEntity.insertAndReturnIdsList(casinoOrderEntities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
