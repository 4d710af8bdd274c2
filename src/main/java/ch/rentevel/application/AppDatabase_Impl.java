/*
 * Room's concrete database for four tables: downloads, broadcasts, genres and stations.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates these tables
 * at schema version 4. createInvalidationTracker watches the same four tables, clearAllTables
 * empties them, and each DAO accessor lazily builds one DAO bound to this database. The table list
 * must stay the same in every one of these places, because validation fails on open when a live
 * table differs from the expected shape.
 */
package ch.rentevel.application;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ch.rentevel.genres.GenreDao;
import ch.rentevel.genres.GenreDao_Impl;
import ch.rentevel.pvr.downloads.BroadcastEntityDao;
import ch.rentevel.pvr.downloads.BroadcastEntityDao_Impl;
import ch.rentevel.pvr.downloads.DownloadsDao;
import ch.rentevel.pvr.downloads.DownloadsDao_Impl;
import ch.rentevel.stations.StationDao;
import ch.rentevel.stations.StationDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Extends AppDatabase and supplies its open helper, invalidation tracker, table clearing and DAO
 * accessors.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the lock-free first read in broadcastDao sees a fully built DAO published by
   * another thread; stays null until first requested.
   */
  private volatile BroadcastEntityDao _broadcastEntityDao;

  private volatile DownloadsDao _downloadsDao;

  private volatile GenreDao _genreDao;

  private volatile StationDao _stationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 passed to the delegate is the schema version; RoomOpenHelper calls back into this
    // delegate when the database file is created, migrated or opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only downloads uses AUTOINCREMENT, so SQLite assigns its ids; the other three tables
        // keep whatever id the caller writes as their primary key. IF NOT EXISTS makes a repeated
        // run harmless.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloads` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `broadcast_id` INTEGER NOT NULL, `reference_id` INTEGER NOT NULL, `download_url` TEXT, `download_destination` TEXT, `status` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `broadcasts` (`id` INTEGER NOT NULL, `station_id` INTEGER NOT NULL, `title` TEXT, `subtitle` TEXT, `short_description` TEXT, `description` TEXT, `country` TEXT, `genre_id` INTEGER NOT NULL, `begin` INTEGER NOT NULL, `end` INTEGER NOT NULL, `year` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `is_dual_audio` INTEGER NOT NULL, `has_caption` INTEGER NOT NULL, `series_group_id` INTEGER NOT NULL, `series_episode_id` INTEGER NOT NULL, `series_season_id` INTEGER NOT NULL, `series_episode_title` TEXT, `series_episode_info` TEXT, `local_uri` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `genres` (`id` INTEGER NOT NULL, `name_en` TEXT, `name_de` TEXT, `name_it` TEXT, `name_fr` TEXT, `description` TEXT, `parent_id` INTEGER NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stations` (`id` INTEGER NOT NULL, `name` TEXT, `language` TEXT, `logoBasePath` TEXT, `logoSizeS` INTEGER NOT NULL, `logoSizeM` INTEGER NOT NULL, `logoSizeL` INTEGER NOT NULL, `logoSizeXL` INTEGER NOT NULL, `logoTypeLight` TEXT, `logoTypeDark` TEXT, `mediapulsStationName` TEXT, `mediapulsStationID` TEXT, PRIMARY KEY(`id`))");
        // Row 42 of room_master_table holds the schema identity string, which must equal the first
        // of the two strings passed to RoomOpenHelper at the end of this delegate, or opening the
        // file reports a schema mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0d04fd2beeed02b899bf9615a5cca39d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the four entity tables but not room_master_table, then tells each registered
        // callback that a destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `downloads`");
        _db.execSQL("DROP TABLE IF EXISTS `broadcasts`");
        _db.execSQL("DROP TABLE IF EXISTS `genres`");
        _db.execSQL("DROP TABLE IF EXISTS `stations`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The null check lets this hook and the others run when no callback list is set.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle in mDatabase before initialising the invalidation tracker, so the
        // tracker and every callback work on an opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Tables are checked one at a time in the order downloads, broadcasts, genres, stations,
        // and the method returns on the first mismatch. In each Column the third argument is the
        // NOT NULL flag and the fourth the primary-key position: id gets true and 1, while
        // download_url gets false and 0, matching its nullable TEXT column in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsDownloads = new HashMap<String, TableInfo.Column>(6);
        _columnsDownloads.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDownloads.put("broadcast_id", new TableInfo.Column("broadcast_id", "INTEGER", true, 0, null, 1));
        _columnsDownloads.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 0, null, 1));
        _columnsDownloads.put("download_url", new TableInfo.Column("download_url", "TEXT", false, 0, null, 1));
        _columnsDownloads.put("download_destination", new TableInfo.Column("download_destination", "TEXT", false, 0, null, 1));
        _columnsDownloads.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected, so the live table must also have none or the
        // comparison fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloads = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloads = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloads = new TableInfo("downloads", _columnsDownloads, _foreignKeysDownloads, _indicesDownloads);
        // TableInfo.read inspects the live table; equals compares columns, foreign keys and
        // indices, and the failure message prints both shapes next to the entity class name.
        final TableInfo _existingDownloads = TableInfo.read(_db, "downloads");
        if (! _infoDownloads.equals(_existingDownloads)) {
          return new RoomOpenHelper.ValidationResult(false, "downloads(ch.rentevel.pvr.downloads.Download).\n"
                  + " Expected:\n" + _infoDownloads + "\n"
                  + " Found:\n" + _existingDownloads);
        }
        // Capacity 20 matches the twenty broadcasts columns; id is the sole primary key, every
        // TEXT column is nullable and every INTEGER column is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsBroadcasts = new HashMap<String, TableInfo.Column>(20);
        _columnsBroadcasts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBroadcasts.put("station_id", new TableInfo.Column("station_id", "INTEGER", true, 0, null, 1));
        _columnsBroadcasts.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsBroadcasts.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, 1));
        _columnsBroadcasts.put("short_description", new TableInfo.Column("short_description", "TEXT", false, 0, null, 1));
        _columnsBroadcasts.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsBroadcasts.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsBroadcasts.put("genre_id", new TableInfo.Column("genre_id", "INTEGER", true, 0, null, 1));
        _columnsBroadcasts.put("begin", new TableInfo.Column("begin", "INTEGER", true, 0, null, 1));
        _columnsBroadcasts.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, 1));
        _columnsBroadcasts.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        _columnsBroadcasts.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsBroadcasts.put("is_dual_audio", new TableInfo.Column("is_dual_audio", "INTEGER", true, 0, null, 1));
        _columnsBroadcasts.put("has_caption", new TableInfo.Column("has_caption", "INTEGER", true, 0, null, 1));
        _columnsBroadcasts.put("series_group_id", new TableInfo.Column("series_group_id", "INTEGER", true, 0, null, 1));
        _columnsBroadcasts.put("series_episode_id", new TableInfo.Column("series_episode_id", "INTEGER", true, 0, null, 1));
        _columnsBroadcasts.put("series_season_id", new TableInfo.Column("series_season_id", "INTEGER", true, 0, null, 1));
        _columnsBroadcasts.put("series_episode_title", new TableInfo.Column("series_episode_title", "TEXT", false, 0, null, 1));
        _columnsBroadcasts.put("series_episode_info", new TableInfo.Column("series_episode_info", "TEXT", false, 0, null, 1));
        _columnsBroadcasts.put("local_uri", new TableInfo.Column("local_uri", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBroadcasts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBroadcasts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBroadcasts = new TableInfo("broadcasts", _columnsBroadcasts, _foreignKeysBroadcasts, _indicesBroadcasts);
        final TableInfo _existingBroadcasts = TableInfo.read(_db, "broadcasts");
        if (! _infoBroadcasts.equals(_existingBroadcasts)) {
          return new RoomOpenHelper.ValidationResult(false, "broadcasts(ch.rentevel.pvr.downloads.BroadcastEntity).\n"
                  + " Expected:\n" + _infoBroadcasts + "\n"
                  + " Found:\n" + _existingBroadcasts);
        }
        // Genres keep one name column per language, plus parent_id and sort, which are both NOT
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsGenres = new HashMap<String, TableInfo.Column>(8);
        _columnsGenres.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGenres.put("name_en", new TableInfo.Column("name_en", "TEXT", false, 0, null, 1));
        _columnsGenres.put("name_de", new TableInfo.Column("name_de", "TEXT", false, 0, null, 1));
        _columnsGenres.put("name_it", new TableInfo.Column("name_it", "TEXT", false, 0, null, 1));
        _columnsGenres.put("name_fr", new TableInfo.Column("name_fr", "TEXT", false, 0, null, 1));
        _columnsGenres.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsGenres.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0, null, 1));
        _columnsGenres.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGenres = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGenres = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGenres = new TableInfo("genres", _columnsGenres, _foreignKeysGenres, _indicesGenres);
        final TableInfo _existingGenres = TableInfo.read(_db, "genres");
        if (! _infoGenres.equals(_existingGenres)) {
          return new RoomOpenHelper.ValidationResult(false, "genres(ch.rentevel.genres.GenreEntity).\n"
                  + " Expected:\n" + _infoGenres + "\n"
                  + " Found:\n" + _existingGenres);
        }
        // Station column names are camel case, unlike the other tables, and must match the CREATE
        // statement exactly because equals compares names.
        final HashMap<String, TableInfo.Column> _columnsStations = new HashMap<String, TableInfo.Column>(12);
        _columnsStations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsStations.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsStations.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        _columnsStations.put("logoBasePath", new TableInfo.Column("logoBasePath", "TEXT", false, 0, null, 1));
        _columnsStations.put("logoSizeS", new TableInfo.Column("logoSizeS", "INTEGER", true, 0, null, 1));
        _columnsStations.put("logoSizeM", new TableInfo.Column("logoSizeM", "INTEGER", true, 0, null, 1));
        _columnsStations.put("logoSizeL", new TableInfo.Column("logoSizeL", "INTEGER", true, 0, null, 1));
        _columnsStations.put("logoSizeXL", new TableInfo.Column("logoSizeXL", "INTEGER", true, 0, null, 1));
        _columnsStations.put("logoTypeLight", new TableInfo.Column("logoTypeLight", "TEXT", false, 0, null, 1));
        _columnsStations.put("logoTypeDark", new TableInfo.Column("logoTypeDark", "TEXT", false, 0, null, 1));
        _columnsStations.put("mediapulsStationName", new TableInfo.Column("mediapulsStationName", "TEXT", false, 0, null, 1));
        _columnsStations.put("mediapulsStationID", new TableInfo.Column("mediapulsStationID", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStations = new TableInfo("stations", _columnsStations, _foreignKeysStations, _indicesStations);
        final TableInfo _existingStations = TableInfo.read(_db, "stations");
        if (! _infoStations.equals(_existingStations)) {
          return new RoomOpenHelper.ValidationResult(false, "stations(ch.rentevel.stations.StationEntity).\n"
                  + " Expected:\n" + _infoStations + "\n"
                  + " Found:\n" + _existingStations);
        }
        // Reached only when all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "0d04fd2beeed02b899bf9615a5cca39d", "91b366c9081a5d529c19f1264821c867");
    // The helper opens the database file named in the configuration and routes lifecycle events to
    // the RoomOpenHelper above; the configuration's factory decides which SQLite implementation
    // backs it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty and the tracker watches only the
    // four real tables, notifying observers of whichever table is written.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "downloads","broadcasts","genres","stations");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or, if one delete
      // fails, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `downloads`");
      _db.execSQL("DELETE FROM `broadcasts`");
      _db.execSQL("DELETE FROM `genres`");
      _db.execSQL("DELETE FROM `stations`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally even when a delete fails. A full WAL checkpoint moves the log into the
      // main file, and VACUUM runs only when no outer transaction is open, because SQLite refuses
      // VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the first read skips the lock once the DAO exists. Inside the lock,
   * the second check stops two threads that both saw null from building two DAOs, so the database
   * hands out a single DownloadsDao.
   */
  @Override
  public DownloadsDao downloadsDao() {
    if (_downloadsDao != null) {
      return _downloadsDao;
    } else {
      synchronized(this) {
        if(_downloadsDao == null) {
          _downloadsDao = new DownloadsDao_Impl(this);
        }
        return _downloadsDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern as downloadsDao.
   */
  @Override
  public BroadcastEntityDao broadcastDao() {
    if (_broadcastEntityDao != null) {
      return _broadcastEntityDao;
    } else {
      synchronized(this) {
        if(_broadcastEntityDao == null) {
          _broadcastEntityDao = new BroadcastEntityDao_Impl(this);
        }
        return _broadcastEntityDao;
      }
    }
  }

  /**
   * Same pattern again; the lock is this database object, shared by all four accessors, so one
   * accessor's first call can briefly block another's.
   */
  @Override
  public GenreDao genreDao() {
    if (_genreDao != null) {
      return _genreDao;
    } else {
      synchronized(this) {
        if(_genreDao == null) {
          _genreDao = new GenreDao_Impl(this);
        }
        return _genreDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern as downloadsDao.
   */
  @Override
  public StationDao stationDao() {
    if (_stationDao != null) {
      return _stationDao;
    } else {
      synchronized(this) {
        if(_stationDao == null) {
          _stationDao = new StationDao_Impl(this);
        }
        return _stationDao;
      }
    }
  }
}
