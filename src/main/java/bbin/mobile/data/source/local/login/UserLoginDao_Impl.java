/*
 * Reads and writes rows of the user_login_entity table as UserLoginEntity objects through Room.
 * Booleans are stored as 0 or 1, and the one nullable Boolean, cancelAskPattern, is stored as
 * NULL, 0 or 1. The constructor sets up two insertion adapters and eight reusable statements. Each
 * write method either hands the entity to an adapter or acquires a statement, binds it, and runs
 * it in a transaction on the shared __db before releasing it. Reads share one cursor-to-entity
 * mapping and come in three forms: Observables that re-run when the table changes, Singles that
 * run once per subscription, and Directly methods that block the caller. The Rx methods touch the
 * database only when subscribed.
 */
package bbin.mobile.data.source.local.login;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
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
 * One instance serves one database. Every field is final and built in the constructor, so the same
 * adapters and statements are shared by all calls on this object.
 */
public final class UserLoginDao_Impl implements UserLoginDao {
  /**
   * Every adapter, statement and query in the class runs against this database. Each
   * beginTransaction on it is paired with an endTransaction in the same method's finally block.
   */
  public final RoomDatabase __db;

  /**
   * Uses the OR IGNORE policy: a row that would break a uniqueness constraint is skipped, and the
   * existing row keeps its old values.
   */
  public final EntityInsertionAdapter __insertionAdapterOfUserLoginEntity;

  /**
   * Same column list and binding as the adapter above, but under OR REPLACE the conflicting row is
   * removed and the new entity's values are written in its place.
   */
  public final EntityInsertionAdapter __insertionAdapterOfUserLoginEntityReplace;

  /**
   * Each SharedSQLiteStatement here is handed out by acquire(). The caller must release() it after
   * use so the next call can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllUserLoginInfo;

  public final SharedSQLiteStatement __preparedStmtOfPingUserLoginInfo;

  /**
   * Its SQL text is the same as that of __preparedStmtOfUpdateUserLoginInfo. The two differ only
   * in how their callers bind the three pattern arguments.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateUserHasPattern;

  public final SharedSQLiteStatement __preparedStmtOfUpdateUserLoginInfo;

  public final SharedSQLiteStatement __preparedStmtOfUpdateCancelBindPattern;

  /**
   * Clears hasPattern, isPing and usePattern on every row at once and leaves cancelAskPattern as
   * it is.
   */
  public final SharedSQLiteStatement __preparedStmtOfDisableAllUserPattern;

  /**
   * Changes only hasPattern, on every row.
   */
  public final SharedSQLiteStatement __preparedStmtOfRemoveAllUserPattern;

  /**
   * Changes only usePattern, on every row.
   */
  public final SharedSQLiteStatement __preparedStmtOfUselessDBAllUserPattern;

