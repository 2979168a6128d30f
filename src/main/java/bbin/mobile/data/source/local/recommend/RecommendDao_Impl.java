/*
 * The constructor builds one insertion adapter and one shared delete statement, and every write
 * reuses them. Each read binds category and domainCode into a pooled query and maps cursor rows to
 * RecommendEntity objects inside a Callable. Room reruns that Callable each time the
 * RecommendEntity table changes, through an Rx Observable for one read and LiveData for the other.
 * Every write runs inside its own transaction, so a throw rolls the write back.
 * insertRecommendList waits for a subscriber, while the delete and the single-row insert block the
 * caller until they finish.
 */
package bbin.mobile.data.source.local.recommend;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
 * Data access for the RecommendEntity table: recommended and carousel games, by category and domain code.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecommendDao_Impl implements RecommendDao {
  // This is the database behind every query and transaction here; its invalidation tracker tells
  // the observable reads when to query again.
  public final RoomDatabase __db;

  // Both insert methods share this adapter, so the column order in createQuery and the bind
  // positions below apply to every insert.
  public final EntityInsertionAdapter<RecommendEntity> __insertionAdapterOfRecommendEntity;

  // acquire hands out a compiled statement that is reused across calls, so each acquire must be
  // paired with a release once the statement has run.
  public final SharedSQLiteStatement __preparedStmtOfDeleteCasinoCarouselList;

  public RecommendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecommendEntity = new EntityInsertionAdapter<RecommendEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes an existing row with the same primary key and writes the new
        // one, so storing the same game twice for one category and domain keeps a single row.
        return "INSERT OR REPLACE INTO `RecommendEntity`(`category`,`domainCode`,`appName`,`logoUrl`,`gameKind`,`gameCode`,`gId`,`gameType`,`iconPath`,`gameStatus`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecommendEntity value) {
        if (value.getCategory() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategory());
        }
        if (value.getDomainCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDomainCode());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppName());
        }
        if (value.getLogoUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLogoUrl());
        }
        if (value.getGameKind() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGameKind());
        }
        if (value.getGameCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGameCode());
        }
        if (value.getGId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGId());
        }
        if (value.getGameType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGameType());
        }
        if (value.getIconPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIconPath());
        }
        if (value.getGameStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGameStatus());
        }
      }
    };
    this.__preparedStmtOfDeleteCasinoCarouselList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The two placeholders are bound by deleteCasinoCarouselList, first category, then
        // domainCode.
        final String _query = "DELETE FROM RecommendEntity WHERE category = ? AND domainCode = ?";
        return _query;
      }
    };
  }

  @Override
  public Observable<List<RecommendEntity>> getRecommendList(final String category, final String domainCode) {
    final String _sql = "SELECT * FROM RecommendEntity WHERE category = ? AND domainCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    if (domainCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domainCode);
    }
    // The false flag marks this as a read outside a transaction. The Observable emits once on
    // subscription and again after each committed change to the RecommendEntity table, so it keeps
    // emitting until it is disposed.
    return RxRoom.createObservable(__db, false, new String[]{"RecommendEntity"}, new Callable<List<RecommendEntity>>() {
      @Override
      public List<RecommendEntity> call() throws Exception {
        // The finally block closes the cursor even when a column lookup or a row conversion
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are found by name on each run, so their position in the table does not matter;
          // a missing column throws here rather than giving wrong data.
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
          final int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
          final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "gId");
          final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
          final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
          final int _cursorIndexOfGameStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "gameStatus");
          // The list is sized to the row count, and zero matching rows give an empty list, never
          // null.
          final List<RecommendEntity> _result = new ArrayList<RecommendEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecommendEntity _item;
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpDomainCode;
            _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            final String _tmpLogoUrl;
            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            final String _tmpGameKind;
            _tmpGameKind = _cursor.getString(_cursorIndexOfGameKind);
            final String _tmpGameCode;
            _tmpGameCode = _cursor.getString(_cursorIndexOfGameCode);
            final String _tmpGId;
            _tmpGId = _cursor.getString(_cursorIndexOfGId);
            final String _tmpGameType;
            _tmpGameType = _cursor.getString(_cursorIndexOfGameType);
            final String _tmpIconPath;
            _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
            final String _tmpGameStatus;
            _tmpGameStatus = _cursor.getString(_cursorIndexOfGameStatus);
            // The arguments follow the constructor order of RecommendEntity: category, domainCode,
            // appName, logoUrl, gameKind, gameCode, gId, gameType, iconPath, gameStatus. Swapping
            // two of them would compile but mix up the fields.
            _item = new RecommendEntity(_tmpCategory,_tmpDomainCode,_tmpAppName,_tmpLogoUrl,_tmpGameKind,_tmpGameCode,_tmpGId,_tmpGameType,_tmpIconPath,_tmpGameStatus);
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
  public LiveData<List<RecommendEntity>> getCarouselList(final String category, final String domainCode) {
    final String _sql = "SELECT * FROM RecommendEntity WHERE category = ? AND domainCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    if (domainCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domainCode);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"RecommendEntity"}, false, new Callable<List<RecommendEntity>>() {
      @Override
      public List<RecommendEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
          final int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
          final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "gId");
          final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
          final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
          final int _cursorIndexOfGameStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "gameStatus");
          final List<RecommendEntity> _result = new ArrayList<RecommendEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecommendEntity _item;
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpDomainCode;
            _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            final String _tmpLogoUrl;
            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            final String _tmpGameKind;
            _tmpGameKind = _cursor.getString(_cursorIndexOfGameKind);
            final String _tmpGameCode;
            _tmpGameCode = _cursor.getString(_cursorIndexOfGameCode);
            final String _tmpGId;
            _tmpGId = _cursor.getString(_cursorIndexOfGId);
            final String _tmpGameType;
            _tmpGameType = _cursor.getString(_cursorIndexOfGameType);
            final String _tmpIconPath;
            _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
            final String _tmpGameStatus;
            _tmpGameStatus = _cursor.getString(_cursorIndexOfGameStatus);
            _item = new RecommendEntity(_tmpCategory,_tmpDomainCode,_tmpAppName,_tmpLogoUrl,_tmpGameKind,_tmpGameCode,_tmpGId,_tmpGameType,_tmpIconPath,_tmpGameStatus);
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
  public Single<List<Long>> insertRecommendList(final List<RecommendEntity> recommendEntities) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // A single transaction for the whole list means either every row is stored or, if one
        // insert throws, none. Observers are told of the change only once, at commit.
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfRecommendEntity.insertAndReturnIdsList(recommendEntities);
          // Without this call, endTransaction in the finally block would roll back every row
          // inserted above.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void deleteCasinoCarouselList(final String category, final String domainCode) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding, and the finally block below gives it back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCasinoCarouselList.acquire();
    int _argIndex = 1;
    if (category == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, category);
    }
    _argIndex = 2;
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
      // The release sits in finally, after endTransaction, so the statement returns to the shared
      // slot even when the delete throws.
      __preparedStmtOfDeleteCasinoCarouselList.release(_stmt);
    }
  }

  // The result is the SQLite row id of the stored row, and under REPLACE an existing row with the
  // same key is removed first.
  @Override
  public long insertCasinoCarouselList(final RecommendEntity recommendEntity) {
    // Runs on the calling thread, one row per call.
    __db.assertNotSuspendingTransaction();
    // The insert runs in a transaction so that it commits on its own and observers of
    // RecommendEntity get one notification.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfRecommendEntity.insertAndReturnId(recommendEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
