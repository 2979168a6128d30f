/*
 * Backs CasinoCategoryDao with Room for rows that are either a category title or one of its games,
 * grouped by domainCode. The constructor builds a shared DELETE statement filtered by domainCode
 * and an insertion adapter that writes all thirteen columns with INSERT OR REPLACE, and
 * deleteCasinoCategory and both insert methods reuse them. getCasinoCategory returns LiveData that
 * runs its query again, while observed, whenever the table changes, so a delete followed by title
 * and game inserts reaches observers without a new call. The delete and the title insert block the
 * calling thread, while insertCasinoCategory waits for a subscriber.
 */
package bbin.mobile.data.source.local.casinocategory;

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

/**
 * Data access for the CasinoCategoryEntity table: the title and game rows of each casino category.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CasinoCategoryDao_Impl implements CasinoCategoryDao {
  public final RoomDatabase __db;

  public final SharedSQLiteStatement __preparedStmtOfDeleteCasinoCategory;

  public final EntityInsertionAdapter<CasinoCategoryEntity> __insertionAdapterOfCasinoCategoryEntity;

  public CasinoCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The query is compiled once and kept; each call to deleteCasinoCategory binds a fresh
    // domainCode into it.
    this.__preparedStmtOfDeleteCasinoCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CasinoCategoryEntity WHERE domainCode = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfCasinoCategoryEntity = new EntityInsertionAdapter<CasinoCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // tag is the only key, so REPLACE removes any stored row with the same tag, even one filed
        // under another domainCode, before writing this one.
        return "INSERT OR REPLACE INTO `CasinoCategoryEntity`(`tag`,`domainCode`,`type`,`sort`,`categoryName`,`gameKind`,`gameType`,`externalID`,`appName`,`gameHall`,`gameStatus`,`iconPathUrl`,`isTitle`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CasinoCategoryEntity value) {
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
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getSort() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSort());
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCategoryName());
        }
        if (value.getGameKind() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGameKind());
        }
        if (value.getGameType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGameType());
        }
        if (value.getExternalID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExternalID());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAppName());
        }
        if (value.getGameHall() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGameHall());
        }
        if (value.getGameStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGameStatus());
        }
        if (value.getIconPathUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIconPathUrl());
        }
        final int _tmpIsTitle;
        // isTitle is stored as 1 or 0 and read back as true for any non-zero value; it is what
        // tells a title row from a game row.
        _tmpIsTitle = value.isTitle() ? 1 : 0;
        stmt.bindLong(13, _tmpIsTitle);
      }
    };
  }

  @Override
  public LiveData<List<CasinoCategoryEntity>> getCasinoCategory(final String domainCode) {
    final String _sql = "SELECT * FROM CasinoCategoryEntity WHERE domainCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null domainCode binds SQL NULL, and domainCode = NULL matches no row, so the LiveData then
    // holds an empty list.
    if (domainCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domainCode);
    }
    // No ORDER BY: rows come back in the order they were stored, title rows first.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CasinoCategoryEntity"}, false, new Callable<List<CasinoCategoryEntity>>() {
      @Override
      public List<CasinoCategoryEntity> call() throws Exception {
        // Runs on Room's query executor each time the LiveData becomes active or the table changes
        // while it is observed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Indexes are looked up by column name, so if a column is renamed in the entity, this
          // throws instead of reading the wrong field.
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
          final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
          final int _cursorIndexOfExternalID = CursorUtil.getColumnIndexOrThrow(_cursor, "externalID");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfGameHall = CursorUtil.getColumnIndexOrThrow(_cursor, "gameHall");
          final int _cursorIndexOfGameStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "gameStatus");
          final int _cursorIndexOfIconPathUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPathUrl");
          final int _cursorIndexOfIsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isTitle");
          // Sized to the row count; a domain with no stored rows yields an empty list.
          final List<CasinoCategoryEntity> _result = new ArrayList<CasinoCategoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CasinoCategoryEntity _item;
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            final String _tmpDomainCode;
            _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpSort;
            _tmpSort = _cursor.getString(_cursorIndexOfSort);
            final String _tmpCategoryName;
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            final String _tmpGameKind;
            _tmpGameKind = _cursor.getString(_cursorIndexOfGameKind);
            final String _tmpGameType;
            _tmpGameType = _cursor.getString(_cursorIndexOfGameType);
            final String _tmpExternalID;
            _tmpExternalID = _cursor.getString(_cursorIndexOfExternalID);
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            final String _tmpGameHall;
            _tmpGameHall = _cursor.getString(_cursorIndexOfGameHall);
            final String _tmpGameStatus;
            _tmpGameStatus = _cursor.getString(_cursorIndexOfGameStatus);
            final String _tmpIconPathUrl;
            _tmpIconPathUrl = _cursor.getString(_cursorIndexOfIconPathUrl);
            final boolean _tmpIsTitle;
            _tmpIsTitle = _cursor.getInt(_cursorIndexOfIsTitle) != 0;
            // The constructor takes the values by position in entity order: tag, domainCode, type,
            // sort and categoryName, then the game fields and isTitle.
            _item = new CasinoCategoryEntity(_tmpTag,_tmpDomainCode,_tmpType,_tmpSort,_tmpCategoryName,_tmpGameKind,_tmpGameType,_tmpExternalID,_tmpAppName,_tmpGameHall,_tmpGameStatus,_tmpIconPathUrl,_tmpIsTitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The LiveData may run the query many times, so the pooled statement is released only when
      // this callable is garbage-collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteCasinoCategory(final String domainCode) {
    // Blocking call; the check throws if it runs inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // Acquired before binding and released in finally, so the shared statement is free for the
    // next call even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCasinoCategory.acquire();
    int _argIndex = 1;
    if (domainCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, domainCode);
    }
    // The delete commits in its own transaction, apart from any later insert; committing it
    // invalidates the table, which makes getCasinoCategory query again.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCasinoCategory.release(_stmt);
    }
  }

  @Override
  public long insertCasinoCategoryTitle(final CasinoCategoryEntity casinoCategoryEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the newly written row, not its tag; a row that replaces
      // another with the same tag is written anew and gets a new rowid.
      final long _result = __insertionAdapterOfCasinoCategoryEntity.insertAndReturnId(casinoCategoryEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<Long>> insertCasinoCategory(final List<CasinoCategoryEntity> casinoCategoryEntities) {
    // Deferred until subscription and run on the subscribing thread. All rows go in one
    // transaction, so a failure keeps none of them, and the Single emits one rowid per entity in
    // input order.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfCasinoCategoryEntity.insertAndReturnIdsList(casinoCategoryEntities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
