/*
 * Keeps one link per domain code. The insert binds domainCode and link into one compiled INSERT OR
 * REPLACE inside a transaction. The read returns a LiveData that queries by domainCode and runs
 * again whenever LinkEntity changes. As a result, a later insert for the same code reaches
 * observers without a new call.
 */
package bbin.mobile.data.source.local.link;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.concurrent.Callable;

/**
 * Data access for the LinkEntity table: the easy link of each domain code.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LinkDao_Impl implements LinkDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<LinkEntity> __insertionAdapterOfLinkEntity;

  public LinkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLinkEntity = new EntityInsertionAdapter<LinkEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is domainCode and placeholder 2 is link. A stored row with the same
        // domainCode, the primary key, is replaced, so each code keeps one link.
        return "INSERT OR REPLACE INTO `LinkEntity`(`domainCode`,`link`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LinkEntity value) {
        if (value.getDomainCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDomainCode());
        }
        if (value.getLink() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLink());
        }
      }
    };
  }

  @Override
  public LiveData<LinkEntity> getLink(final String domainCode) {
    final String _sql = "SELECT * FROM LinkEntity WHERE domainCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null domainCode makes the WHERE match no row, so the LiveData then only ever emits null.
    if (domainCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domainCode);
    }
    // Emits null while no link is stored for domainCode.
    return __db.getInvalidationTracker().createLiveData(new String[]{"LinkEntity"}, false, new Callable<LinkEntity>() {
      @Override
      public LinkEntity call() throws Exception {
        // Any change to LinkEntity re-runs this query, even a change to another code's row, so
        // observers can receive the same value again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final LinkEntity _result;
          // Only the first row is read, and because domainCode is the primary key at most one row
          // matches.
          if(_cursor.moveToFirst()) {
            final String _tmpDomainCode;
            _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
            final String _tmpLink;
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
            _result = new LinkEntity(_tmpDomainCode,_tmpLink);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Released when the LiveData's Callable is finalized, since each re-query reuses the bound
        // statement.
        _statement.release();
      }
    });
  }

  @Override
  public Single<Long> insertLink(final LinkEntity linkEntity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the SQLite rowid, not the domainCode. An insert that throws skips
          // setTransactionSuccessful and is rolled back.
          Long _result = __insertionAdapterOfLinkEntity.insertAndReturnId(linkEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
