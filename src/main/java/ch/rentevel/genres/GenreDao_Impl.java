/*
 * Room-backed data access for the genres table. The constructor prepares one adapter for
 * insert-or-replace statements and one for delete-by-id statements, both bound to the given
 * database. insert, insertAll and delete each run their statement synchronously inside a
 * transaction. findOneById and fetchaAll return Singles that run their query each time they are
 * subscribed. Rows are mapped column by column into GenreEntity objects.
 */
package ch.rentevel.genres;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class GenreDao_Impl implements GenreDao {
  private final RoomDatabase __db;

  // Reused for every insert, so the SQL text and the bind order below stay in step.
  private final EntityInsertionAdapter<GenreEntity> __insertionAdapterOfGenreEntity;

  private final EntityDeletionOrUpdateAdapter<GenreEntity> __deletionAdapterOfGenreEntity;

  public GenreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means that a genre with an existing id overwrites that row instead of
    // failing. Bind positions 1 to 8 follow the column list in the SQL.
    this.__insertionAdapterOfGenreEntity = new EntityInsertionAdapter<GenreEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `genres` (`id`,`name_en`,`name_de`,`name_it`,`name_fr`,`description`,`parent_id`,`sort`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GenreEntity value) {
        stmt.bindLong(1, value.getId());
        // Null strings are bound as SQL NULL, because bindString would not take a null.
        if (value.getNameEn() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNameEn());
        }
        if (value.getNameDe() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNameDe());
        }
        if (value.getNameIt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNameIt());
        }
        if (value.getNameFr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNameFr());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        // parentId and sort are primitives, so they are always bound as numbers and never as NULL.
        stmt.bindLong(7, value.getParentId());
        stmt.bindLong(8, value.getSort());
      }
    };
    // Deletion matches on the primary key only; the other fields of the passed entity are ignored.
    this.__deletionAdapterOfGenreEntity = new EntityDeletionOrUpdateAdapter<GenreEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `genres` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GenreEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(final GenreEntity genre) {
    // Fails if called from inside a suspending transaction. The try/finally always ends the
    // transaction; without setTransactionSuccessful having run, endTransaction rolls the work
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGenreEntity.insert(genre);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All entities are written in one transaction, so a failure on any one of them rolls back the
  // whole batch. With no arguments, the transaction commits without writing anything.
  @Override
  public void insertAll(final GenreEntity... genres) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGenreEntity.insert(genres);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deleting an id with no matching row is not an error; the count of affected rows is not
  // returned.
  @Override
  public void delete(final GenreEntity genre) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGenreEntity.handle(genre);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<GenreEntity> findOneById(final long id) {
    final String _sql = "SELECT * FROM genres WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return Single.fromCallable(new Callable<GenreEntity>() {
      @Override
      public GenreEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each index lookup throws if the column is missing, so a schema mismatch fails before
          // any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
          final int _cursorIndexOfNameDe = CursorUtil.getColumnIndexOrThrow(_cursor, "name_de");
          final int _cursorIndexOfNameIt = CursorUtil.getColumnIndexOrThrow(_cursor, "name_it");
          final int _cursorIndexOfNameFr = CursorUtil.getColumnIndexOrThrow(_cursor, "name_fr");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final GenreEntity _result;
          if(_cursor.moveToFirst()) {
            _result = new GenreEntity();
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setNameEn(_cursor.getString(_cursorIndexOfNameEn));
            _result.setNameDe(_cursor.getString(_cursorIndexOfNameDe));
            _result.setNameIt(_cursor.getString(_cursorIndexOfNameIt));
            _result.setNameFr(_cursor.getString(_cursorIndexOfNameFr));
            _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _result.setParentId(_cursor.getLong(_cursorIndexOfParentId));
            _result.setSort(_cursor.getInt(_cursorIndexOfSort));
          } else {
            _result = null;
          }
          // A missing id turns into an error on the Single, not a null value.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is only returned when the callable is garbage-collected, so it stays
      // reusable across repeated subscriptions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<GenreEntity>> fetchaAll() {
    final String _sql = "SELECT * FROM genres ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<GenreEntity>>() {
      @Override
      public List<GenreEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
          final int _cursorIndexOfNameDe = CursorUtil.getColumnIndexOrThrow(_cursor, "name_de");
          final int _cursorIndexOfNameIt = CursorUtil.getColumnIndexOrThrow(_cursor, "name_it");
          final int _cursorIndexOfNameFr = CursorUtil.getColumnIndexOrThrow(_cursor, "name_fr");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          // The list is pre-sized to the cursor's row count.
          final List<GenreEntity> _result = new ArrayList<GenreEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GenreEntity _item;
            _item = new GenreEntity();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setNameEn(_cursor.getString(_cursorIndexOfNameEn));
            _item.setNameDe(_cursor.getString(_cursorIndexOfNameDe));
            _item.setNameIt(_cursor.getString(_cursorIndexOfNameIt));
            _item.setNameFr(_cursor.getString(_cursorIndexOfNameFr));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setParentId(_cursor.getLong(_cursorIndexOfParentId));
            _item.setSort(_cursor.getInt(_cursorIndexOfSort));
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
