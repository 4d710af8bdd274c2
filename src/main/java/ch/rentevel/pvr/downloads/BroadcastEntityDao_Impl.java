/*
 * Performs the Room reads and writes for the "broadcasts" table: inserting or replacing a
 * BroadcastEntity, deleting it by id, and loading it by id. The constructor builds one insertion
 * adapter and one deletion adapter, and every write reuses them. Each write runs inside its own
 * transaction on the shared RoomDatabase. The blocking methods first check that the caller is not
 * inside a suspending transaction. The Single-returning methods do nothing until they are
 * subscribed. getOneById returns null when no row matches, while findOneById reports the same case
 * as an EmptyResultSetException error. Both lookups copy every column into the entity's setters by
 * column name.
 */
package ch.rentevel.pvr.downloads;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BroadcastEntityDao_Impl implements BroadcastEntityDao {
    // The database that all adapters, transactions and queries in this class go through.
    private final RoomDatabase __db;

    // Builds the INSERT OR REPLACE statement and binds all 20 columns of an entity to it.
    private final EntityInsertionAdapter<BroadcastEntity> __insertionAdapterOfBroadcastEntity;

    // Builds the delete statement, which needs only the entity's id.
    private final EntityDeletionOrUpdateAdapter<BroadcastEntity> __deletionAdapterOfBroadcastEntity;

    public BroadcastEntityDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBroadcastEntity = new EntityInsertionAdapter<BroadcastEntity>(__db) {
            @Override
            public String createQuery() {
                // The column list fixes the bind order used below, so adding, removing or
                // reordering a column means changing this string and every bind index together.
                return "INSERT OR REPLACE INTO `broadcasts` (`id`,`station_id`,`title`,`subtitle`,`short_description`,`description`,`country`,`genre_id`,`begin`,`end`,`year`,`duration`,`is_dual_audio`,`has_caption`,`series_group_id`,`series_episode_id`,`series_season_id`,`series_episode_title`,`series_episode_info`,`local_uri`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BroadcastEntity value) {
                // Bind indexes start at 1 and follow the column list above: 1 is id, 3 is title,
                // and 20 is local_uri.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getStationId());
                // Each nullable String column gets an explicit NULL when the value is missing, and
                // the string is bound otherwise.
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getSubtitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSubtitle());
                }
                if (value.getShortDescription() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getShortDescription());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDescription());
                }
                if (value.getCountry() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCountry());
                }
                // Numeric columns are primitives on the entity, so they are bound directly; the 0
                // that create() uses in place of a missing genre or year is stored as 0, not as
                // NULL.
                stmt.bindLong(8, value.getGenreId());
                stmt.bindLong(9, value.getBegin());
                stmt.bindLong(10, value.getEnd());
                stmt.bindLong(11, value.getYear());
                stmt.bindLong(12, value.getDuration());
                final int _tmp;
                // SQLite has no boolean type, so flags are stored as 1 or 0; the readers below
                // treat any nonzero value as true.
                _tmp = value.isDualAudio() ? 1 : 0;
                stmt.bindLong(13, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isHasCaption() ? 1 : 0;
                stmt.bindLong(14, _tmp_1);
                stmt.bindLong(15, value.getSeriesGroupId());
                // Index 16 is series_episode_id and 17 is series_season_id, matching their order
                // in the column list, even though the entity declares the two fields the other way
                // round in its setters.
                stmt.bindLong(16, value.getSeriesEpisodeId());
                stmt.bindLong(17, value.getSeriesSeasonId());
                if (value.getSeriesEpisodeTitle() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getSeriesEpisodeTitle());
                }
                if (value.getSeriesEpisodeInfo() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getSeriesEpisodeInfo());
                }
                if (value.getLocalUri() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getLocalUri());
                }
            }
        };
        this.__deletionAdapterOfBroadcastEntity = new EntityDeletionOrUpdateAdapter<BroadcastEntity>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched by primary key only, so the other fields of the entity passed
                // to delete do not matter.
                return "DELETE FROM `broadcasts` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BroadcastEntity value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public void insert(final BroadcastEntity broadcast) {
        // Room's guard that throws if this blocking call is made from within a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        // The insert only takes effect if setTransactionSuccessful runs; if the adapter throws,
        // endTransaction in finally rolls the transaction back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfBroadcastEntity.insert(broadcast);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<Long> insertC(final BroadcastEntity broadcast) {
        // Nothing is written at the call; each subscription runs the callable and inserts the
        // entity again.
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // Returns the rowid of the inserted row; because id is a long primary key,
                    // that rowid equals the entity's id.
                    long _result = __insertionAdapterOfBroadcastEntity.insertAndReturnId(broadcast);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public void delete(final BroadcastEntity broadcast) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the delete for this entity's id; if no row has that id, nothing is removed and
            // no error is raised.
            __deletionAdapterOfBroadcastEntity.handle(broadcast);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public BroadcastEntity getOneById(long id) {
        // id is the primary key, so at most one row can match; LIMIT 1 just makes that explicit.
        final String _sql = "SELECT * FROM broadcasts WHERE id = ? LIMIT 1";
        // Takes a pooled query object with one argument slot; it is handed back in the finally
        // block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        // Runs the query on the calling thread, without copying the cursor and without a
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, so the column order returned by SELECT * does not
            // matter; a missing column throws instead of reading the wrong index.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "short_description");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfGenreId = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
            final int _cursorIndexOfBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "begin");
            final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfIsDualAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dual_audio");
            final int _cursorIndexOfHasCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "has_caption");
            final int _cursorIndexOfSeriesGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_group_id");
            final int _cursorIndexOfSeriesEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_episode_id");
            final int _cursorIndexOfSeriesSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_season_id");
            final int _cursorIndexOfSeriesEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "series_episode_title");
            final int _cursorIndexOfSeriesEpisodeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "series_episode_info");
            final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uri");
            final BroadcastEntity _result;
            // moveToFirst returns false when no row has this id, and the method then returns null
            // instead of throwing.
            if (_cursor.moveToFirst()) {
                _result = new BroadcastEntity();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setStationId(_cursor.getLong(_cursorIndexOfStationId));
                _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _result.setSubtitle(_cursor.getString(_cursorIndexOfSubtitle));
                _result.setShortDescription(_cursor.getString(_cursorIndexOfShortDescription));
                _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
                _result.setGenreId(_cursor.getLong(_cursorIndexOfGenreId));
                _result.setBegin(_cursor.getLong(_cursorIndexOfBegin));
                _result.setEnd(_cursor.getLong(_cursorIndexOfEnd));
                _result.setYear(_cursor.getInt(_cursorIndexOfYear));
                _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                final boolean _tmp;
                // Any nonzero stored integer reads as true, the reverse of the 1/0 written by the
                // insert.
                _tmp = _cursor.getInt(_cursorIndexOfIsDualAudio) != 0;
                _result.setDualAudio(_tmp);
                final boolean _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasCaption) != 0;
                _result.setHasCaption(_tmp_1);
                _result.setSeriesGroupId(_cursor.getLong(_cursorIndexOfSeriesGroupId));
                _result.setSeriesEpisodeId(_cursor.getInt(_cursorIndexOfSeriesEpisodeId));
                _result.setSeriesSeasonId(_cursor.getInt(_cursorIndexOfSeriesSeasonId));
                _result.setSeriesEpisodeTitle(_cursor.getString(_cursorIndexOfSeriesEpisodeTitle));
                _result.setSeriesEpisodeInfo(_cursor.getString(_cursorIndexOfSeriesEpisodeInfo));
                _result.setLocalUri(_cursor.getString(_cursorIndexOfLocalUri));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement in finally frees both even when
            // reading a column throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Single<BroadcastEntity> findOneById(long id) {
        // The statement is acquired and bound once, when findOneById is called, and every
        // subscription to the returned Single reuses it.
        final String _sql = "SELECT * FROM broadcasts WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Single.fromCallable runs the callable on each subscription, so exceptions thrown inside
        // it, including EmptyResultSetException, arrive as onError.
        return Single.fromCallable(new Callable<BroadcastEntity>() {
            @Override
            public BroadcastEntity call() throws Exception {
                // Runs on whatever thread subscribes; unlike getOneById there is no
                // suspending-transaction check here.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
                    final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "short_description");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
                    final int _cursorIndexOfGenreId = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
                    final int _cursorIndexOfBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "begin");
                    final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfIsDualAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dual_audio");
                    final int _cursorIndexOfHasCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "has_caption");
                    final int _cursorIndexOfSeriesGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_group_id");
                    final int _cursorIndexOfSeriesEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_episode_id");
                    final int _cursorIndexOfSeriesSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_season_id");
                    final int _cursorIndexOfSeriesEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "series_episode_title");
                    final int _cursorIndexOfSeriesEpisodeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "series_episode_info");
                    final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uri");
                    final BroadcastEntity _result;
                    if (_cursor.moveToFirst()) {
                        _result = new BroadcastEntity();
                        _result.setId(_cursor.getLong(_cursorIndexOfId));
                        _result.setStationId(_cursor.getLong(_cursorIndexOfStationId));
                        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        _result.setSubtitle(_cursor.getString(_cursorIndexOfSubtitle));
                        _result.setShortDescription(_cursor.getString(_cursorIndexOfShortDescription));
                        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
                        _result.setGenreId(_cursor.getLong(_cursorIndexOfGenreId));
                        _result.setBegin(_cursor.getLong(_cursorIndexOfBegin));
                        _result.setEnd(_cursor.getLong(_cursorIndexOfEnd));
                        _result.setYear(_cursor.getInt(_cursorIndexOfYear));
                        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                        final boolean _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsDualAudio) != 0;
                        _result.setDualAudio(_tmp);
                        final boolean _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfHasCaption) != 0;
                        _result.setHasCaption(_tmp_1);
                        _result.setSeriesGroupId(_cursor.getLong(_cursorIndexOfSeriesGroupId));
                        _result.setSeriesEpisodeId(_cursor.getInt(_cursorIndexOfSeriesEpisodeId));
                        _result.setSeriesSeasonId(_cursor.getInt(_cursorIndexOfSeriesSeasonId));
                        _result.setSeriesEpisodeTitle(_cursor.getString(_cursorIndexOfSeriesEpisodeTitle));
                        _result.setSeriesEpisodeInfo(_cursor.getString(_cursorIndexOfSeriesEpisodeInfo));
                        _result.setLocalUri(_cursor.getString(_cursorIndexOfLocalUri));
                    } else {
                        _result = null;
                    }
                    // A Single cannot emit null, so a missing row becomes an
                    // EmptyResultSetException whose message includes the SQL text.
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the statement stays alive so that later
                    // subscriptions can run it again.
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
