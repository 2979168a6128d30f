/*
 * Stores and looks up the domain of each game kind. The list insert binds domain and gameKind into
 * one compiled INSERT OR REPLACE inside a transaction. Both lookups run the same SELECT by
 * gameKind and map only its first row. They differ in how a miss is reported: the blocking read
 * returns null, while the Single fails.
 */
package bbin.mobile.data.source.local.independent;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the IndependentEntity table: the independent game domain of each game kind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IndependentDao_Impl implements IndependentDao {
  public final RoomDatabase __db;

  // Shared by every insertIndependentList call.
  public final EntityInsertionAdapter<IndependentEntity> __insertionAdapterOfIndependentEntity;

  public IndependentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIndependentEntity = new EntityInsertionAdapter<IndependentEntity>(__db) {
      @Override
      public String createQuery() {
        // domain is placeholder 1 and gameKind is placeholder 2. A stored row with the same
        // gameKind, the primary key, is replaced, so each game kind keeps one domain.
        return "INSERT OR REPLACE INTO `IndependentEntity`(`domain`,`gameKind`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IndependentEntity value) {
        // A null field is bound as SQL NULL rather than failing in bind.
        if (value.getDomain() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDomain());
        }
        if (value.getGameKind() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGameKind());
        }
      }
    };
  }

  @Override
  public IndependentEntity getDirectIndependent(final String gameKind) {
    final String _sql = "SELECT * FROM IndependentEntity WHERE gameKind = ?";
    // The query has one placeholder, for gameKind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes the WHERE compare with NULL, which matches no row in SQL, so a null
    // gameKind returns null here.
    if (gameKind == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gameKind);
    }
    // Blocking read; null when the game kind has no row.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
      final IndependentEntity _result;
      // Only the first row is mapped; since gameKind is the primary key, at most one row can
      // match.
      if(_cursor.moveToFirst()) {
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        final String _tmpGameKind;
        _tmpGameKind = _cursor.getString(_cursorIndexOfGameKind);
        _result = new IndependentEntity(_tmpDomain,_tmpGameKind);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here since the statement serves only this call.
      _statement.release();
    }
  }

  @Override
  public Single<IndependentEntity> getIndependent(final String gameKind) {
    final String _sql = "SELECT * FROM IndependentEntity WHERE gameKind = ?";
    // The argument is bound when the Single is built, not when it is subscribed, so every
    // subscription re-runs the query with this same gameKind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (gameKind == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gameKind);
    }
    // An empty result is an error here (EmptyResultSetException), not null.
    return Single.fromCallable(new Callable<IndependentEntity>() {
      @Override
      public IndependentEntity call() throws Exception {
        // Runs on each subscription, on whatever thread the subscriber uses, and no transaction
        // wraps the read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
          final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
          final IndependentEntity _result;
          if(_cursor.moveToFirst()) {
            final String _tmpDomain;
            _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
            final String _tmpGameKind;
            _tmpGameKind = _cursor.getString(_cursorIndexOfGameKind);
            _result = new IndependentEntity(_tmpDomain,_tmpGameKind);
          } else {
            _result = null;
          }
          // A miss throws, so callers see it as onError rather than as a successful null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement is freed only when the Callable is finalized, because every subscription
        // reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Long>> insertIndependentList(final List<IndependentEntity> independentEntities) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns one rowid per entity in list order. If any insert throws, the transaction is
          // rolled back and none of the list is kept.
          List<Long> _result = __insertionAdapterOfIndependentEntity.insertAndReturnIdsList(independentEntities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
