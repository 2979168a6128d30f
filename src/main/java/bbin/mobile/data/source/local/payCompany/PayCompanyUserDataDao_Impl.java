/*
 * Keeps one row per user that holds a list of recent bank strings. `Converters` turns the list
 * into one text column on write and back into a list on read. The insert runs in its own
 * transaction when its `Single` is subscribed, replacing any conflicting row. The read binds
 * `userId` once, and its `Single` either emits the matching entity or fails with
 * `EmptyResultSetException` when no row matches.
 */
package bbin.mobile.data.source.local.payCompany;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import bbin.mobile.data.source.local.Converters;

import java.util.List;
import java.util.concurrent.Callable;

public final class PayCompanyUserDataDao_Impl implements PayCompanyUserDataDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfPayCompanyUserDataEntity;

  /**
   * The same instance is used in both directions, so `convertOrderList` and `revertOrderList` must
   * stay inverses for a stored list to come back unchanged.
   */
  public final Converters __converters = new Converters();

  public PayCompanyUserDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPayCompanyUserDataEntity = new EntityInsertionAdapter<PayCompanyUserDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PayCompanyUserDataEntity`(`userID`,`listRecentBank`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PayCompanyUserDataEntity value) {
        // `userID` is bound as a primitive long and is never NULL.
        stmt.bindLong(1, value.getUserID());
        final String _tmp;
        _tmp = __converters.convertOrderList(value.getListRecentBank());
        // If the converter gives null, the column is stored as SQL NULL.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
  }

  @Override
  public Single<Long> insertPayCompanyUserData(final PayCompanyUserDataEntity listRecentBank) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the SQLite rowid of the row that was written, whether it was new or replaced
          // an existing one.
          long _result = __insertionAdapterOfPayCompanyUserDataEntity.insertAndReturnId(listRecentBank);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<PayCompanyUserDataEntity> getPayCompanyUserData(int userId) {
    final String _sql = "SELECT * FROM PayCompanyUserDataEntity WHERE userID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The value is bound when this method is called, so each subscription to the returned `Single`
    // queries the same user again.
    _statement.bindLong(_argIndex, userId);
    return Single.fromCallable(new Callable<PayCompanyUserDataEntity>() {
      @Override
      public PayCompanyUserDataEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfListRecentBank = CursorUtil.getColumnIndexOrThrow(_cursor, "listRecentBank");
          final PayCompanyUserDataEntity _result;
          // Only the first matching row is read, and any further rows are ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpUserID;
            _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
            final List<String> _tmpListRecentBank;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfListRecentBank);
            _tmpListRecentBank = __converters.revertOrderList(_tmp);
            _result = new PayCompanyUserDataEntity(_tmpUserID,_tmpListRecentBank);
          } else {
            _result = null;
          }
          // An RxJava `Single` cannot emit null, so a missing user ends as an error. For example,
          // querying a `userId` with no stored row fails with a message that includes this SQL.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query only when the callable is finalized, because every subscription
        // reuses the same bound statement.
        _statement.release();
      }
    });
  }
}
