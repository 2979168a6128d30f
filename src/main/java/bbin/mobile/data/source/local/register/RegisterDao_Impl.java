/*
 * Keeps the register form settings of each domainCode. On write, __converters turns the resp
 * object into text; on read, it turns that text back into a RegisterInitResponse. getRegisterInfo
 * returns LiveData that looks the row up again whenever the RegisterEntity table changes.
 * insertRegisterInfo puts off its replace-insert until a subscriber arrives.
 */
package bbin.mobile.data.source.local.register;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import bbin.mobile.data.source.local.Converters;

import java.util.concurrent.Callable;

/**
 * Data access for the RegisterEntity table: the register form settings of each domain code.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RegisterDao_Impl implements RegisterDao {
  public final RoomDatabase __db;

  // This adapter writes domainCode and the text form of resp, with REPLACE on a key conflict.
  public final EntityInsertionAdapter<RegisterEntity> __insertionAdapterOfRegisterEntity;

  // This one converter instance serves both directions: bind uses it to turn resp into text, and
  // getRegisterInfo uses it to read that text back.
  public final Converters __converters = new Converters();

  public RegisterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRegisterEntity = new EntityInsertionAdapter<RegisterEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RegisterEntity`(`domainCode`,`resp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RegisterEntity value) {
        if (value.getDomainCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDomainCode());
        }
        final String _tmpResp;
        // The column stores only the converter's string, so any field it leaves out of that text
        // is lost after a round trip.
        _tmpResp = __converters.convertRegisterInitResponse(value.getResp());
        if (_tmpResp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmpResp);
        }
      }
    };
  }

  @Override
  public LiveData<RegisterEntity> getRegisterInfo(final String domainCode) {
    final String _sql = "SELECT * FROM RegisterEntity WHERE domainCode = ?";
    // A null domainCode binds NULL, which matches no row, so the LiveData then emits null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (domainCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domainCode);
    }
    // Emits null while no settings are stored for domainCode.
    return __db.getInvalidationTracker().createLiveData(new String[]{"RegisterEntity"}, false, new Callable<RegisterEntity>() {
      @Override
      public RegisterEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
          final int _cursorIndexOfResp = CursorUtil.getColumnIndexOrThrow(_cursor, "resp");
          final RegisterEntity _result;
          // Only the first matching row is read, and any other rows with the same domainCode are
          // ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpDomainCode;
            _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
            final bbin.mobile.data.api.register.RegisterInitResponse _tmpResp;
            final String _tmpRespText;
            _tmpRespText = _cursor.getString(_cursorIndexOfResp);
            // The stored text is turned back into a RegisterInitResponse by the same converter
            // instance that bind used to write it.
            _tmpResp = __converters.revertRegisterInitResponse(_tmpRespText);
            _result = new RegisterEntity(_tmpDomainCode,_tmpResp);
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
        // The bound query is reused on every rerun, so it goes back to the pool only when this
        // Callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public Single<Long> insertRegisterInfo(final RegisterEntity registerEntity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the insert throws, the transaction ends without being marked successful, so nothing
        // is stored and the Single fails with the error.
        __db.beginTransaction();
        try {
          Long _result = __insertionAdapterOfRegisterEntity.insertAndReturnId(registerEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
