/*
 * Implements ConfigDao over the RoomDatabase held in __db. The constructor builds one insertion
 * adapter per entity table and one reusable DELETE statement per menu table, and each method binds
 * domainCode, runs its SQL and maps cursor columns by name into entities. ConfigEntity keeps
 * configData as text through __converters: it is converted on write in the insertion adapter and
 * reverted on read in the three config queries. Those three reads share one SELECT in three forms:
 * a deferred Single that fails on no row, a LiveData that re-runs on every ConfigEntity change,
 * and a blocking call returning null. Writes run inside a transaction, so a failure rolls back the
 * whole statement or batch.
 */
package bbin.mobile.data.source.local.config;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import bbin.mobile.data.source.local.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the hall config (ConfigEntity) and the side, footer and middle menus of each domain code.
 * The menu reads, deletes and inserts run on the caller's thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConfigDao_Impl implements ConfigDao {
  // Database that every query, statement and transaction in this class runs against; its
  // invalidation tracker also drives getConfig.
  public final RoomDatabase __db;

  // Writes ConfigEntity with INSERT OR REPLACE, so a row that clashes on a unique key is
  // overwritten rather than making insertConfig fail.
  public final EntityInsertionAdapter<ConfigEntity> __insertionAdapterOfConfigEntity;

  // Used by the ConfigEntity adapter (convertList on write) and by the three config reads
  // (revertList on read), so both directions go through the same instance.
  public final Converters __converters = new Converters();

  // Reusable compiled statements for the three table-wide deletes. Each call acquires one and
  // hands it back with release after the transaction ends.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllSideMenuInfo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllFooterMenuInfo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllMiddleMenuInfo;

  // One adapter per menu table; all of them use INSERT OR REPLACE and bind every column as text or
  // NULL.
  public final EntityInsertionAdapter<SideMenuEntity> __insertionAdapterOfSideMenuEntity;

  public final EntityInsertionAdapter<FooterMenuEntity> __insertionAdapterOfFooterMenuEntity;

  public final EntityInsertionAdapter<MiddleMenuEntity> __insertionAdapterOfMiddleMenuEntity;

  // Only builds adapters and statements; no SQL runs until a method executes them.
  public ConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfigEntity = new EntityInsertionAdapter<ConfigEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ConfigEntity`(`domainCode`,`configData`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigEntity value) {
        // Bind positions follow the column list in createQuery: domainCode is 1 and configData is
        // 2.
        if (value.getDomainCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDomainCode());
        }
        final String _tmpConfigData;
        // configData is stored as a single text column. convertList turns the object into that
        // text, and a null result binds SQL NULL.
        _tmpConfigData = __converters.convertList(value.getConfigData());
        if (_tmpConfigData == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmpConfigData);
        }
      }
    };
    // The statement has no arguments to bind, so it can be reused unchanged for every call.
    this.__preparedStmtOfDeleteAllSideMenuInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SideMenuEntity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFooterMenuInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FooterMenuEntity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllMiddleMenuInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MiddleMenuEntity";
        return _query;
      }
    };
    this.__insertionAdapterOfSideMenuEntity = new EntityInsertionAdapter<SideMenuEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SideMenuEntity`(`id`,`domainCode`,`isCustom`,`item`,`link`,`title`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SideMenuEntity value) {
        // Every column, id included, goes through the same null check, so a null field is stored
        // as NULL rather than throwing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getDomainCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDomainCode());
        }
        if (value.isCustom() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.isCustom());
        }
        if (value.getItem() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getItem());
        }
        if (value.getLink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLink());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
      }
    };
    this.__insertionAdapterOfFooterMenuEntity = new EntityInsertionAdapter<FooterMenuEntity>(__db) {
      @Override
      public String createQuery() {
        // Nine columns, so bind indices run 1 to 9 in this order; for example, mobileItem is 7 and
        // title is 9. Reordering one side without the other stores values in the wrong columns.
        return "INSERT OR REPLACE INTO `FooterMenuEntity`(`item`,`domainCode`,`iconPressUrl`,`iconType`,`iconUrl`,`isCustom`,`mobileItem`,`link`,`title`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FooterMenuEntity value) {
        if (value.getItem() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItem());
        }
        if (value.getDomainCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDomainCode());
        }
        if (value.getIconPressUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIconPressUrl());
        }
        if (value.getIconType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIconType());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIconUrl());
        }
        if (value.isCustom() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.isCustom());
        }
        if (value.getMobileItem() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMobileItem());
        }
        if (value.getLink() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLink());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
      }
    };
    this.__insertionAdapterOfMiddleMenuEntity = new EntityInsertionAdapter<MiddleMenuEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MiddleMenuEntity`(`item`,`domainCode`,`isCustom`,`mobileItem`,`link`,`title`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MiddleMenuEntity value) {
        if (value.getItem() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItem());
        }
        if (value.getDomainCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDomainCode());
        }
        if (value.isCustom() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.isCustom());
        }
        if (value.getMobileItem() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMobileItem());
        }
        if (value.getLink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLink());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
      }
    };
  }

  @Override
  public Single<ConfigEntity> getConfigforSingle(final String domainCode) {
    final String _sql = "SELECT * FROM ConfigEntity WHERE domainCode = ?";
    // acquire takes a pooled query with room for one argument. It goes back to the pool only on
    // release, which here happens in the callable's finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null domainCode binds NULL. Since `domainCode = NULL` is never true in SQL, the query
    // finds no row and the Single fails.
    if (domainCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domainCode);
    }
    // fromCallable defers the query until subscription. Each subscription runs it again on the
    // subscribing thread, reusing the one bound statement.
    return Single.fromCallable(new Callable<ConfigEntity>() {
      @Override
      public ConfigEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are looked up by name, so column order in the result does not matter, but a
          // missing column throws.
          final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
          final int _cursorIndexOfConfigData = CursorUtil.getColumnIndexOrThrow(_cursor, "configData");
          final ConfigEntity _result;
          // Only the first row is read; any further rows matching domainCode are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpDomainCode;
            _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
            final bbin.mobile.data.api.home.config.ConfigData _tmpConfigData;
            final String _tmpConfigDataText;
            _tmpConfigDataText = _cursor.getString(_cursorIndexOfConfigData);
            // revertList rebuilds the ConfigData object from the stored text, the reverse of the
            // convertList call in the insertion adapter.
            _tmpConfigData = __converters.revertList(_tmpConfigDataText);
            _result = new ConfigEntity(_tmpDomainCode,_tmpConfigData);
          } else {
            _result = null;
          }
          // Turning a missing row into an exception makes the Single signal onError, because an
          // RxJava 2 Single may not emit null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping or the empty-result check
          // throws.
          _cursor.close();
        }
      }

      // The statement returns to the pool only when this callable is garbage collected, so a later
      // subscription still finds it bound.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<ConfigEntity> getConfig(final String domainCode) {
    final String _sql = "SELECT * FROM ConfigEntity WHERE domainCode = ?";
    // The statement stays bound for the life of the LiveData. Each write to the ConfigEntity
    // table, such as one by insertConfig, makes the tracker re-run the callable below and post the
    // new result while the LiveData has active observers.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (domainCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domainCode);
    }
    // Emits null while no config is stored for domainCode.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ConfigEntity"}, false, new Callable<ConfigEntity>() {
      @Override
      public ConfigEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
          final int _cursorIndexOfConfigData = CursorUtil.getColumnIndexOrThrow(_cursor, "configData");
          final ConfigEntity _result;
          // Unlike getConfigforSingle, an empty result is returned as null rather than thrown, so
          // observers must handle null.
          if(_cursor.moveToFirst()) {
            final String _tmpDomainCode;
            _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
            final bbin.mobile.data.api.home.config.ConfigData _tmpConfigData;
            final String _tmpConfigDataText;
            _tmpConfigDataText = _cursor.getString(_cursorIndexOfConfigData);
            _tmpConfigData = __converters.revertList(_tmpConfigDataText);
            _result = new ConfigEntity(_tmpDomainCode,_tmpConfigData);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only at garbage collection, because the LiveData may re-run the query many times
      // while it lives.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public ConfigEntity getDirectConfig(final String domainCode) {
    final String _sql = "SELECT * FROM ConfigEntity WHERE domainCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null domainCode matches no row, since `= NULL` is never true in SQL, so this returns null.
    if (domainCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domainCode);
    }
    // Blocking read; null when no config is stored.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
      final int _cursorIndexOfConfigData = CursorUtil.getColumnIndexOrThrow(_cursor, "configData");
      final ConfigEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpDomainCode;
        _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
        final bbin.mobile.data.api.home.config.ConfigData _tmpConfigData;
        final String _tmpConfigDataText;
        _tmpConfigDataText = _cursor.getString(_cursorIndexOfConfigData);
        _tmpConfigData = __converters.revertList(_tmpConfigDataText);
        _result = new ConfigEntity(_tmpDomainCode,_tmpConfigData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This blocking form runs its query once, so it releases the statement right away, unlike
      // the deferred reads.
      _statement.release();
    }
  }

  @Override
  public Single<Long> insertConfig(final ConfigEntity configEntity) {
    // Nothing is written until the Single is subscribed, and each subscription inserts again. The
    // emitted Long is the row id of the inserted row.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the insert back before the error reaches the subscriber.
        __db.beginTransaction();
        try {
          Long _result = __insertionAdapterOfConfigEntity.insertAndReturnId(configEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public List<SideMenuEntity> getSideMenuDirectly(final String domainCode) {
    final String _sql = "SELECT * FROM SideMenuEntity WHERE domainCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null domainCode matches no row, since `= NULL` is never true in SQL, so the result is an
    // empty list.
    if (domainCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domainCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
      final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
      final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "item");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      // The list is sized to the row count up front. With no matching rows it comes back empty,
      // never null.
      final List<SideMenuEntity> _result = new ArrayList<SideMenuEntity>(_cursor.getCount());
      // Rows come in whatever order SQLite returns them; the query has no ORDER BY, so callers get
      // no guaranteed menu order.
      while(_cursor.moveToNext()) {
        final SideMenuEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpDomainCode;
        _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
        final String _tmpIsCustom;
        _tmpIsCustom = _cursor.getString(_cursorIndexOfIsCustom);
        final String _tmpItem;
        _tmpItem = _cursor.getString(_cursorIndexOfItem);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        // Arguments are passed by position, so their order must match SideMenuEntity's parameters.
        // Each field is the raw column string and may be null.
        _item = new SideMenuEntity(_tmpId,_tmpDomainCode,_tmpIsCustom,_tmpItem,_tmpLink,_tmpTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FooterMenuEntity> getFooterMenuDirectly(final String domainCode) {
    final String _sql = "SELECT * FROM FooterMenuEntity WHERE domainCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (domainCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domainCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "item");
      final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
      final int _cursorIndexOfIconPressUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPressUrl");
      final int _cursorIndexOfIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "iconType");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
      final int _cursorIndexOfMobileItem = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileItem");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final List<FooterMenuEntity> _result = new ArrayList<FooterMenuEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FooterMenuEntity _item;
        final String _tmpItem;
        _tmpItem = _cursor.getString(_cursorIndexOfItem);
        final String _tmpDomainCode;
        _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
        final String _tmpIconPressUrl;
        _tmpIconPressUrl = _cursor.getString(_cursorIndexOfIconPressUrl);
        final String _tmpIconType;
        _tmpIconType = _cursor.getString(_cursorIndexOfIconType);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final String _tmpIsCustom;
        _tmpIsCustom = _cursor.getString(_cursorIndexOfIsCustom);
        final String _tmpMobileItem;
        _tmpMobileItem = _cursor.getString(_cursorIndexOfMobileItem);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        // Nine string values are passed by position, in the same order as the insert column list
        // of the footer adapter.
        _item = new FooterMenuEntity(_tmpItem,_tmpDomainCode,_tmpIconPressUrl,_tmpIconType,_tmpIconUrl,_tmpIsCustom,_tmpMobileItem,_tmpLink,_tmpTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MiddleMenuEntity> getMiddleMenuDirectly(final String domainCode) {
    final String _sql = "SELECT * FROM MiddleMenuEntity WHERE domainCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (domainCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domainCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "item");
      final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
      final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
      final int _cursorIndexOfMobileItem = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileItem");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final List<MiddleMenuEntity> _result = new ArrayList<MiddleMenuEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MiddleMenuEntity _item;
        final String _tmpItem;
        _tmpItem = _cursor.getString(_cursorIndexOfItem);
        final String _tmpDomainCode;
        _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
        final String _tmpIsCustom;
        _tmpIsCustom = _cursor.getString(_cursorIndexOfIsCustom);
        final String _tmpMobileItem;
        _tmpMobileItem = _cursor.getString(_cursorIndexOfMobileItem);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item = new MiddleMenuEntity(_tmpItem,_tmpDomainCode,_tmpIsCustom,_tmpMobileItem,_tmpLink,_tmpTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAllSideMenuInfo() {
    // Removes every side menu row for all domain codes at once, since the statement has no WHERE
    // clause.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSideMenuInfo.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, which is dropped here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction even when the delete throws, so the shared
      // statement is never left held.
      __preparedStmtOfDeleteAllSideMenuInfo.release(_stmt);
    }
  }

  @Override
  public void deleteAllFooterMenuInfo() {
    // Same pattern as deleteAllSideMenuInfo, clearing every footer menu row whatever its
    // domainCode.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFooterMenuInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFooterMenuInfo.release(_stmt);
    }
  }

  @Override
  public void deleteAllMiddleMenuInfo() {
    // Same pattern again, clearing every middle menu row whatever its domainCode.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMiddleMenuInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMiddleMenuInfo.release(_stmt);
    }
  }

  @Override
  public void insertSideMenu(final List<SideMenuEntity> sideMenuEntities) {
    // The table-wide delete and this insert are separate transactions, so a read between
    // deleteAllSideMenuInfo and this call sees an empty table for every domain.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: if any row fails, none is kept, and an empty
      // list commits with no rows written. A row that clashes on a unique key replaces the stored
      // one.
      __insertionAdapterOfSideMenuEntity.insert(sideMenuEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFooterMenu(final List<FooterMenuEntity> footerMenuEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same single-transaction batch as insertSideMenu, for footer menu rows.
      __insertionAdapterOfFooterMenuEntity.insert(footerMenuEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMiddleMenu(final List<MiddleMenuEntity> middleMenuEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same single-transaction batch as insertSideMenu, for middle menu rows.
      __insertionAdapterOfMiddleMenuEntity.insert(middleMenuEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
