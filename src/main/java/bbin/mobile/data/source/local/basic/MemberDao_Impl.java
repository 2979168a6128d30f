/*
 * Caches a member's data in five SQLite tables through Room: basic member data, URLs keyed by a
 * web key, mail settings, common info and push-switch flags. Each table has its own insertion
 * adapter running an INSERT OR REPLACE, with placeholders bound in column order. Member and
 * common-info payloads are turned into text by one shared Converters instance and rebuilt from it
 * on read. Each read takes a pooled RoomSQLiteQuery, binds the key and maps at most the first
 * matching row to an entity. Some calls run at once on the caller's thread; others return Single,
 * Observable or LiveData wrappers that run on subscription or observation, and the last two rerun
 * when their table changes.
 */
package bbin.mobile.data.source.local.basic;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;
import io.reactivex.Single;

import bbin.mobile.data.api.member.user.CommonInfoResponse;
import bbin.mobile.data.api.member.user.MemberResponse;
import bbin.mobile.data.source.local.Converters;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapters are held as raw EntityInsertionAdapter types, so every call on them produces an
 * unchecked warning; this annotation silences those.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MemberDao_Impl implements MemberDao {
    // Database that every statement and transaction in this class runs against; its invalidation
    // tracker also drives the LiveData reads.
    public final RoomDatabase __db;

    // Writes member_entity rows for insertBasicInfo; it is built in the constructor and reused for
    // every call.
    public final EntityInsertionAdapter __insertionAdapterOfMemberEntity;

    // One Converters instance shared by the member and common-info adapters and by every read that
    // rebuilds a payload. It is initialised at declaration, so it already exists when the
    // constructor builds the adapters that capture it.
    public final Converters __converters = new Converters();

    // Writes member_url_entity rows, one call at a time or a whole list through
    // insertMemberUrlInfo.
    public final EntityInsertionAdapter __insertionAdapterOfMemberUrlEntity;

    // Writes mail_entity rows for insertMailInfo.
    public final EntityInsertionAdapter __insertionAdapterOfMailEntity;

    // Writes common_info_entity rows; its payload column passes through __converters before
    // binding.
    public final EntityInsertionAdapter __insertionAdapterOfCommonInfoEntity;

    // Writes PushSwitchEntity rows for insertPushSwitch.
    public final EntityInsertionAdapter __insertionAdapterOfPushSwitchEntity;

    // Only pairs each table's SQL with a bind method; no statement touches the database until an
    // insert method uses an adapter.
    public MemberDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMemberEntity = new EntityInsertionAdapter<MemberEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a write that clashes on a primary key or unique constraint
                // deletes the old row and stores the new one instead of failing.
                return "INSERT OR REPLACE INTO `member_entity`(`account`,`basicData`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MemberEntity value) {
                // Positions are 1-based and follow the column list above: 1 is account, 2 is
                // basicData. A null account is bound as SQL NULL instead of being passed to
                // bindString.
                if (value.getAccount() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAccount());
                }
                final String _tmp;
                // The MemberResponse is flattened to one string by __converters, and getBasicInfo
                // reverses this with revertUserResponse. When the converter yields null, the
                // column is stored as NULL.
                _tmp = __converters.convertUserResponse(value.getBasicData());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
            }
        };
        this.__insertionAdapterOfMemberUrlEntity = new EntityInsertionAdapter<MemberUrlEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `member_url_entity`(`webkey`,`url`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MemberUrlEntity value) {
                // Both columns are text, and each is bound as NULL when its getter returns null.
                if (value.getWebkey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getWebkey());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUrl());
                }
            }
        };
        this.__insertionAdapterOfMailEntity = new EntityInsertionAdapter<MailEntity>(__db) {
            @Override
            public String createQuery() {
                // Nine placeholders in this exact column order; the bind method below must keep
                // positions 1 to 9 aligned with it, or values land in the wrong columns without
                // any error.
                return "INSERT OR REPLACE INTO `mail_entity`(`userId`,`message`,`status`,`timeNow`,`maintain`,`emailAddress`,`emailStatus`,`unfreezeTime`,`dateTime`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MailEntity value) {
                // Only userId (1) and emailStatus (7) are bound with bindLong, with no null
                // branch; every other field is text and falls back to bindNull.
                stmt.bindLong(1, value.getUserId());
                if (value.getMessage() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMessage());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getStatus());
                }
                if (value.getTimeNow() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTimeNow());
                }
                if (value.getMaintain() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMaintain());
                }
                if (value.getEmailAddress() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getEmailAddress());
                }
                // Position 7, emailStatus, is the second numeric column.
                stmt.bindLong(7, value.getEmailStatus());
                if (value.getUnfreezeTime() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getUnfreezeTime());
                }
                if (value.getDateTime() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDateTime());
                }
            }
        };
        this.__insertionAdapterOfCommonInfoEntity = new EntityInsertionAdapter<CommonInfoEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `common_info_entity`(`userId`,`dataCommonInfo`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CommonInfoEntity value) {
                // userId goes in as a number. The CommonInfoResponse at position 2 is stored as
                // the string __converters returns, or as NULL when that is null.
                stmt.bindLong(1, value.getUserId());
                final String _tmp;
                _tmp = __converters.convertCommonInfoResponse(value.getDataCommonInfo());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
            }
        };
        this.__insertionAdapterOfPushSwitchEntity = new EntityInsertionAdapter<PushSwitchEntity>(__db) {
            @Override
            public String createQuery() {
                // Unlike the other four tables, this one is named after the entity class itself.
                return "INSERT OR REPLACE INTO `PushSwitchEntity`(`userID`,`swMain`,`swAccount`,`swOffer`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PushSwitchEntity value) {
                // Column 1 is numeric; the three sw* text columns at positions 2 to 4 take NULL
                // when their getters return null.
                stmt.bindLong(1, value.getUserID());
                if (value.getSwMain() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSwMain());
                }
                if (value.getSwAccount() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSwAccount());
                }
                if (value.getSwOffer() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSwOffer());
                }
            }
        };
    }

    // Nothing runs until the Single is subscribed, and each subscription repeats the insert on
    // whatever scheduler the subscriber chose. The Single emits the SQLite rowid that
    // insertAndReturnId reports for the written row.
    @Override
    public Single<Long> insertBasicInfo(final MemberEntity basic) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                // If the insert throws, setTransactionSuccessful is skipped, so endTransaction in
                // the finally block rolls the write back and the Single errors with nothing
                // stored.
                __db.beginTransaction();
                try {
                    long _result = __insertionAdapterOfMemberEntity.insertAndReturnId(basic);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    // Runs at once on the caller's thread and writes the whole list in one transaction. Row IDs
    // come back in the same order as the input, and an empty list gives an empty list. A failure
    // on any element also rolls back the elements already written; when two entries clash on a
    // key, the later one replaces the earlier.
    @Override
    public List<Long> insertMemberUrlInfo(List<MemberUrlEntity> value) {
        // Room throws here when this blocking call comes from a coroutine context that carries a
        // suspending transaction the current thread is not in, rather than touching the database
        // outside that transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            List<Long> _result = __insertionAdapterOfMemberUrlEntity.insertAndReturnIdsList(value);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Same deferred, transactional pattern as insertBasicInfo, applied to one MailEntity and
    // emitting its rowid.
    @Override
    public Single<Long> insertMailInfo(final MailEntity entity) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                __db.beginTransaction();
                try {
                    long _result = __insertionAdapterOfMailEntity.insertAndReturnId(entity);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    // Blocking write of one common-info row. It uses insert rather than insertAndReturnId because
    // the caller gets no row ID back.
    @Override
    public void insertCommonInfo(final CommonInfoEntity dataCommonInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCommonInfoEntity.insert(dataCommonInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // The key is bound once here, but the query runs only while the LiveData has active observers,
    // on Room's query executor. It runs again after each write to member_entity. The value is null
    // when no row has this account.
    @Override
    public LiveData<MemberEntity> getBasicInfo(final String account) {
        final String _sql = "SELECT * FROM member_entity WHERE account = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null account binds NULL. Since `account = NULL` is never true in SQL, that case always
        // produces a null result.
        if (account == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, account);
        }
        // Only member_entity is watched, so writes to the other four tables never trigger a
        // re-query here.
        return __db.getInvalidationTracker().createLiveData(new String[]{"member_entity"}, false, new Callable<MemberEntity>() {
            @Override
            public MemberEntity call() {
                // The cursor is closed in the finally block even when a column lookup or the
                // converter throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // getColumnIndexOrThrow throws if the result lacks the column, so a schema
                    // without account or basicData fails loudly here instead of yielding empty
                    // fields.
                    final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
                    final int _cursorIndexOfBasicData = CursorUtil.getColumnIndexOrThrow(_cursor, "basicData");
                    final MemberEntity _result;
                    // Only the first row is read; any further matches are ignored.
                    if(_cursor.moveToFirst()) {
                        final String _tmpAccount;
                        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                        final MemberResponse _tmpBasicData;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfBasicData);
                        // basicData text is rebuilt into a MemberResponse by the inverse of the
                        // converter used on insert.
                        _tmpBasicData = __converters.revertUserResponse(_tmp);
                        _result = new MemberEntity(_tmpAccount,_tmpBasicData);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled statement is given back only when this callable is finalised, because the
            // LiveData may rerun the query at any later time.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    // Same query as getBasicInfo, exposed as an RxJava Observable: RxRoom runs it on subscription
    // and after each change to member_entity. RxJava streams cannot carry null, so a run that
    // finds no row emits nothing rather than a null item.
    @Override
    public Observable<MemberEntity> getBasicInfoByObservable(final String account) {
        final String _sql = "SELECT * FROM member_entity WHERE account = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (account == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, account);
        }
        return RxRoom.createObservable(__db, false, new String[]{"member_entity"}, new Callable<MemberEntity>() {
            @Override
            public MemberEntity call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
                    final int _cursorIndexOfBasicData = CursorUtil.getColumnIndexOrThrow(_cursor, "basicData");
                    final MemberEntity _result;
                    if(_cursor.moveToFirst()) {
                        final String _tmpAccount;
                        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                        final MemberResponse _tmpBasicData;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfBasicData);
                        _tmpBasicData = __converters.revertUserResponse(_tmp);
                        _result = new MemberEntity(_tmpAccount,_tmpBasicData);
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

    // Looks up the URL stored under one webkey and re-queries after any change to
    // member_url_entity. A run with no matching row emits nothing, and a null webkey binds NULL
    // and so never matches.
    @Override
    public Observable<MemberUrlEntity> getMemberUrlInfo(final String webkey) {
        final String _sql = "SELECT * FROM member_url_entity WHERE webkey = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (webkey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, webkey);
        }
        return RxRoom.createObservable(__db, false, new String[]{"member_url_entity"}, new Callable<MemberUrlEntity>() {
            @Override
            public MemberUrlEntity call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfWebkey = CursorUtil.getColumnIndexOrThrow(_cursor, "webkey");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final MemberUrlEntity _result;
                    if(_cursor.moveToFirst()) {
                        final String _tmpWebkey;
                        _tmpWebkey = _cursor.getString(_cursorIndexOfWebkey);
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        _result = new MemberUrlEntity(_tmpWebkey,_tmpUrl);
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

    @Override
    public Observable<Long> getMemberUrlInfoCount() {
        // COUNT(`webkey`) counts only rows whose webkey is not NULL; rows with webkeys a, b and
        // NULL give 2. An aggregate without GROUP BY always returns exactly one row, so an empty
        // table yields 0 rather than no row.
        final String _sql = "SELECT COUNT(`webkey`) FROM member_url_entity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Emits the count again after each change to member_url_entity, including batches written
        // by insertMemberUrlInfo.
        return RxRoom.createObservable(__db, false, new String[]{"member_url_entity"}, new Callable<Long>() {
            @Override
            public Long call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final Long _result;
                    if(_cursor.moveToFirst()) {
                        final Long _tmp;
                        // Column 0 is the only column in the result: the count itself.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(0);
                        }
                        _result = _tmp;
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

    // Blocking lookup on the caller's thread that returns null when no row has this userId.
    @Override
    public CommonInfoEntity getCommonInfoDirectly(final int userId) {
        final String _sql = "SELECT * FROM common_info_entity WHERE userId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // userId is a primitive int, so it is bound without a null branch.
        _statement.bindLong(_argIndex, userId);
        // Same suspending-transaction guard as the blocking inserts, checked before the query
        // runs.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDataCommonInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "dataCommonInfo");
            final CommonInfoEntity _result;
            if(_cursor.moveToFirst()) {
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final CommonInfoResponse _tmpDataCommonInfo;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfDataCommonInfo);
                _tmpDataCommonInfo = __converters.revertCommonInfoResponse(_tmp);
                _result = new CommonInfoEntity(_tmpUserId,_tmpDataCommonInfo);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // This query runs only once, so both the cursor and the pooled statement are released
            // in the finally block, unlike the reactive reads that keep the statement for reruns.
            _cursor.close();
            _statement.release();
        }
    }

    // LiveData form of getCommonInfoDirectly. While observed, it re-queries whenever
    // common_info_entity changes and delivers null when the row is absent.
    @Override
    public LiveData<CommonInfoEntity> getCommonInfo(final int userId) {
        final String _sql = "SELECT * FROM common_info_entity WHERE userId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        // Registered on common_info_entity only, so writes through insertCommonInfo trigger a
        // re-query, while other tables do not.
        return __db.getInvalidationTracker().createLiveData(new String[]{"common_info_entity"}, false, new Callable<CommonInfoEntity>() {
            @Override
            public CommonInfoEntity call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfDataCommonInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "dataCommonInfo");
                    final CommonInfoEntity _result;
                    if(_cursor.moveToFirst()) {
                        final int _tmpUserId;
                        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                        final CommonInfoResponse _tmpDataCommonInfo;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfDataCommonInfo);
                        _tmpDataCommonInfo = __converters.revertCommonInfoResponse(_tmp);
                        _result = new CommonInfoEntity(_tmpUserId,_tmpDataCommonInfo);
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

    // Runs once per subscription. Unlike the Observable and LiveData reads, a missing row surfaces
    // as an error rather than null or silence, because a Single must emit a value.
    @Override
    public Single<CommonInfoEntity> getCommonInfoSingle(final int userId) {
        final String _sql = "SELECT * FROM common_info_entity WHERE userId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        return Single.fromCallable(new Callable<CommonInfoEntity>() {
            @Override
            public CommonInfoEntity call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfDataCommonInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "dataCommonInfo");
                    final CommonInfoEntity _result;
                    if(_cursor.moveToFirst()) {
                        final int _tmpUserId;
                        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                        final CommonInfoResponse _tmpDataCommonInfo;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfDataCommonInfo);
                        _tmpDataCommonInfo = __converters.revertCommonInfoResponse(_tmp);
                        _result = new CommonInfoEntity(_tmpUserId,_tmpDataCommonInfo);
                    } else {
                        _result = null;
                    }
                    // The exception message carries the SQL text, and subscribers receive the
                    // exception through onError, which tells an absent row apart from a converter
                    // or column failure.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

    // Maps all nine mail_entity columns back into a MailEntity. It emits again after each write to
    // mail_entity and emits nothing on a run that finds no row.
    @Override
    public Observable<MailEntity> getMailInfo(final int userId) {
        final String _sql = "SELECT * FROM mail_entity WHERE userId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        return RxRoom.createObservable(__db, false, new String[]{"mail_entity"}, new Callable<MailEntity>() {
            @Override
            public MailEntity call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfTimeNow = CursorUtil.getColumnIndexOrThrow(_cursor, "timeNow");
                    final int _cursorIndexOfMaintain = CursorUtil.getColumnIndexOrThrow(_cursor, "maintain");
                    final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "emailAddress");
                    final int _cursorIndexOfEmailStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "emailStatus");
                    final int _cursorIndexOfUnfreezeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "unfreezeTime");
                    final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
                    final MailEntity _result;
                    if(_cursor.moveToFirst()) {
                        final int _tmpUserId;
                        // userId and emailStatus are read with getInt, matching the bindLong
                        // writes; the other seven columns are read as strings.
                        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                        final String _tmpMessage;
                        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        final String _tmpTimeNow;
                        _tmpTimeNow = _cursor.getString(_cursorIndexOfTimeNow);
                        final String _tmpMaintain;
                        _tmpMaintain = _cursor.getString(_cursorIndexOfMaintain);
                        final String _tmpEmailAddress;
                        _tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
                        final int _tmpEmailStatus;
                        _tmpEmailStatus = _cursor.getInt(_cursorIndexOfEmailStatus);
                        final String _tmpUnfreezeTime;
                        _tmpUnfreezeTime = _cursor.getString(_cursorIndexOfUnfreezeTime);
                        final String _tmpDateTime;
                        _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
                        // The argument order must match MailEntity's constructor. Swapping two of
                        // the String arguments would still compile but would silently mix up
                        // fields.
                        _result = new MailEntity(_tmpUserId,_tmpMessage,_tmpStatus,_tmpTimeNow,_tmpMaintain,_tmpEmailAddress,_tmpEmailStatus,_tmpUnfreezeTime,_tmpDateTime);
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

    // Deferred transactional write of one push-switch row that emits its rowid. As with the other
    // Single writes, each subscription runs it again, and a failure rolls it back.
    @Override
    public Single<Long> insertPushSwitch(final PushSwitchEntity pushSwitchInfo) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                __db.beginTransaction();
                try {
                    long _result = __insertionAdapterOfPushSwitchEntity.insertAndReturnId(pushSwitchInfo);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Observable<PushSwitchEntity> getPushSwitch(final int id) {
        // SQLite matches column names case-insensitively, so userId here reaches the userID column
        // that the adapter writes.
        final String _sql = "SELECT * FROM PushSwitchEntity WHERE userId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return RxRoom.createObservable(__db, false, new String[]{"PushSwitchEntity"}, new Callable<PushSwitchEntity>() {
            @Override
            public PushSwitchEntity call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Indexes are looked up by name on each run, so the physical column order in
                    // the table does not matter.
                    final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
                    final int _cursorIndexOfSwMain = CursorUtil.getColumnIndexOrThrow(_cursor, "swMain");
                    final int _cursorIndexOfSwAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "swAccount");
                    final int _cursorIndexOfSwOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "swOffer");
                    final PushSwitchEntity _result;
                    if(_cursor.moveToFirst()) {
                        final int _tmpUserID;
                        _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
                        final String _tmpSwMain;
                        _tmpSwMain = _cursor.getString(_cursorIndexOfSwMain);
                        final String _tmpSwAccount;
                        _tmpSwAccount = _cursor.getString(_cursorIndexOfSwAccount);
                        final String _tmpSwOffer;
                        _tmpSwOffer = _cursor.getString(_cursorIndexOfSwOffer);
                        _result = new PushSwitchEntity(_tmpUserID,_tmpSwMain,_tmpSwAccount,_tmpSwOffer);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is returned to Room's pool only when this callable is finalised, since
            // each change to PushSwitchEntity reruns the query.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
