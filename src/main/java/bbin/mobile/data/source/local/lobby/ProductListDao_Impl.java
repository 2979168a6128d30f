/*
 * Reads, writes and deletes product rows through one RoomDatabase. Both list reads bind domainCode
 * and gameKind once and re-run the same SELECT each time the table changes: the LiveData does so
 * while it has active observers, the Flowable while it is subscribed. The delete reuses one
 * compiled statement held in a field, and the insert reuses one compiled INSERT OR REPLACE. Both
 * write inside a transaction whose end triggers those re-runs. Every read maps the same ten
 * columns into the entity constructor in the same order.
 */
package bbin.mobile.data.source.local.lobby;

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

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the ProductListEntity table: the products (games) of each lobby, keyed by gameTag.
 * Reads by domainCode and gameKind are observed; the delete and the single-row read run on the
 * caller's thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductListDao_Impl implements ProductListDao {
  // Every query, statement and transaction in this class goes through this database.
  public final RoomDatabase __db;

  // Compiled once. delKindByDomainCode acquires it, binds both arguments, and must release it
  // after each call so the next call can reuse it.
  public final SharedSQLiteStatement __preparedStmtOfDelKindByDomainCode;

  // Compiled once and reused by every insertProductList call.
  public final EntityInsertionAdapter<ProductListEntity> __insertionAdapterOfProductListEntity;

  public ProductListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDelKindByDomainCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is domainCode and placeholder 2 is productType, so rows of that product
        // type under other domain codes stay.
        final String _query = "DELETE FROM ProductListEntity WHERE domainCode = ? AND productType = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfProductListEntity = new EntityInsertionAdapter<ProductListEntity>(__db) {
      @Override
      public String createQuery() {
        // Bind positions 1 to 10 follow this column list, and the reads pass the same ten values
        // to the constructor in this order. Adding a column therefore means changing the SQL, the
        // bind and all three row mappings together.
        return "INSERT OR REPLACE INTO `ProductListEntity`(`gameTag`,`productType`,`domainCode`,`gameKind`,`gameType`,`externalID`,`appName`,`gameHall`,`gameStatus`,`iconPathUrl`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductListEntity value) {
        // A null string is bound as SQL NULL, and every one of the ten columns follows this
        // pattern.
        if (value.getGameTag() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGameTag());
        }
        if (value.getProductType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductType());
        }
        if (value.getDomainCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDomainCode());
        }
        if (value.getGameKind() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGameKind());
        }
        if (value.getGameType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGameType());
        }
        if (value.getExternalID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExternalID());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAppName());
        }
        if (value.getGameHall() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGameHall());
        }
        if (value.getGameStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGameStatus());
        }
        if (value.getIconPathUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIconPathUrl());
        }
      }
    };
  }

  @Override
  public LiveData<List<ProductListEntity>> getProductList(final String domainCode, final String gameKind) {
    final String _sql = "SELECT * FROM ProductListEntity WHERE domainCode = ? AND gameKind = ?";
    // The query has two placeholders: domainCode first, then gameKind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, and a comparison with NULL matches no row, so the list is then
    // empty.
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
    // Re-queried each time the table changes, e.g. after insertProductList.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ProductListEntity"}, false, new Callable<List<ProductListEntity>>() {
      @Override
      public List<ProductListEntity> call() throws Exception {
        // No transaction wraps the read, so each run sees whatever is committed at that moment.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Indexes are resolved by name on each run, and a missing column throws rather than
          // reading a wrong field.
          final int _cursorIndexOfGameTag = CursorUtil.getColumnIndexOrThrow(_cursor, "gameTag");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
          final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
          final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
          final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
          final int _cursorIndexOfExternalID = CursorUtil.getColumnIndexOrThrow(_cursor, "externalID");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfGameHall = CursorUtil.getColumnIndexOrThrow(_cursor, "gameHall");
          final int _cursorIndexOfGameStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "gameStatus");
          final int _cursorIndexOfIconPathUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPathUrl");
          // No match yields an empty list, never null.
          final List<ProductListEntity> _result = new ArrayList<ProductListEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductListEntity _item;
            final String _tmpGameTag;
            // No column of this table is read with an isNull check.
            _tmpGameTag = _cursor.getString(_cursorIndexOfGameTag);
            final String _tmpProductType;
            _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
            final String _tmpDomainCode;
            _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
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
            // The argument order must follow the constructor: gameTag, productType, domainCode,
            // gameKind, gameType, externalID, appName, gameHall, gameStatus, iconPathUrl.
            _item = new ProductListEntity(_tmpGameTag,_tmpProductType,_tmpDomainCode,_tmpGameKind,_tmpGameType,_tmpExternalID,_tmpAppName,_tmpGameHall,_tmpGameStatus,_tmpIconPathUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor only, because the statement stays bound for the next re-query.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the statement once the LiveData's Callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<ProductListEntity>> getProductListByFlowable(final String domainCode, final String gameKind) {
    final String _sql = "SELECT * FROM ProductListEntity WHERE domainCode = ? AND gameKind = ?";
    // Uses the same query and arguments as getProductList, all bound when the Flowable is built.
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
    // Emits the list when subscribed and again after each change to ProductListEntity. The false
    // argument means the read is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"ProductListEntity"}, new Callable<List<ProductListEntity>>() {
      @Override
      public List<ProductListEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfGameTag = CursorUtil.getColumnIndexOrThrow(_cursor, "gameTag");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
          final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
          final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
          final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
          final int _cursorIndexOfExternalID = CursorUtil.getColumnIndexOrThrow(_cursor, "externalID");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfGameHall = CursorUtil.getColumnIndexOrThrow(_cursor, "gameHall");
          final int _cursorIndexOfGameStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "gameStatus");
          final int _cursorIndexOfIconPathUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPathUrl");
          final List<ProductListEntity> _result = new ArrayList<ProductListEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductListEntity _item;
            final String _tmpGameTag;
            _tmpGameTag = _cursor.getString(_cursorIndexOfGameTag);
            final String _tmpProductType;
            _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
            final String _tmpDomainCode;
            _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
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
            _item = new ProductListEntity(_tmpGameTag,_tmpProductType,_tmpDomainCode,_tmpGameKind,_tmpGameType,_tmpExternalID,_tmpAppName,_tmpGameHall,_tmpGameStatus,_tmpIconPathUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Freed when the Callable is finalized, because every emission reuses the bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public ProductListEntity getOrderByProductList(final String domainCode, final String gameType) {
    // Filters by gameType, not gameKind, and requests no ordering.
    final String _sql = "SELECT * FROM ProductListEntity WHERE domainCode = ? AND gameType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (domainCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domainCode);
    }
    _argIndex = 2;
    if (gameType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gameType);
    }
    // Only the first matching row is read; null when none matches.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfGameTag = CursorUtil.getColumnIndexOrThrow(_cursor, "gameTag");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
      final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
      final int _cursorIndexOfGameKind = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKind");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
      final int _cursorIndexOfExternalID = CursorUtil.getColumnIndexOrThrow(_cursor, "externalID");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfGameHall = CursorUtil.getColumnIndexOrThrow(_cursor, "gameHall");
      final int _cursorIndexOfGameStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "gameStatus");
      final int _cursorIndexOfIconPathUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPathUrl");
      final ProductListEntity _result;
      // With several matches, whichever row SQLite returns first is taken.
      if(_cursor.moveToFirst()) {
        final String _tmpGameTag;
        _tmpGameTag = _cursor.getString(_cursorIndexOfGameTag);
        final String _tmpProductType;
        _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
        final String _tmpDomainCode;
        _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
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
        _result = new ProductListEntity(_tmpGameTag,_tmpProductType,_tmpDomainCode,_tmpGameKind,_tmpGameType,_tmpExternalID,_tmpAppName,_tmpGameHall,_tmpGameStatus,_tmpIconPathUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released at once since this statement is used for this call only.
      _statement.release();
    }
  }

  @Override
  public void delKindByDomainCode(final String domainCode, final String productType) {
    // This delete blocks the caller's thread, and it first asserts that it is not inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, which must be handed back in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelKindByDomainCode.acquire();
    int _argIndex = 1;
    if (domainCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, domainCode);
    }
    _argIndex = 2;
    if (productType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, productType);
    }
    // The delete runs in its own transaction, and when that ends, observed reads of
    // ProductListEntity query again.
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so deleting a type that has no rows is not an
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even when the delete throws, so later calls can
      // acquire the statement.
      __preparedStmtOfDelKindByDomainCode.release(_stmt);
    }
  }

  @Override
  public Single<List<Long>> insertProductList(final List<ProductListEntity> productList) {
    // One transaction for the whole list; a stored gameTag is replaced.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns one rowid per entity in list order, and an empty list writes nothing.
          List<Long> _result = __insertionAdapterOfProductListEntity.insertAndReturnIdsList(productList);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Without setTransactionSuccessful the whole list is rolled back, so one failing row
          // leaves none of the list stored.
          __db.endTransaction();
        }
      }
    });
  }
}
