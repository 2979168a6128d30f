/*
 * Keeps domain strings grouped by domainCode in domain_entity. Lists are written in one
 * transaction through an insertion adapter, rows are read back per code as a Single list, and two
 * reusable delete statements clear either one code or the whole table. The delete methods run at
 * once on the calling thread, while the insert and the read run only when their Single is
 * subscribed.
 */
package bbin.mobile.data.source.local.domain;

import android.database.Cursor;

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

public final class DomainDao_Impl implements DomainDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter __insertionAdapterOfDomainEntity;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAllByDomainCode;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DomainDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Created once and shared by every insert; each column is bound as SQL NULL when its
        // getter returns null, otherwise as a string.
        this.__insertionAdapterOfDomainEntity = new EntityInsertionAdapter<bbin.mobile.data.source.local.domain.DomainEntity>(__db) {
            @Override
            public String createQuery() {
                // A row clashing on a key or unique constraint is replaced rather than failing the
                // whole batch.
                return "INSERT OR REPLACE INTO `domain_entity`(`domainCode`,`domain`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, bbin.mobile.data.source.local.domain.DomainEntity value) {
                if (value.getDomainCode() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDomainCode());
                }
                if (value.getDomain() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDomain());
                }
            }
        };
        // A SharedSQLiteStatement compiles its SQL once and hands the same statement out again
        // after release, so each delete method must release what it acquires.
        this.__preparedStmtOfDeleteAllByDomainCode = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM domain_entity WHERE domainCode = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM domain_entity";
                return _query;
            }
        };
    }

    @Override
    public Single<List<Long>> insertDomainList(final List<bbin.mobile.data.source.local.domain.DomainEntity> domain) {
        // All entities go in one transaction, so either the whole list is stored or, if any insert
        // throws, none is; the Single yields the row ids in list order.
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                __db.beginTransaction();
                try {
                    List<Long> ids = __insertionAdapterOfDomainEntity.insertAndReturnIdsList(domain);
                    __db.setTransactionSuccessful();
                    return ids;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public void deleteAllByDomainCode(final String domainCode) {
        // Room check that this blocking call is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByDomainCode.acquire();
        int _argIndex = 1;
        // A null code binds SQL NULL, and domainCode = NULL is never true in SQL, so passing null
        // deletes no rows.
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
            // Released in finally so the shared statement is freed even when the delete throws.
            __preparedStmtOfDeleteAllByDomainCode.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Same acquire, transaction and release order as deleteAllByDomainCode, with no argument
        // to bind and no WHERE clause, so every row goes.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public Single<List<bbin.mobile.data.source.local.domain.DomainEntity>> getDomainListBySingle(final String domainCode) {
        final String _sql = "SELECT * FROM domain_entity WHERE domainCode = ?";
        // The argument is bound once here, when the method is called, so every subscription to the
        // Single reruns this same query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As in the delete, a null domainCode matches no rows and so yields an empty list.
        if (domainCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, domainCode);
        }
        return Single.fromCallable(new Callable<List<bbin.mobile.data.source.local.domain.DomainEntity>>() {
            @Override
            public List<bbin.mobile.data.source.local.domain.DomainEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Column positions are looked up by name once per run rather than per row, and
                    // the lookup throws if a column is missing.
                    final int _cursorIndexOfDomainCode = CursorUtil.getColumnIndexOrThrow(_cursor, "domainCode");
                    final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
                    // Sized from the row count; with no matching rows the loop never runs and an
                    // empty list is returned, never null.
                    final List<bbin.mobile.data.source.local.domain.DomainEntity> _result = new ArrayList<bbin.mobile.data.source.local.domain.DomainEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final bbin.mobile.data.source.local.domain.DomainEntity _item;
                        final String _tmpDomainCode;
                        _tmpDomainCode = _cursor.getString(_cursorIndexOfDomainCode);
                        final String _tmpDomain;
                        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                        _item = new bbin.mobile.data.source.local.domain.DomainEntity(_tmpDomainCode,_tmpDomain);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The pooled query stays bound for repeat subscriptions and goes back to Room's
                // pool only when this callable is collected.
                _statement.release();
            }
        });
    }
}
