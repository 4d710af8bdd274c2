/*
 * Maps Download objects to rows of `downloads` and back. The constructor builds three write
 * adapters, each pairing one SQL statement with a bind routine that fills its placeholders from
 * the Download's getters. insert, delete and update run one adapter each, inside a transaction on
 * the shared RoomDatabase. Each read takes a pooled RoomSQLiteQuery, binds its one argument and
 * turns cursor rows into new Download objects from the same six columns. The Single, Maybe,
 * Observable and blocking variants differ in when the query runs, how an absent row is reported
 * and when the pooled statement is released.
 */
package ch.rentevel.pvr.downloads;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for Download rows in the `downloads` table. Each write method wraps its statement in its
 * own transaction. The column names must match the CREATE TABLE in AppDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadsDao_Impl implements DownloadsDao {
    // Database that runs every statement and cursor here; its invalidation tracker is what re-runs
    // the two Observable queries after a write.
    private final RoomDatabase __db;

    // Keeps one compiled INSERT statement, reused across calls; bind fills it for each Download
    // before it executes.
    private final EntityInsertionAdapter<Download> __insertionAdapterOfDownload;

    // Deletes by primary key. It shares its adapter type with the update adapter; the two differ
    // only in SQL and binding.
    private final EntityDeletionOrUpdateAdapter<Download> __deletionAdapterOfDownload;

    // Rewrites all six columns of the row whose id equals the Download's id.
    private final EntityDeletionOrUpdateAdapter<Download> __updateAdapterOfDownload;

    // Only builds SQL strings and bind routines; nothing touches the database until a method is
    // called.
    public DownloadsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // id is AUTOINCREMENT: nullif(?, 0) turns the id 0 of a new Download into NULL, so SQLite
        // assigns the next id. A row with an existing id is replaced as a whole.
        this.__insertionAdapterOfDownload = new EntityInsertionAdapter<Download>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `downloads` (`id`,`broadcast_id`,`reference_id`,`download_url`,`download_destination`,`status`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            // Placeholders are filled in column order 1 to 6. The two strings need null checks
            // because bindString rejects null, so a missing URL or destination is stored as SQL
            // NULL.
            @Override
            public void bind(SupportSQLiteStatement stmt, Download value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getBroadcastId());
                stmt.bindLong(3, value.getReferenceId());
                if (value.getDownloadUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDownloadUrl());
                }
                if (value.getDownloadDestination() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDownloadDestination());
                }
                // status is stored as a plain integer; findByStatus compares against the same
                // number.
                stmt.bindLong(6, value.getStatus());
            }
        };
        // Delete and update match on id only, so the Download must come from this table.
        this.__deletionAdapterOfDownload = new EntityDeletionOrUpdateAdapter<Download>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `downloads` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Download value) {
                // Only the id is bound. A Download whose id is 0 or absent from the table deletes
                // nothing, and handle reports zero rows instead of throwing.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfDownload = new EntityDeletionOrUpdateAdapter<Download>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT makes a constraint violation throw and undo this statement; the
                // surrounding transaction then ends without being marked successful.
                return "UPDATE OR ABORT `downloads` SET `id` = ?,`broadcast_id` = ?,`reference_id` = ?,`download_url` = ?,`download_destination` = ?,`status` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Download value) {
                // The id is written back onto itself, and the next five bindings repeat the insert
                // binding.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getBroadcastId());
                stmt.bindLong(3, value.getReferenceId());
                if (value.getDownloadUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDownloadUrl());
                }
                if (value.getDownloadDestination() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDownloadDestination());
                }
                stmt.bindLong(6, value.getStatus());
                // Parameter 7 is the WHERE id. Because parameter 1 holds the same value, the id
                // never changes, and an id that is not in the table changes no row.
                stmt.bindLong(7, value.getId());
            }
        };
    }

    // Runs the insert in its own transaction. If binding or executing throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the insert back. Inside an
    // outer transaction, it joins that one and the outer commit decides.
    @Override
    public void insert(final Download download) {
        // Throws IllegalStateException on a thread inside one of Room's suspending transactions,
        // which this blocking transaction cannot join.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDownload.insert(download);
            __db.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure. Afterwards the invalidation tracker learns that
            // `downloads` changed, which re-runs findByStatus and findOneByBroadcastIdObservable.
            __db.endTransaction();
        }
    }

    // handle returns the number of deleted rows; that count is dropped here, so the caller gets no
    // signal whether a row existed.
    @Override
    public void delete(final Download download) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfDownload.handle(download);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Same transaction pattern as insert, so a constraint abort leaves the table unchanged.
    @Override
    public void update(final Download download) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDownload.handle(download);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // The query runs on each subscription; a missing row is signalled as an error.
    @Override
    public Single<Download> findOneByBroadcastId(final long broadcastId) {
        // The SQL and argument are fixed when this method is called. The Callable keeps the pooled
        // statement and returns it only in finalize, because the Single may run the query once per
        // subscription.
        final String _sql = "SELECT * FROM downloads WHERE broadcast_id = ? LIMIT 1";
        // acquire takes a statement with one argument slot from Room's pool; the 1 must equal the
        // number of ? in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, broadcastId);
        // Single.fromCallable runs call on the subscriber's thread, so the caller picks the
        // scheduler. Room refuses the query on the main thread unless the database allows
        // main-thread queries.
        return Single.fromCallable(new Callable<Download>() {
            @Override
            public Download call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are looked up by name once per run. A column missing from the table
                    // throws here instead of reading the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBroadcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_id");
                    final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
                    final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
                    final int _cursorIndexOfDownloadDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "download_destination");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final Download _result;
                    // moveToFirst is false on an empty result. LIMIT 1 reads at most one row, even
                    // if several downloads share this broadcast id.
                    if (_cursor.moveToFirst()) {
                        _result = new Download();
                        _result.setId(_cursor.getInt(_cursorIndexOfId));
                        _result.setBroadcastId(_cursor.getLong(_cursorIndexOfBroadcastId));
                        _result.setReferenceId(_cursor.getLong(_cursorIndexOfReferenceId));
                        // getString yields null for the NULL values the insert stored, so a
                        // missing URL or destination comes back as null.
                        _result.setDownloadUrl(_cursor.getString(_cursorIndexOfDownloadUrl));
                        _result.setDownloadDestination(_cursor.getString(_cursorIndexOfDownloadDestination));
                        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                    } else {
                        _result = null;
                    }
                    // A Single cannot emit null, so a missing row fails with
                    // EmptyResultSetException instead.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Closed in finally, so an exception from a column lookup or from mapping does
                    // not leave the cursor open.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Runs only when the Callable is garbage collected, so the statement stays out of
                // the pool until then.
                _statement.release();
            }
        });
    }

    // Same query as findOneByBroadcastId.
    @Override
    public Single<Download> getOneByBroadcastId(final long broadcastId) {
        // Behaves step for step like findOneByBroadcastId: same binding, the same failure on an
        // empty result, and the same late release of the statement.
        final String _sql = "SELECT * FROM downloads WHERE broadcast_id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, broadcastId);
        return Single.fromCallable(new Callable<Download>() {
            @Override
            public Download call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBroadcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_id");
                    final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
                    final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
                    final int _cursorIndexOfDownloadDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "download_destination");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final Download _result;
                    if (_cursor.moveToFirst()) {
                        _result = new Download();
                        _result.setId(_cursor.getInt(_cursorIndexOfId));
                        _result.setBroadcastId(_cursor.getLong(_cursorIndexOfBroadcastId));
                        _result.setReferenceId(_cursor.getLong(_cursorIndexOfReferenceId));
                        _result.setDownloadUrl(_cursor.getString(_cursorIndexOfDownloadUrl));
                        _result.setDownloadDestination(_cursor.getString(_cursorIndexOfDownloadDestination));
                        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                    } else {
                        _result = null;
                    }
                    // A Single cannot emit null, so a missing row fails with
                    // EmptyResultSetException instead.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Looks a download up by its DownloadManager id.
    @Override
    public Single<Download> findOneByReferenceIdS(final long referenceId) {
        // Fails with EmptyResultSetException when no row has this reference id, whereas
        // getOneByReferenceId returns null for the same case.
        final String _sql = "SELECT * FROM downloads WHERE reference_id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, referenceId);
        return Single.fromCallable(new Callable<Download>() {
            @Override
            public Download call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBroadcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_id");
                    final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
                    final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
                    final int _cursorIndexOfDownloadDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "download_destination");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final Download _result;
                    if (_cursor.moveToFirst()) {
                        _result = new Download();
                        _result.setId(_cursor.getInt(_cursorIndexOfId));
                        _result.setBroadcastId(_cursor.getLong(_cursorIndexOfBroadcastId));
                        _result.setReferenceId(_cursor.getLong(_cursorIndexOfReferenceId));
                        _result.setDownloadUrl(_cursor.getString(_cursorIndexOfDownloadUrl));
                        _result.setDownloadDestination(_cursor.getString(_cursorIndexOfDownloadDestination));
                        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                    } else {
                        _result = null;
                    }
                    // A Single cannot emit null, so a missing row fails with
                    // EmptyResultSetException instead.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Emits the rows with this status now and again after every write to `downloads`. The query
    // runs on Room's query executor; the Observable never completes on its own.
    @Override
    public Observable<List<Download>> findByStatus(final int status) {
        // The argument is bound once here, so every re-run after a table change queries the same
        // status.
        final String _sql = "SELECT * FROM downloads WHERE status = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, status);
        // createObservable re-runs the Callable only for writes to the tables named here; changes
        // to other tables do not trigger it.
        return RxRoom.createObservable(__db, new String[]{"downloads"}, new Callable<List<Download>>() {
            @Override
            public List<Download> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBroadcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_id");
                    final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
                    final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
                    final int _cursorIndexOfDownloadDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "download_destination");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    // Sized from getCount so the list does not grow while it fills. No matching
                    // row gives an empty list, which is still emitted.
                    final List<Download> _result = new ArrayList<Download>(_cursor.getCount());
                    // moveToNext starts before the first row, so each row is visited once in the
                    // order SQLite returns them; the SQL has no ORDER BY.
                    while (_cursor.moveToNext()) {
                        final Download _item;
                        _item = new Download();
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setBroadcastId(_cursor.getLong(_cursorIndexOfBroadcastId));
                        _item.setReferenceId(_cursor.getLong(_cursorIndexOfReferenceId));
                        _item.setDownloadUrl(_cursor.getString(_cursorIndexOfDownloadUrl));
                        _item.setDownloadDestination(_cursor.getString(_cursorIndexOfDownloadDestination));
                        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Same late release as the Single lookups: the statement must survive the repeated
                // re-runs.
                _statement.release();
            }
        });
    }

    // Emits the download now and after every write to `downloads`; while no row matches, nothing
    // is emitted (RxRoom skips null results).
    @Override
    public Observable<Download> findOneByBroadcastIdObservable(final long broadcastId) {
        final String _sql = "SELECT * FROM downloads WHERE broadcast_id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, broadcastId);
        // When the matching row is deleted, the Observable just stops emitting and never reports
        // the removal; subscribers still hold the last Download they received.
        return RxRoom.createObservable(__db, new String[]{"downloads"}, new Callable<Download>() {
            @Override
            public Download call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBroadcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_id");
                    final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
                    final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
                    final int _cursorIndexOfDownloadDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "download_destination");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final Download _result;
                    if (_cursor.moveToFirst()) {
                        _result = new Download();
                        _result.setId(_cursor.getInt(_cursorIndexOfId));
                        _result.setBroadcastId(_cursor.getLong(_cursorIndexOfBroadcastId));
                        _result.setReferenceId(_cursor.getLong(_cursorIndexOfReferenceId));
                        _result.setDownloadUrl(_cursor.getString(_cursorIndexOfDownloadUrl));
                        _result.setDownloadDestination(_cursor.getString(_cursorIndexOfDownloadDestination));
                        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Blocking lookup that returns null when no row has this reference id.
    @Override
    public Download getOneByReferenceId(final long referenceId) {
        // Runs at once on the calling thread, with no Rx wrapper, so the caller blocks until the
        // cursor is read.
        final String _sql = "SELECT * FROM downloads WHERE reference_id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, referenceId);
        // Same suspending-transaction check as the write methods. The main-thread check inside
        // Room's query still applies.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBroadcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_id");
            final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
            final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
            final int _cursorIndexOfDownloadDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "download_destination");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final Download _result;
            if (_cursor.moveToFirst()) {
                _result = new Download();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setBroadcastId(_cursor.getLong(_cursorIndexOfBroadcastId));
                _result.setReferenceId(_cursor.getLong(_cursorIndexOfReferenceId));
                _result.setDownloadUrl(_cursor.getString(_cursorIndexOfDownloadUrl));
                _result.setDownloadDestination(_cursor.getString(_cursorIndexOfDownloadDestination));
                _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released straight after the single run, unlike the Rx variants, whose statement has
            // to outlive repeated runs.
            _statement.release();
        }
    }

    // Completes empty instead of failing when no download exists for the broadcast.
    @Override
    public Maybe<Download> getOneDownloadByBroadcastId(final long broadcastId) {
        // The statement stays with the Callable until finalize, as in the Single lookups.
        final String _sql = "SELECT * FROM downloads WHERE broadcast_id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, broadcastId);
        // Maybe.fromCallable turns the null returned for no row into empty completion, while an
        // exception from the query still signals an error.
        return Maybe.fromCallable(new Callable<Download>() {
            @Override
            public Download call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBroadcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_id");
                    final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
                    final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
                    final int _cursorIndexOfDownloadDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "download_destination");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final Download _result;
                    if (_cursor.moveToFirst()) {
                        _result = new Download();
                        _result.setId(_cursor.getInt(_cursorIndexOfId));
                        _result.setBroadcastId(_cursor.getLong(_cursorIndexOfBroadcastId));
                        _result.setReferenceId(_cursor.getLong(_cursorIndexOfReferenceId));
                        _result.setDownloadUrl(_cursor.getString(_cursorIndexOfDownloadUrl));
                        _result.setDownloadDestination(_cursor.getString(_cursorIndexOfDownloadDestination));
                        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
