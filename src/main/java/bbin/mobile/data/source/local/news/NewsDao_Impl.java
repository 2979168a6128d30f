/*
 * Stores news rows for a domain code in the `NewsEntity` SQLite table through Room, and all three
 * operations share the `RoomDatabase` given to the constructor. `insertNews` does nothing until
 * its `Single` is subscribed, then writes the whole list in one transaction, replacing any row
 * that hits a uniqueness conflict. `deleteNews` runs at once on the calling thread with a reusable
 * prepared statement. `getNews` returns `LiveData` that runs the query again each time the
 * `NewsEntity` table is invalidated while the data is observed.
 */
package bbin.mobile.data.source.local.news;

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

public final class NewsDao_Impl implements NewsDao {
  public final RoomDatabase __db;

  /**
   * Binds one `NewsEntity` to the INSERT OR REPLACE statement, so a conflicting row is overwritten
   * rather than raising a constraint error.
   */
  public final EntityInsertionAdapter __insertionAdapterOfNewsEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteNews;

  public NewsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsEntity = new EntityInsertionAdapter<NewsEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices 1 to 3 used in `bind` below, so the two
        // must change together.
        return "INSERT OR REPLACE INTO `NewsEntity`(`tag`,`domainCode`,`contents`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsEntity value) {
        // Each nullable field is checked and bound as SQL NULL explicitly instead of being passed
        // to `bindString`.
        if (value.getTag() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTag());
        }
        if (value.getDomainCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDomainCode());
        }
        if (value.getContents() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContents());
        }
      }
    };
    // One compiled DELETE is kept and lent out by `acquire`/`release`, so it is not recompiled on
    // every call.
    this.__preparedStmtOfDeleteNews = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NewsEntity WHERE domainCode = ?";
        return _query;
      }
    };
  }

  @Override
  public Single<List<Long>> insertNews(final List<NewsEntity> news) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Gives one row ID per entity, in the order of the input list.
          List<Long> _result = __insertionAdapterOfNewsEntity.insertAndReturnIdsList(news);
          // If an insert throws before this line, `endTransaction` rolls back the whole batch,
          // including rows already inserted from the same list.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void deleteNews(String domainCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNews.acquire();
    int _argIndex = 1;
    // A null code binds NULL, and `domainCode = NULL` is never true in SQL, so a null argument
    // deletes nothing.
    if (domainCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, domainCode);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing inside `finally` returns the shared statement even when the delete throws, so
      // later calls can acquire it again.
      __preparedStmtOfDeleteNews.release(_stmt);
    }
  }

  @Override
  public LiveData<List<NewsEntity>> getNews(String domainCode) {
    final String _sql = "SELECT * FROM NewsEntity WHERE domainCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (domainCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domainCode);
    }
    // The `false` marks the query as not run inside a transaction. Because the bound statement is
    // reused on every re-run, a null code gives an empty list each time.
    return __db.getInvalidationTracker().createLiveData(new String[]{"NewsEntity"}, false, new Callable<List<NewsEntity>>() {
      @Override
      public List<NewsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
          final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
          // Sized to the cursor's row count so the list does not grow while rows are added.
          final List<NewsEntity> _result = new ArrayList<NewsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewsEntity _item;
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            final String _tmpDomainCode;
            _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
            final String _tmpContents;
            _tmpContents = _cursor.getString(_cursorIndexOfContents);
            _item = new NewsEntity(_tmpTag,_tmpDomainCode,_tmpContents);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Gives the pooled query back only when the callable is finalized, since every
        // invalidation re-run needs the same bound statement.
        _statement.release();
      }
    });
  }
}
