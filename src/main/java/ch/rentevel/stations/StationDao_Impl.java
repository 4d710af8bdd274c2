/*
 * Reads and writes StationEntity rows in the stations table through Room. The constructor builds
 * one insertion adapter and one deletion adapter, and insert and delete reuse them, each wrapping
 * its single statement in its own transaction. The two queries return RxJava Singles whose
 * callables run a statement bound in advance only when subscribed, mapping each cursor column back
 * onto a new StationEntity by name. All four methods share the RoomDatabase held in __db. Writes
 * block the calling thread, while the read Singles run on whatever thread subscribes.
 */
package ch.rentevel.stations;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StationDao_Impl implements StationDao {
  private final RoomDatabase __db;

  /**
   * Holds an INSERT OR REPLACE statement, so inserting a station whose id already exists
   * overwrites the stored row instead of failing on the primary key.
   */
  private final EntityInsertionAdapter<StationEntity> __insertionAdapterOfStationEntity;

  /**
   * Deletes by primary key only; bind reads nothing but the id, so the other fields of the passed
   * entity have no effect.
   */
  private final EntityDeletionOrUpdateAdapter<StationEntity> __deletionAdapterOfStationEntity;

  public StationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStationEntity = new EntityInsertionAdapter<StationEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder indexes used in bind: 1 is id, 2 to 4 are
        // name, language and logoBasePath, 5 to 8 are the four logo sizes, and 9 to 12 are the
        // remaining text columns.
        return "INSERT OR REPLACE INTO `stations` (`id`,`name`,`language`,`logoBasePath`,`logoSizeS`,`logoSizeM`,`logoSizeL`,`logoSizeXL`,`logoTypeLight`,`logoTypeDark`,`mediapulsStationName`,`mediapulsStationID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StationEntity value) {
        // id and the four size columns are primitives and are bound directly; each String column
        // is checked first, because a null field has to go through bindNull to be stored as SQL
        // NULL.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLanguage());
        }
        if (value.getLogoBasePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLogoBasePath());
        }
        stmt.bindLong(5, value.getLogoSizeS());
        stmt.bindLong(6, value.getLogoSizeM());
        stmt.bindLong(7, value.getLogoSizeL());
        stmt.bindLong(8, value.getLogoSizeXL());
        if (value.getLogoTypeLight() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLogoTypeLight());
        }
        if (value.getLogoTypeDark() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLogoTypeDark());
        }
        if (value.getMediapulsStationName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMediapulsStationName());
        }
        if (value.getMediapulsStationID() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMediapulsStationID());
        }
      }
    };
    this.__deletionAdapterOfStationEntity = new EntityDeletionOrUpdateAdapter<StationEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `stations` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StationEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(final StationEntity station) {
    // The transaction commits only if setTransactionSuccessful is reached, so an exception from
    // the adapter rolls the insert back, and endTransaction in finally closes the transaction on
    // both paths.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStationEntity.insert(station);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final StationEntity station) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this entity's id; an id with no stored row deletes nothing and
      // raises no error here.
      __deletionAdapterOfStationEntity.handle(station);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<StationEntity> findOneById(final long id) {
    // The id is bound once, when findOneById is called, and each subscription of the returned
    // Single reruns that same bound statement, so the lookup reflects the table at subscribe time,
    // not at call time.
    final String _sql = "SELECT * FROM stations WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return Single.fromCallable(new Callable<StationEntity>() {
      @Override
      public StationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so SELECT * works whatever the stored column
          // order; a missing column throws IllegalArgumentException before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfLogoBasePath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoBasePath");
          final int _cursorIndexOfLogoSizeS = CursorUtil.getColumnIndexOrThrow(_cursor, "logoSizeS");
          final int _cursorIndexOfLogoSizeM = CursorUtil.getColumnIndexOrThrow(_cursor, "logoSizeM");
          final int _cursorIndexOfLogoSizeL = CursorUtil.getColumnIndexOrThrow(_cursor, "logoSizeL");
          final int _cursorIndexOfLogoSizeXL = CursorUtil.getColumnIndexOrThrow(_cursor, "logoSizeXL");
          final int _cursorIndexOfLogoTypeLight = CursorUtil.getColumnIndexOrThrow(_cursor, "logoTypeLight");
          final int _cursorIndexOfLogoTypeDark = CursorUtil.getColumnIndexOrThrow(_cursor, "logoTypeDark");
          final int _cursorIndexOfMediapulsStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "mediapulsStationName");
          final int _cursorIndexOfMediapulsStationID = CursorUtil.getColumnIndexOrThrow(_cursor, "mediapulsStationID");
          final StationEntity _result;
          // Only the first row is read; with LIMIT 1 on the primary key there is at most one
          // anyway.
          if(_cursor.moveToFirst()) {
            _result = new StationEntity();
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
            _result.setLogoBasePath(_cursor.getString(_cursorIndexOfLogoBasePath));
            _result.setLogoSizeS(_cursor.getInt(_cursorIndexOfLogoSizeS));
            _result.setLogoSizeM(_cursor.getInt(_cursorIndexOfLogoSizeM));
            _result.setLogoSizeL(_cursor.getInt(_cursorIndexOfLogoSizeL));
            _result.setLogoSizeXL(_cursor.getInt(_cursorIndexOfLogoSizeXL));
            _result.setLogoTypeLight(_cursor.getString(_cursorIndexOfLogoTypeLight));
            _result.setLogoTypeDark(_cursor.getString(_cursorIndexOfLogoTypeDark));
            _result.setMediapulsStationName(_cursor.getString(_cursorIndexOfMediapulsStationName));
            _result.setMediapulsStationID(_cursor.getString(_cursorIndexOfMediapulsStationID));
          } else {
            _result = null;
          }
          // No matching row makes the Single fail with EmptyResultSetException rather than emit
          // null, which a Single cannot carry. For example, findOneById(42) on a table without id
          // 42 reaches onError, never onSuccess.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is released both after a result and after the
          // empty-result exception.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<StationEntity>> fetchaAll() {
    final String _sql = "SELECT * FROM stations";
    // The query takes no parameters, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<StationEntity>>() {
      @Override
      public List<StationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfLogoBasePath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoBasePath");
          final int _cursorIndexOfLogoSizeS = CursorUtil.getColumnIndexOrThrow(_cursor, "logoSizeS");
          final int _cursorIndexOfLogoSizeM = CursorUtil.getColumnIndexOrThrow(_cursor, "logoSizeM");
          final int _cursorIndexOfLogoSizeL = CursorUtil.getColumnIndexOrThrow(_cursor, "logoSizeL");
          final int _cursorIndexOfLogoSizeXL = CursorUtil.getColumnIndexOrThrow(_cursor, "logoSizeXL");
          final int _cursorIndexOfLogoTypeLight = CursorUtil.getColumnIndexOrThrow(_cursor, "logoTypeLight");
          final int _cursorIndexOfLogoTypeDark = CursorUtil.getColumnIndexOrThrow(_cursor, "logoTypeDark");
          final int _cursorIndexOfMediapulsStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "mediapulsStationName");
          final int _cursorIndexOfMediapulsStationID = CursorUtil.getColumnIndexOrThrow(_cursor, "mediapulsStationID");
          // The list is presized to the row count; an empty table yields an empty list, not an
          // error, which is the case StationsFacade.fetchStations checks for.
          final List<StationEntity> _result = new ArrayList<StationEntity>(_cursor.getCount());
          // moveToNext starts from before the first row, so each row, the first included, becomes
          // one new StationEntity.
          while(_cursor.moveToNext()) {
            final StationEntity _item;
            _item = new StationEntity();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
            _item.setLogoBasePath(_cursor.getString(_cursorIndexOfLogoBasePath));
            _item.setLogoSizeS(_cursor.getInt(_cursorIndexOfLogoSizeS));
            _item.setLogoSizeM(_cursor.getInt(_cursorIndexOfLogoSizeM));
            _item.setLogoSizeL(_cursor.getInt(_cursorIndexOfLogoSizeL));
            _item.setLogoSizeXL(_cursor.getInt(_cursorIndexOfLogoSizeXL));
            _item.setLogoTypeLight(_cursor.getString(_cursorIndexOfLogoTypeLight));
            _item.setLogoTypeDark(_cursor.getString(_cursorIndexOfLogoTypeDark));
            _item.setMediapulsStationName(_cursor.getString(_cursorIndexOfMediapulsStationName));
            _item.setMediapulsStationID(_cursor.getString(_cursorIndexOfMediapulsStationID));
            _result.add(_item);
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
