/*
 * Saves and looks up a per-user lobby type in the lobby_type_entity table and returns RxJava
 * Singles. Their database work runs only when they are subscribed, on the subscriber's thread. The
 * insert adapter is built once in the constructor and reused by every insert, while each lookup
 * acquires its own pooled query.
 */
package bbin.mobile.data.source.local.lobbyType;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class LobbyTypeDao_Impl implements LobbyTypeDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter __insertionAdapterOfLobbyTypeEntity;

    public LobbyTypeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Binds userID to the first placeholder and type to the second, matching the column order
        // in the INSERT text. With OR REPLACE, a row that conflicts on a unique key is deleted and
        // the new one is written.
        this.__insertionAdapterOfLobbyTypeEntity = new EntityInsertionAdapter<LobbyTypeEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `lobby_type_entity`(`userID`,`type`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LobbyTypeEntity value) {
                stmt.bindLong(1, (long) value.getUserID());
                stmt.bindLong(2, (long) value.getType());
            }
        };
    }

    @Override
    public Single<Long> insertLobbyType(final LobbyTypeEntity lobbyTypeEntity) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                LobbyTypeDao_Impl.this.__db.beginTransaction();
                try {
                    // The insert commits only if setTransactionSuccessful is reached, and the
                    // Single emits the new row id.
                    Long valueOf = Long.valueOf(LobbyTypeDao_Impl.this.__insertionAdapterOfLobbyTypeEntity.insertAndReturnId(lobbyTypeEntity));
                    LobbyTypeDao_Impl.this.__db.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    LobbyTypeDao_Impl.this.__db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<LobbyTypeEntity> getLobbyType(int userId) {
        // The userId is bound here, when the Single is built, so every later subscription reruns
        // the same bound query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM lobby_type_entity WHERE userID = ?", 1);
        _statement.bindLong(1, (long) userId);
        return Single.fromCallable(new Callable<LobbyTypeEntity>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public LobbyTypeEntity call() throws Exception {
                Cursor _cursor = DBUtil.query(LobbyTypeDao_Impl.this.__db, _statement, false);
                try {
                    int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    LobbyTypeEntity _result = null;
                    if (_cursor.moveToFirst()) {
                        _result = new LobbyTypeEntity(_cursor.getInt(_cursorIndexOfUserID), _cursor.getInt(_cursorIndexOfType));
                    }
                    if (_result != null) {
                        return _result;
                    }
                    // A Single cannot emit null, so a user with no row fails the Single with this
                    // exception, whose message includes the SQL. Otherwise only the first row is
                    // read.
                    throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                } finally {
                    _cursor.close();
                }
            }
        });
    }
}
