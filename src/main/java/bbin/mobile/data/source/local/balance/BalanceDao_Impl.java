/*
 * Saves per-user balance rows in the BalanceEntity table of a Room database and reads them back.
 * Inserts use one insertion adapter that replaces conflicting rows. Each insert batch runs in a
 * transaction that starts only when the returned RxJava Single is subscribed. Deletes reuse one
 * shared prepared statement filtered by userID. Reads bind their arguments into a RoomSQLiteQuery
 * and wrap it in one of two ways. LiveData reruns the query whenever the invalidation tracker
 * reports a change to BalanceEntity, while a Single runs it once per subscription. All three
 * readers turn cursor rows into BalanceEntity objects with the same nine-column mapping.
 */
package bbin.mobile.data.source.local.balance;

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

public final class BalanceDao_Impl implements BalanceDao {
  /**
   * Supplies every statement, transaction and the invalidation tracker used below.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insertBalance for every row of every batch.
   */
  public final EntityInsertionAdapter<BalanceEntity> __insertionAdapterOfBalanceEntity;

  /**
   * Gives out a cached compiled DELETE on acquire. It must get that statement back through
   * release, or later acquire calls compile new ones.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteBalance;

  public BalanceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBalanceEntity = new EntityInsertionAdapter<BalanceEntity>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that collides with a stored row on a unique or primary key
        // replaces it. Reinserting a user's balances therefore overwrites them instead of failing.
        return "INSERT OR REPLACE INTO `BalanceEntity`(`uid`,`userID`,`balance`,`gameKind`,`gameTypeName`,`gameTypeNameCN`,`gameTypeNameEN`,`gameTypeNameTW`,`maintain`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BalanceEntity value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        stmt.bindLong(2, value.getUserID());
        if (value.getBalance() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBalance());
        }
        if (value.getGameKind() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGameKind());
        }
        if (value.getGameTypeName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGameTypeName());
        }
        if (value.getGameTypeNameCN() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGameTypeNameCN());
        }
        if (value.getGameTypeNameEN() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGameTypeNameEN());
        }
        if (value.getGameTypeNameTW() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGameTypeNameTW());
        }
        final int _tmp;
        // SQLite has no boolean type, so maintain is stored as 1 or 0. The readers treat any
        // nonzero value as true.
        _tmp = value.getMaintain() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.__preparedStmtOfDeleteBalance = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 gets the userID on each deleteBalance call.
        final String _query = "DELETE FROM BalanceEntity WHERE userID = ?";
        return _query;
      }
    };
  }

  @Override
  public Single<List<Long>> insertBalance(final List<BalanceEntity> balance) {
    // The database is not touched until subscription. The insert runs on the subscriber's
    // scheduler, and each new subscription inserts the list again.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The whole list is inserted in one transaction. If any row throws, endTransaction runs
        // without setTransactionSuccessful and the entire batch is rolled back. The result holds
        // row IDs in input order, and an empty input gives an empty list.
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfBalanceEntity.insertAndReturnIdsList(balance);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void deleteBalance(final int userID) {
    // Runs synchronously on the caller's thread. Acquiring the shared statement also rejects the
    // main thread unless the database allows main-thread queries.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBalance.acquire();
    int _argIndex = 1;
    // The int userID widens to long. It is bound before the transaction opens.
    _stmt.bindLong(_argIndex, userID);
    __db.beginTransaction();
    try {
      // Removes every row for that user; matching no rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens in finally so the cached statement returns to the pool even when the
      // delete throws.
      __preparedStmtOfDeleteBalance.release(_stmt);
    }
  }

  @Override
  public LiveData<List<BalanceEntity>> getALLBalance(final int userID) {
    final String _sql = "SELECT * FROM BalanceEntity WHERE userID = ?";
    // Takes a pooled query object sized for one argument. It is released only in the callable's
    // finalize, because LiveData reruns this same bound query on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userID);
    // Observes the BalanceEntity table. When an insert or delete commits, the tracker marks the
    // table invalid and call() runs again for active observers. The false flag means the query is
    // not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"BalanceEntity"}, false, new Callable<List<BalanceEntity>>() {
      @Override
      public List<BalanceEntity> call() throws Exception {
        // The false argument requests the cursor as returned, without copying it into memory
        // first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Looks up column positions by name once so the row loop can index by int. A column
          // missing from the result makes this throw.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
          final int _cursorIndexOfGameTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameTypeName");
          final int _cursorIndexOfGameTypeNameCN = CursorUtil.getColumnIndexOrThrow(_cursor, "gameTypeNameCN");
          final int _cursorIndexOfGameTypeNameEN = CursorUtil.getColumnIndexOrThrow(_cursor, "gameTypeNameEN");
          final int _cursorIndexOfGameTypeNameTW = CursorUtil.getColumnIndexOrThrow(_cursor, "gameTypeNameTW");
          final int _cursorIndexOfMaintain = CursorUtil.getColumnIndexOrThrow(_cursor, "maintain");
          // Capacity is preset to the row count. No matching rows give an empty list, not null.
          final List<BalanceEntity> _result = new ArrayList<BalanceEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BalanceEntity _item;
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            final int _tmpUserID;
            _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
            final String _tmpBalance;
            _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
            final String _tmpGameKind;
            _tmpGameKind = _cursor.getString(_cursorIndexOfGameKind);
            final String _tmpGameTypeName;
            _tmpGameTypeName = _cursor.getString(_cursorIndexOfGameTypeName);
            final String _tmpGameTypeNameCN;
            _tmpGameTypeNameCN = _cursor.getString(_cursorIndexOfGameTypeNameCN);
            final String _tmpGameTypeNameEN;
            _tmpGameTypeNameEN = _cursor.getString(_cursorIndexOfGameTypeNameEN);
            final String _tmpGameTypeNameTW;
            _tmpGameTypeNameTW = _cursor.getString(_cursorIndexOfGameTypeNameTW);
            final boolean _tmpMaintain;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMaintain);
            // Reverses the 1/0 encoding used by bind: 0 reads as false and any other stored
            // integer reads as true.
            _tmpMaintain = _tmp != 0;
            // Constructor arguments must follow the same column order as the insert. Swapping two
            // string arguments here would silently mix up fields, because every one is a String.
            _item = new BalanceEntity(_tmpUid,_tmpUserID,_tmpBalance,_tmpGameKind,_tmpGameTypeName,_tmpGameTypeNameCN,_tmpGameTypeNameEN,_tmpGameTypeNameTW,_tmpMaintain);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query only when the callable is finalized, after the LiveData holding
        // it is no longer referenced.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<BalanceEntity>> getMainBalance(final int userID, final String gameKind) {
    // If gameKind is null, NULL is bound. In SQL, gameKind = NULL is never true, so a null
    // gameKind yields an empty list rather than rows whose gameKind is null.
    final String _sql = "SELECT * FROM BalanceEntity WHERE userID = ? AND gameKind = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userID);
    _argIndex = 2;
    if (gameKind == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gameKind);
    }
    // Reruns on changes to BalanceEntity in the same way as getALLBalance.
    return __db.getInvalidationTracker().createLiveData(new String[]{"BalanceEntity"}, false, new Callable<List<BalanceEntity>>() {
      @Override
      public List<BalanceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
          final int _cursorIndexOfGameTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameTypeName");
          final int _cursorIndexOfGameTypeNameCN = CursorUtil.getColumnIndexOrThrow(_cursor, "gameTypeNameCN");
          final int _cursorIndexOfGameTypeNameEN = CursorUtil.getColumnIndexOrThrow(_cursor, "gameTypeNameEN");
          final int _cursorIndexOfGameTypeNameTW = CursorUtil.getColumnIndexOrThrow(_cursor, "gameTypeNameTW");
          final int _cursorIndexOfMaintain = CursorUtil.getColumnIndexOrThrow(_cursor, "maintain");
          final List<BalanceEntity> _result = new ArrayList<BalanceEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BalanceEntity _item;
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            final int _tmpUserID;
            _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
            final String _tmpBalance;
            _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
            final String _tmpGameKind;
            _tmpGameKind = _cursor.getString(_cursorIndexOfGameKind);
            final String _tmpGameTypeName;
            _tmpGameTypeName = _cursor.getString(_cursorIndexOfGameTypeName);
            final String _tmpGameTypeNameCN;
            _tmpGameTypeNameCN = _cursor.getString(_cursorIndexOfGameTypeNameCN);
            final String _tmpGameTypeNameEN;
            _tmpGameTypeNameEN = _cursor.getString(_cursorIndexOfGameTypeNameEN);
            final String _tmpGameTypeNameTW;
            _tmpGameTypeNameTW = _cursor.getString(_cursorIndexOfGameTypeNameTW);
            final boolean _tmpMaintain;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMaintain);
            _tmpMaintain = _tmp != 0;
            _item = new BalanceEntity(_tmpUid,_tmpUserID,_tmpBalance,_tmpGameKind,_tmpGameTypeName,_tmpGameTypeNameCN,_tmpGameTypeNameEN,_tmpGameTypeNameTW,_tmpMaintain);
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
  public Single<List<BalanceEntity>> getAllBalanceBySingle(final int userID) {
    final String _sql = "SELECT * FROM BalanceEntity WHERE userID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userID);
    // Unlike the LiveData readers, this runs once per subscription and ignores later table
    // changes. The userID is bound here, so every resubscription queries the same user.
    return Single.fromCallable(new Callable<List<BalanceEntity>>() {
      @Override
      public List<BalanceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
          final int _cursorIndexOfGameTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameTypeName");
          final int _cursorIndexOfGameTypeNameCN = CursorUtil.getColumnIndexOrThrow(_cursor, "gameTypeNameCN");
          final int _cursorIndexOfGameTypeNameEN = CursorUtil.getColumnIndexOrThrow(_cursor, "gameTypeNameEN");
          final int _cursorIndexOfGameTypeNameTW = CursorUtil.getColumnIndexOrThrow(_cursor, "gameTypeNameTW");
          final int _cursorIndexOfMaintain = CursorUtil.getColumnIndexOrThrow(_cursor, "maintain");
          final List<BalanceEntity> _result = new ArrayList<BalanceEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BalanceEntity _item;
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            final int _tmpUserID;
            _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
            final String _tmpBalance;
            _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
            final String _tmpGameKind;
            _tmpGameKind = _cursor.getString(_cursorIndexOfGameKind);
            final String _tmpGameTypeName;
            _tmpGameTypeName = _cursor.getString(_cursorIndexOfGameTypeName);
            final String _tmpGameTypeNameCN;
            _tmpGameTypeNameCN = _cursor.getString(_cursorIndexOfGameTypeNameCN);
            final String _tmpGameTypeNameEN;
            _tmpGameTypeNameEN = _cursor.getString(_cursorIndexOfGameTypeNameEN);
            final String _tmpGameTypeNameTW;
            _tmpGameTypeNameTW = _cursor.getString(_cursorIndexOfGameTypeNameTW);
            final boolean _tmpMaintain;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMaintain);
            _tmpMaintain = _tmp != 0;
            _item = new BalanceEntity(_tmpUid,_tmpUserID,_tmpBalance,_tmpGameKind,_tmpGameTypeName,_tmpGameTypeNameCN,_tmpGameTypeNameEN,_tmpGameTypeNameTW,_tmpMaintain);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Same deferred release as the LiveData readers.
        _statement.release();
      }
    });
  }
}
