/*
 * Stores and reads BBActivityEntity rows through Room, turning data into text with Converters on
 * the way in and back into a BBActivityResponse on the way out. The insertion adapter built in the
 * constructor holds the INSERT OR REPLACE statement and its binding, and insertBBActivity runs it
 * in a transaction once its Single is subscribed. getBBActivity binds the id once into a pooled
 * query and hands it to RxRoom, which reads again each time the BBActivityEntity table changes, so
 * one observer sees each later insert for that id.
 */
package bbin.mobile.data.source.local.activity;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;
import io.reactivex.Single;

import bbin.mobile.data.source.local.Converters;

import java.util.concurrent.Callable;

/**
 * Data access for the BBActivityEntity table: the casino rank data of each domain code.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BBActivityDao_Impl implements BBActivityDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<BBActivityEntity> __insertionAdapterOfBBActivityEntity;

  // One instance serves both directions: bind turns data into text, and the read in getBBActivity
  // turns the stored text back into a BBActivityResponse.
  public final Converters __converters = new Converters();

  public BBActivityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBBActivityEntity = new EntityInsertionAdapter<BBActivityEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BBActivityEntity`(`id`,`data`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BBActivityEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final String _tmpData;
        _tmpData = __converters.convertBBActivityResponse(value.getData());
        if (_tmpData == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmpData);
        }
      }
    };
  }

  @Override
  public Single<Long> insertBBActivity(final BBActivityEntity bbActivityEntity) {
    // Nothing runs until subscription, and then on the subscribing thread. The Single emits the
    // SQLite rowid of the written row. With REPLACE an existing id is deleted and written again,
    // which also makes getBBActivity read again.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          Long _result = __insertionAdapterOfBBActivityEntity.insertAndReturnId(bbActivityEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Observable<BBActivityEntity> getBBActivity(final String id) {
    final String _sql = "SELECT * FROM BBActivityEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and id = NULL is never true, so such an Observable never emits.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // A missing row gives null, which RxRoom does not emit.
    return RxRoom.createObservable(__db, false, new String[]{"BBActivityEntity"}, new Callable<BBActivityEntity>() {
      @Override
      public BBActivityEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final BBActivityEntity _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final bbin.mobile.data.api.lobby.BBActivityResponse _tmpData;
            final String _tmpDataText;
            _tmpDataText = _cursor.getString(_cursorIndexOfData);
            _tmpData = __converters.revertBBActivityResponse(_tmpDataText);
            _result = new BBActivityEntity(_tmpId,_tmpData);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query runs again on every table change, so the pooled statement can go back only when
      // this callable is garbage-collected, not after one read.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
