/*
 * Stores banner rows in the BannerEntity table and reads them back by domainCode. It uses a
 * reusable insertion adapter, a shared delete statement and a LiveData query kept current by the
 * invalidation tracker. Every column except subGameId is a plain string. subGameId goes through
 * one Converters instance: convertSubGameId produces the stored string and revertSubGameId
 * rebuilds a BannerRotate.SubGameId when reading. These two methods must agree for a banner to
 * read back as it was written. insertBanner's Single defers a transactional batch insert until
 * subscription, while deleteAll clears the whole table synchronously.
 */
package bbin.mobile.data.source.local.banner;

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

import bbin.mobile.data.api.home.banner.BannerRotate;
import bbin.mobile.data.source.local.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class BannerDao_Impl implements BannerDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<BannerEntity> __insertionAdapterOfBannerEntity;

  /**
   * One instance serves both the insert binding and the read mapping, so writes and reads use the
   * same conversions.
   */
  public final Converters __converters = new Converters();

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BannerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBannerEntity = new EntityInsertionAdapter<BannerEntity>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that collides on a unique or primary key replaces the
        // stored one. All eleven columns are bound as text, including index and delay.
        return "INSERT OR REPLACE INTO `BannerEntity`(`index`,`title`,`domainCode`,`subGameId`,`imgUrlTw`,`imgUrlCn`,`imgUrlUs`,`openLink`,`path`,`openType`,`delay`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BannerEntity value) {
        if (value.getIndex() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIndex());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDomainCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDomainCode());
        }
        final String _tmp;
        // The converted value can be null, in which case SQL NULL is bound like any other missing
        // string.
        _tmp = __converters.convertSubGameId(value.getSubGameId());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getImgUrlTw() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImgUrlTw());
        }
        if (value.getImgUrlCn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImgUrlCn());
        }
        if (value.getImgUrlUs() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImgUrlUs());
        }
        if (value.getOpenLink() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOpenLink());
        }
        if (value.getPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPath());
        }
        if (value.getOpenType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOpenType());
        }
        if (value.getDelay() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDelay());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this removes banners for every domainCode, not just one.
        final String _query = "DELETE FROM BannerEntity";
        return _query;
      }
    };
  }

  @Override
  public Single<List<Long>> insertBanner(final ArrayList<BannerEntity> banner) {
    // Runs only on subscription, once per subscription. All rows go in one transaction, so a
    // failing row rolls back the whole batch.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfBannerEntity.insertAndReturnIdsList(banner);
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
    // Runs synchronously, and acquiring the shared statement rejects the main thread unless
    // main-thread queries are allowed.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens in finally so the cached statement is returned even if the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<BannerEntity>> getBanner(final String domainCode) {
    final String _sql = "SELECT * FROM BannerEntity WHERE domainCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // If domainCode is null, NULL is bound. Since domainCode = NULL is never true in SQL, the
    // LiveData then emits an empty list.
    if (domainCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domainCode);
    }
    // Any committed insert or delete on BannerEntity, including deleteAll, makes call() run again
    // for active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"BannerEntity"}, false, new Callable<List<BannerEntity>>() {
      @Override
      public List<BannerEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
          final int _cursorIndexOfSubGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "subGameId");
          final int _cursorIndexOfImgUrlTw = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrlTw");
          final int _cursorIndexOfImgUrlCn = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrlCn");
          final int _cursorIndexOfImgUrlUs = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrlUs");
          final int _cursorIndexOfOpenLink = CursorUtil.getColumnIndexOrThrow(_cursor, "openLink");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfOpenType = CursorUtil.getColumnIndexOrThrow(_cursor, "openType");
          final int _cursorIndexOfDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "delay");
          final List<BannerEntity> _result = new ArrayList<BannerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BannerEntity _item;
            final String _tmpIndex;
            _tmpIndex = _cursor.getString(_cursorIndexOfIndex);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDomainCode;
            _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfSubGameId);
            final BannerRotate.SubGameId _tmpSubGameId;
            // Converts the stored string back into a SubGameId. Whatever revertSubGameId returns,
            // including for a NULL column, goes straight into the entity.
            _tmpSubGameId = __converters.revertSubGameId(_tmp);
            final String _tmpImgUrlTw;
            _tmpImgUrlTw = _cursor.getString(_cursorIndexOfImgUrlTw);
            final String _tmpImgUrlCn;
            _tmpImgUrlCn = _cursor.getString(_cursorIndexOfImgUrlCn);
            final String _tmpImgUrlUs;
            _tmpImgUrlUs = _cursor.getString(_cursorIndexOfImgUrlUs);
            final String _tmpOpenLink;
            _tmpOpenLink = _cursor.getString(_cursorIndexOfOpenLink);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            final String _tmpOpenType;
            _tmpOpenType = _cursor.getString(_cursorIndexOfOpenType);
            final String _tmpDelay;
            _tmpDelay = _cursor.getString(_cursorIndexOfDelay);
            // Arguments follow the column order of the insert; the string arguments could be
            // swapped without any compile error.
            _item = new BannerEntity(_tmpIndex,_tmpTitle,_tmpDomainCode,_tmpSubGameId,_tmpImgUrlTw,_tmpImgUrlCn,_tmpImgUrlUs,_tmpOpenLink,_tmpPath,_tmpOpenType,_tmpDelay);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query is released only when the callable is finalized, because every
        // invalidation reuses it.
        _statement.release();
      }
    });
  }
}