  /**
   * Only stores the database and defines the SQL text of each adapter and statement; nothing is
   * run against the database here.
   */
  public UserLoginDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserLoginEntity = new EntityInsertionAdapter<UserLoginEntity>(__db) {
      @Override
      public String createQuery() {
        // The nine placeholders are bound by position in bind() below, in exactly this column
        // order. Adding a column means changing the column list, the VALUES count and bind
        // together.
        return "INSERT OR IGNORE INTO `user_login_entity`(`userId`,`userName`,`domain`,`state`,`hasPattern`,`isPing`,`cancelAskPattern`,`usePattern`,`domainCode`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserLoginEntity value) {
        // Position 1 is userId; the int getters are passed to bindLong, which widens them without
        // loss.
        stmt.bindLong(1, value.getUserId());
        // Null strings go through bindNull, because Android's bindString does not accept a null
        // value.
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        stmt.bindLong(3, value.getDomain());
        if (value.getState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getState());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        _tmp = value.getHasPattern() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPing() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final Integer _tmp_2;
        // cancelAskPattern is a nullable Boolean, so three states survive: null becomes SQL NULL,
        // false becomes 0 and true becomes 1. For example, an entity whose cancelAskPattern was
        // never set binds NULL at position 7.
        if (value.getCancelAskPattern() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getCancelAskPattern() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = value.getUsePattern() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        if (value.getDomainCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDomainCode());
        }
      }
    };
    // Binds exactly like the OR IGNORE adapter, so both adapters write identical rows and differ
    // only in how they handle a conflict.
    this.__insertionAdapterOfUserLoginEntityReplace = new EntityInsertionAdapter<UserLoginEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_login_entity`(`userId`,`userName`,`domain`,`state`,`hasPattern`,`isPing`,`cancelAskPattern`,`usePattern`,`domainCode`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserLoginEntity value) {
        stmt.bindLong(1, value.getUserId());
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        stmt.bindLong(3, value.getDomain());
        if (value.getState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getState());
        }
        final int _tmp;
        _tmp = value.getHasPattern() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPing() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final Integer _tmp_2;
        if (value.getCancelAskPattern() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getCancelAskPattern() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = value.getUsePattern() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        if (value.getDomainCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDomainCode());
        }
      }
    };
    // Has no WHERE clause, so it removes every row in the table.
    this.__preparedStmtOfDeleteAllUserLoginInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_login_entity";
        return _query;
      }
    };
    this.__preparedStmtOfPingUserLoginInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IS acts like = for the non-null ids bound here. A userId with no row updates nothing,
        // and the reported count is 0.
        final String _query = "UPDATE user_login_entity SET isPing = ? WHERE userId IS ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserHasPattern = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Argument order is hasPattern, cancelAskPattern, usePattern, then userId at position 4.
        // Both updateUserHasPattern and updateUserLoginInfo bind in this order.
        final String _query = "UPDATE user_login_entity SET hasPattern=?, cancelAskPattern=?, usePattern=? WHERE userId IS ?";
        return _query;
      }
    };
    // Same SQL as the statement above, kept as its own pooled statement and used only by
    // updateUserLoginInfo.
    this.__preparedStmtOfUpdateUserLoginInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_login_entity SET hasPattern=?, cancelAskPattern=?, usePattern=? WHERE userId IS ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCancelBindPattern = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only cancelAskPattern changes; the other pattern flags keep their values.
        final String _query = "UPDATE user_login_entity SET cancelAskPattern=? WHERE userId IS ?";
        return _query;
      }
    };
    this.__preparedStmtOfDisableAllUserPattern = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The values are constants in the SQL, so callers bind no arguments and the changed-row
        // count is the only result.
        final String _query = "UPDATE user_login_entity SET hasPattern=0, isPing=0, usePattern=0";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllUserPattern = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_login_entity SET hasPattern=0";
        return _query;
      }
    };
    this.__preparedStmtOfUselessDBAllUserPattern = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_login_entity SET usePattern=0";
        return _query;
      }
    };
  }

  /**
   * Emits the new row id from SQLite, or -1 when OR IGNORE skips the row because of a conflict.
   * The insert runs each time the Single is subscribed, not when this method is called.
   */
  @Override
  public Single<Long> insertUserLoginDao(final UserLoginEntity entity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
        // rolls back, so the Single errors with nothing written.
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfUserLoginEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          // The id is handed back only after the finally block has run endTransaction and
          // committed the insert.
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Blocks the calling thread and writes the whole list in one OR REPLACE transaction. Either
   * every entity is stored or, on an exception, none is. If two entries in the list conflict with
   * each other, the later one replaces the earlier; an empty list commits an empty transaction.
   */
  @Override
  public void insertUserLoginDao(final List<UserLoginEntity> entity) {
    // Fails fast if the caller is inside one of Room's suspending coroutine transactions, which
    // this blocking code cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes each entity in turn, all inside the transaction opened above.
      __insertionAdapterOfUserLoginEntityReplace.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Unlike insertUserLoginDao(entity), a conflicting row is replaced rather than skipped, so a
   * conflict does not by itself produce -1.
   */
  @Override
  public Single<Long> insertUserLoginDaoReplace(final UserLoginEntity entity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfUserLoginEntityReplace.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Blocks the caller and empties the table. Because release sits in finally, the statement goes
   * back to the pool even if the delete throws.
   */
  @Override
  public void deleteAllUserLoginInfo() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUserLoginInfo.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is discarded; this method reports nothing back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllUserLoginInfo.release(_stmt);
    }
  }

  /**
   * Sets isPing for one user and emits the number of rows changed, which is 0 when no row has that
   * userId. For example, pingUserLoginInfo(7, true) binds 1 at position 1 and 7 at position 2.
   */
  @Override
  public Single<Integer> pingUserLoginInfo(final int userId, final boolean isPing) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired and bound inside call(), so each subscription binds its own
        // arguments before its transaction begins.
        final SupportSQLiteStatement _stmt = __preparedStmtOfPingUserLoginInfo.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = isPing ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userId);
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns how many rows the UPDATE changed; that count is boxed into
          // the Integer the Single emits.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfPingUserLoginInfo.release(_stmt);
        }
      }
    });
  }

  /**
   * Emits the number of updated rows. With no WHERE clause this equals the table's row count, so
   * an empty table gives 0.
   */
  @Override
  public Single<Integer> disableAllUserPattern() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDisableAllUserPattern.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // endTransaction closes the transaction, by commit or rollback, before the statement is
          // handed back by release.
          __db.endTransaction();
          __preparedStmtOfDisableAllUserPattern.release(_stmt);
        }
      }
    });
  }

  /**
   * Like disableAllUserPattern, but only hasPattern is reset. The emitted count is the number of
   * rows in the table.
   */
  @Override
  public Single<Integer> removeAllUserPattern() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllUserPattern.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveAllUserPattern.release(_stmt);
        }
      }
    });
  }

  /**
   * Resets only usePattern on every row and emits the number of rows changed.
   */
  @Override
  public Single<Integer> uselessDBAllUserPattern() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUselessDBAllUserPattern.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUselessDBAllUserPattern.release(_stmt);
        }
      }
    });
  }

  /**
   * Changes only cancelAskPattern for one user. This path never writes NULL, so afterwards the
   * column holds 0 or 1 for each matched row.
   */
  @Override
  public Single<Integer> updateCancelBindPattern(final int userId, final boolean cancelBindPattern) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCancelBindPattern.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = cancelBindPattern ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userId);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateCancelBindPattern.release(_stmt);
        }
      }
    });
  }

  /**
   * For example, updateUserHasPattern(5, false) sets hasPattern, cancelAskPattern and usePattern
   * to 0 for user 5 and emits the number of rows matched.
   */
  @Override
  public Single<Integer> updateUserHasPattern(final int userId, final boolean hasPattern) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserHasPattern.acquire();
        // hasPattern is written to all three pattern columns
        int _argIndex = 1;
        final int _tmp;
        _tmp = hasPattern ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        final int _tmp_1;
        _tmp_1 = hasPattern ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_1);
        _argIndex = 3;
        final int _tmp_2;
        _tmp_2 = hasPattern ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_2);
        // userId goes last because its placeholder is the fourth one in the shared SQL.
        _argIndex = 4;
        _stmt.bindLong(_argIndex, userId);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateUserHasPattern.release(_stmt);
        }
      }
    });
  }

  /**
   * Sets each pattern column from its own argument. For example, (3, true, false, true) binds 1, 0
   * and 1, then 3 at position 4. cancelAskPattern can only become 0 or 1 here, never NULL.
   */
  @Override
  public Single<Integer> updateUserLoginInfo(final int userId, final boolean hasPattern,
      final boolean cancelAskPattern, final boolean usePattern) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserLoginInfo.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = hasPattern ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        final int _tmp_1;
        _tmp_1 = cancelAskPattern ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_1);
        _argIndex = 3;
        final int _tmp_2;
        _tmp_2 = usePattern ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_2);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, userId);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateUserLoginInfo.release(_stmt);
        }
      }
    });
  }

  /**
   * Emits the user's entity on subscription and again whenever Room reports a change to
   * user_login_entity. The query is bound with userId once, here at call time, and every re-run
   * reuses it.
   */
  @Override
  public Observable<UserLoginEntity> findUserLoginInfoById(final int userId) {
    // With a non-null bound value, IS never matches a row whose userId is NULL.
    final String _sql = "SELECT * FROM user_login_entity WHERE userId IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The false argument means the query is not run inside a transaction. The table-name array
    // tells Room which table's changes should trigger a fresh call().
    return RxRoom.createObservable(__db, false, new String[]{"user_login_entity"}, new Callable<UserLoginEntity>() {
      @Override
      public UserLoginEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Each column's position is looked up by name, and the lookup throws if a column is
          // missing, so the column order of SELECT * does not matter. The same nine-column mapping
          // appears in all six entity-reading methods, and a schema change must be made in each.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfHasPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPattern");
          final int _cursorIndexOfIsPing = CursorUtil.getColumnIndexOrThrow(_cursor, "isPing");
          final int _cursorIndexOfCancelAskPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelAskPattern");
          final int _cursorIndexOfUsePattern = CursorUtil.getColumnIndexOrThrow(_cursor, "usePattern");
          final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
          final UserLoginEntity _result;
          // Only the first row is read; any further matching rows are ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            final int _tmpDomain;
            _tmpDomain = _cursor.getInt(_cursorIndexOfDomain);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final boolean _tmpHasPattern;
            // Any nonzero stored value reads back as true, so 1 or 2 give true and 0 gives false.
            _tmpHasPattern = _cursor.getInt(_cursorIndexOfHasPattern) != 0;
            final boolean _tmpIsPing;
            _tmpIsPing = _cursor.getInt(_cursorIndexOfIsPing) != 0;
            final Boolean _tmpCancelAskPattern;
            final Integer _tmp;
            // isNull is checked first because getInt alone cannot tell NULL from 0. This keeps the
            // three-state value written by the insert adapters.
            if (_cursor.isNull(_cursorIndexOfCancelAskPattern)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCancelAskPattern);
            }
            // Stored NULL gives null, 0 gives false, and any other number gives true.
            _tmpCancelAskPattern = _tmp == null ? null : _tmp != 0;
            final boolean _tmpUsePattern;
            _tmpUsePattern = _cursor.getInt(_cursorIndexOfUsePattern) != 0;
            final String _tmpDomainCode;
            _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
            // Arguments follow the table's column order. Swapping two of the same type, such as
            // the booleans, would still compile but mix up the fields.
            _result = new UserLoginEntity(_tmpUserId,_tmpUserName,_tmpDomain,_tmpState,_tmpHasPattern,_tmpIsPing,_tmpCancelAskPattern,_tmpUsePattern,_tmpDomainCode);
          } else {
            // RxJava streams carry no null items, so for a missing user this run of call() emits
            // nothing rather than a null entity.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query is released only when this callable is garbage-collected, because the
      // Observable may run call() again after any later table change.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the lookup once per subscription. Since a Single cannot succeed with null, it errors with
   * EmptyResultSetException when no row has the given userId.
   */
  @Override
  public Single<UserLoginEntity> getUserLoginInfoById(final int userId) {
    // Bound at method call, so every subscription to the returned Single looks up the same userId.
    final String _sql = "SELECT * FROM user_login_entity WHERE userId IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return Single.fromCallable(new Callable<UserLoginEntity>() {
      @Override
      public UserLoginEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfHasPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPattern");
          final int _cursorIndexOfIsPing = CursorUtil.getColumnIndexOrThrow(_cursor, "isPing");
          final int _cursorIndexOfCancelAskPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelAskPattern");
          final int _cursorIndexOfUsePattern = CursorUtil.getColumnIndexOrThrow(_cursor, "usePattern");
          final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
          final UserLoginEntity _result;
          if(_cursor.moveToFirst()) {
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            final int _tmpDomain;
            _tmpDomain = _cursor.getInt(_cursorIndexOfDomain);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final boolean _tmpHasPattern;
            _tmpHasPattern = _cursor.getInt(_cursorIndexOfHasPattern) != 0;
            final boolean _tmpIsPing;
            _tmpIsPing = _cursor.getInt(_cursorIndexOfIsPing) != 0;
            final Boolean _tmpCancelAskPattern;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCancelAskPattern)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCancelAskPattern);
            }
            _tmpCancelAskPattern = _tmp == null ? null : _tmp != 0;
            final boolean _tmpUsePattern;
            _tmpUsePattern = _cursor.getInt(_cursorIndexOfUsePattern) != 0;
            final String _tmpDomainCode;
            _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
            _result = new UserLoginEntity(_tmpUserId,_tmpUserName,_tmpDomain,_tmpState,_tmpHasPattern,_tmpIsPing,_tmpCancelAskPattern,_tmpUsePattern,_tmpDomainCode);
          } else {
            _result = null;
          }
          // The error message includes the SQL text from getSql() with its placeholder, not the
          // bound userId value.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on garbage collection rather than after call(), so the bound query stays usable
      // for later subscriptions to the same Single.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocks the calling thread and returns null, rather than throwing, when no row has the given
   * userId.
   */
  @Override
  public UserLoginEntity getUserLoginInfoByIdDirectly(final int userId) {
    final String _sql = "SELECT * FROM user_login_entity WHERE userId IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfHasPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPattern");
      final int _cursorIndexOfIsPing = CursorUtil.getColumnIndexOrThrow(_cursor, "isPing");
      final int _cursorIndexOfCancelAskPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelAskPattern");
      final int _cursorIndexOfUsePattern = CursorUtil.getColumnIndexOrThrow(_cursor, "usePattern");
      final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
      final UserLoginEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final int _tmpDomain;
        _tmpDomain = _cursor.getInt(_cursorIndexOfDomain);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final boolean _tmpHasPattern;
        _tmpHasPattern = _cursor.getInt(_cursorIndexOfHasPattern) != 0;
        final boolean _tmpIsPing;
        _tmpIsPing = _cursor.getInt(_cursorIndexOfIsPing) != 0;
        final Boolean _tmpCancelAskPattern;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfCancelAskPattern)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfCancelAskPattern);
        }
        _tmpCancelAskPattern = _tmp == null ? null : _tmp != 0;
        final boolean _tmpUsePattern;
        _tmpUsePattern = _cursor.getInt(_cursorIndexOfUsePattern) != 0;
        final String _tmpDomainCode;
        _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
        _result = new UserLoginEntity(_tmpUserId,_tmpUserName,_tmpDomain,_tmpState,_tmpHasPattern,_tmpIsPing,_tmpCancelAskPattern,_tmpUsePattern,_tmpDomainCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Here the query is used only once, so it is released right after the cursor in finally,
      // with no finalize hook.
      _statement.release();
    }
  }

  /**
   * Emits the whole table on subscription and after each change to it. An empty table yields an
   * empty list, which is still emitted.
   */
  @Override
  public Observable<List<UserLoginEntity>> getAllUserLoginInfo() {
    // isPing DESC puts rows with isPing 1 before rows with 0. This SQL does not fix the order
    // among rows with equal isPing.
    final String _sql = "SELECT * FROM user_login_entity ORDER BY isPing DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createObservable(__db, false, new String[]{"user_login_entity"}, new Callable<List<UserLoginEntity>>() {
      @Override
      public List<UserLoginEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfHasPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPattern");
          final int _cursorIndexOfIsPing = CursorUtil.getColumnIndexOrThrow(_cursor, "isPing");
          final int _cursorIndexOfCancelAskPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelAskPattern");
          final int _cursorIndexOfUsePattern = CursorUtil.getColumnIndexOrThrow(_cursor, "usePattern");
          final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
          // The list's capacity is set from getCount so it does not grow while filling. Zero rows
          // give an empty list, never null.
          final List<UserLoginEntity> _result = new ArrayList<UserLoginEntity>(_cursor.getCount());
          // The cursor starts before the first row, so the loop visits every row once and is
          // skipped entirely when there are none.
          while(_cursor.moveToNext()) {
            final UserLoginEntity _item;
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            final int _tmpDomain;
            _tmpDomain = _cursor.getInt(_cursorIndexOfDomain);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final boolean _tmpHasPattern;
            _tmpHasPattern = _cursor.getInt(_cursorIndexOfHasPattern) != 0;
            final boolean _tmpIsPing;
            _tmpIsPing = _cursor.getInt(_cursorIndexOfIsPing) != 0;
            final Boolean _tmpCancelAskPattern;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCancelAskPattern)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCancelAskPattern);
            }
            _tmpCancelAskPattern = _tmp == null ? null : _tmp != 0;
            final boolean _tmpUsePattern;
            _tmpUsePattern = _cursor.getInt(_cursorIndexOfUsePattern) != 0;
            final String _tmpDomainCode;
            _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
            _item = new UserLoginEntity(_tmpUserId,_tmpUserName,_tmpDomain,_tmpState,_tmpHasPattern,_tmpIsPing,_tmpCancelAskPattern,_tmpUsePattern,_tmpDomainCode);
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

  /**
   * Reads the table once per subscription, with the same ordering and mapping as
   * getAllUserLoginInfo, but emits one list and does not follow later changes.
   */
  @Override
  public Single<List<UserLoginEntity>> getAllUserLoginInfoSingle() {
    final String _sql = "SELECT * FROM user_login_entity ORDER BY isPing DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<UserLoginEntity>>() {
      @Override
      public List<UserLoginEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfHasPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPattern");
          final int _cursorIndexOfIsPing = CursorUtil.getColumnIndexOrThrow(_cursor, "isPing");
          final int _cursorIndexOfCancelAskPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelAskPattern");
          final int _cursorIndexOfUsePattern = CursorUtil.getColumnIndexOrThrow(_cursor, "usePattern");
          final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
          final List<UserLoginEntity> _result = new ArrayList<UserLoginEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserLoginEntity _item;
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            final int _tmpDomain;
            _tmpDomain = _cursor.getInt(_cursorIndexOfDomain);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final boolean _tmpHasPattern;
            _tmpHasPattern = _cursor.getInt(_cursorIndexOfHasPattern) != 0;
            final boolean _tmpIsPing;
            _tmpIsPing = _cursor.getInt(_cursorIndexOfIsPing) != 0;
            final Boolean _tmpCancelAskPattern;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCancelAskPattern)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCancelAskPattern);
            }
            _tmpCancelAskPattern = _tmp == null ? null : _tmp != 0;
            final boolean _tmpUsePattern;
            _tmpUsePattern = _cursor.getInt(_cursorIndexOfUsePattern) != 0;
            final String _tmpDomainCode;
            _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
            _item = new UserLoginEntity(_tmpUserId,_tmpUserName,_tmpDomain,_tmpState,_tmpHasPattern,_tmpIsPing,_tmpCancelAskPattern,_tmpUsePattern,_tmpDomainCode);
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

  /**
   * Blocking form of the same ordered query. The list goes straight to the caller and is empty,
   * not null, when the table has no rows.
   */
  @Override
  public List<UserLoginEntity> getAllUserLoginInfoDirectly() {
    final String _sql = "SELECT * FROM user_login_entity ORDER BY isPing DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfHasPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPattern");
      final int _cursorIndexOfIsPing = CursorUtil.getColumnIndexOrThrow(_cursor, "isPing");
      final int _cursorIndexOfCancelAskPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelAskPattern");
      final int _cursorIndexOfUsePattern = CursorUtil.getColumnIndexOrThrow(_cursor, "usePattern");
      final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
      final List<UserLoginEntity> _result = new ArrayList<UserLoginEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserLoginEntity _item;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final int _tmpDomain;
        _tmpDomain = _cursor.getInt(_cursorIndexOfDomain);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final boolean _tmpHasPattern;
        _tmpHasPattern = _cursor.getInt(_cursorIndexOfHasPattern) != 0;
        final boolean _tmpIsPing;
        _tmpIsPing = _cursor.getInt(_cursorIndexOfIsPing) != 0;
        final Boolean _tmpCancelAskPattern;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfCancelAskPattern)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfCancelAskPattern);
        }
        _tmpCancelAskPattern = _tmp == null ? null : _tmp != 0;
        final boolean _tmpUsePattern;
        _tmpUsePattern = _cursor.getInt(_cursorIndexOfUsePattern) != 0;
        final String _tmpDomainCode;
        _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
        _item = new UserLoginEntity(_tmpUserId,_tmpUserName,_tmpDomain,_tmpState,_tmpHasPattern,_tmpIsPing,_tmpCancelAskPattern,_tmpUsePattern,_tmpDomainCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocks the caller and returns the userId of every row, in an order the SQL does not fix.
   */
  @Override
  public List<Integer> getAllUserIdDirectly() {
    final String _sql = "SELECT userId FROM user_login_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // Column 0 is the only selected column. A NULL userId becomes a null list element rather
        // than 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
