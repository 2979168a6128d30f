/*
 * Stores and reads one cached transfer list per user id in the transfer_list_entity table through
 * Room. Writes go through an insertion adapter that turns the response object into a string with
 * the shared Converters instance, and reads turn that string back. The read side is an Observable
 * that runs its query again whenever the table changes.
 */
package bbin.mobile.data.source.local.deposit;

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

import bbin.mobile.data.api.deposit.TransferListResponse;
import bbin.mobile.data.source.local.Converters;

import java.util.concurrent.Callable;

public final class DepositDao_Impl implements DepositDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter __insertionAdapterOfTransferListEntity;

    public final Converters __converters = new Converters();

    public DepositDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Built once and reused by every insert; bind fills the two placeholders in column order,
        // userID first and the converted transfer data second.
        this.__insertionAdapterOfTransferListEntity = new EntityInsertionAdapter<bbin.mobile.data.source.local.deposit.TransferListEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites a row that clashes on a key or unique constraint instead
                // of raising an error.
                return "INSERT OR REPLACE INTO `transfer_list_entity`(`userID`,`transferData`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, bbin.mobile.data.source.local.deposit.TransferListEntity value) {
                stmt.bindLong(1, value.getUserID());
                final String _tmp;
                // A null string from the converter is bound as SQL NULL, because bindString does
                // not accept null.
                _tmp = __converters.convertTransferListResponse(value.getTransferData());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
            }
        };
    }

    @Override
    public Single<Long> insertTransferList(final bbin.mobile.data.source.local.deposit.TransferListEntity transfer) {
        // Nothing runs until subscription; the insert then runs in its own transaction and the
        // Single yields the new row id.
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    Long id = __insertionAdapterOfTransferListEntity.insertAndReturnId(transfer);
                    // Only a transaction marked successful is committed by endTransaction; if the
                    // insert throws, the finally block ends it without this mark and the write is
                    // rolled back.
                    __db.setTransactionSuccessful();
                    return id;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Observable<bbin.mobile.data.source.local.deposit.TransferListEntity> getTransferList(final int userID) {
        final String _sql = "SELECT * FROM transfer_list_entity WHERE userID = ?";
        // The bound query is reused on every re-run of the Observable, so it goes back to Room's
        // statement pool only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userID);
        return RxRoom.createObservable(__db, false, new String[] {"transfer_list_entity"}, new Callable<bbin.mobile.data.source.local.deposit.TransferListEntity>() {
            @Override
            public bbin.mobile.data.source.local.deposit.TransferListEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
                    final int _cursorIndexOfTransferData = CursorUtil.getColumnIndexOrThrow(_cursor, "transferData");
                    final bbin.mobile.data.source.local.deposit.TransferListEntity _result;
                    // Only the first matching row is read; with no match the callable returns
                    // null, which RxRoom skips instead of emitting, so subscribers wait until a
                    // row for this user is stored.
                    if(_cursor.moveToFirst()) {
                        final int _tmpUserID;
                        _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
                        final TransferListResponse _tmpTransferData;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfTransferData);
                        _tmpTransferData = __converters.revertTransferListResponse(_tmp);
                        _result = new bbin.mobile.data.source.local.deposit.TransferListEntity(_tmpUserID,_tmpTransferData);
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
                _statement.release();
            }
        });
    }
}
