/*
 * Stores downloaded broadcasts in a local SQLite table and reads them back joined with their
 * station and genre rows. Writes convert a Broadcast to ContentValues and replace any row with a
 * clashing key. Reads run one of the fixed join queries and build each Broadcast from the cursor
 * row. They then attach station and genre models parsed from the same row and mark downloaded
 * items playable. The database helper is chosen once in the constructor and used for every call.
 */
package ch.rentevel.pvr.downloads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.db.DbHelper;
import ch.rentevel.genres.GenresDao;
import ch.rentevel.stations.StationsDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains all the methods to fetch /delete and save broadcasts in the db.
 *
 * @see ch.rentevel.db.DbHelper
 */
public class SqliteBroadcastsDao implements DownloadedBroadcastDao {

  private static final String TAG = "BroadcastsDao";

  /**
   * Source of the database for every call: either the shared instance for the context or one
   * created for a given name and version.
   */
  private DbHelper helper;

  //select all broadcasts and join the Stations and genres tables on their IDs
  private static final String queryForAllDownloadingBroadcasts =
      "SELECT * FROM broadcasts"
          + " LEFT JOIN Station ON broadcasts.station_id = Station.station_id"
          + " LEFT JOIN genres ON broadcasts.genre_id = genres.genre_id"
          + " WHERE broadcasts.download_status = 1";

  //select all broadcasts and join the Stations and genres tables on their IDs
  private static final String queryForAllDownloadedBroadcasts =
      "SELECT * FROM broadcasts"
          + " LEFT JOIN Station ON broadcasts.station_id = Station.station_id"
          + " LEFT JOIN genres ON broadcasts.genre_id = genres.genre_id"
          + " WHERE broadcasts.download_status = 2"
          + " ORDER BY begin";

  /**
   * Matches rows by download_reference_id; findOneByParam binds the single ? parameter.
   */
  private static final String queryForSingleBroadcastByReferenceId =
      "SELECT * FROM broadcasts"
          + " LEFT JOIN Station ON broadcasts.station_id = Station.station_id"
          + " LEFT JOIN genres ON broadcasts.genre_id = genres.genre_id"
          + " WHERE download_reference_id = ?";

  /**
   * Same joins, keyed by broadcast_id; the LEFT JOINs keep a broadcast even when its station or
   * genre row is missing, leaving those columns NULL.
   */
  private static final String queryForSingleBroadcastById =
      "SELECT * FROM broadcasts"
          + " LEFT JOIN Station ON broadcasts.station_id = Station.station_id"
          + " LEFT JOIN genres ON broadcasts.genre_id = genres.genre_id"
          + " WHERE broadcast_id = ?";

  String[] allColumns = {
      "broadcast_id",
      "station_id",
      "title",
      "subtitle",
      "short_description",
      "description",
      "country",
      "broadcast_info",
      "genre_id",
      "type",
      "begin",
      "end",
      "year",
      "duration",
      "series_group_id",
      "series_season_id",
      "series_episode_id",
      "series_episode_title",
      "series_episode_info",
      "isDualAudio",
      "new_broadcast",
      "play_alt_audio",
      "download_status",
      "download_url",
      "download_reference_id",
      "download_local_path"
  };

  public SqliteBroadcastsDao(Context context) {
    helper = DbHelper.getInstance(context);
  }

  /**
   * Builds the helper for an explicit database name and version instead of using the shared
   * instance.
   */
  public SqliteBroadcastsDao(Context context, String databaseName, int version) {
    helper = DbHelper.createInstance(context, databaseName, version);
  }

  @Override
  public boolean save(Broadcast broadcast) {
    SQLiteDatabase database = helper.getWritableDatabase();
    // CONFLICT_REPLACE removes a row whose key clashes and inserts the new values, so saving the
    // same broadcast twice updates it. insertWithOnConflict returns the new row id or -1 on error,
    // and only a positive id counts as success.
    long id = database.insertWithOnConflict("broadcasts", null,
        modelToContentValues(broadcast), SQLiteDatabase.CONFLICT_REPLACE);
    return id > 0;
  }

  @Override
  public boolean delete(Broadcast broadcast) {
    SQLiteDatabase database = helper.getWritableDatabase();
    // The id is written into the WHERE text rather than bound; the result is true only when
    // exactly one row is removed, so a broadcast that is not stored gives false.
    int rowsDeleted = database.delete("broadcasts", "broadcast_id=" + broadcast.getId(), null);
    return rowsDeleted == 1;
  }

  @Override
  @NonNull public List<Broadcast> findByStatus(final int status) {
    String query;
    // Status 1 uses the query selecting download_status = 2 ordered by begin, and status 2 uses
    // the one selecting download_status = 1 without ordering; any other value throws a
    // RuntimeException.
    switch (status) {
      case 1:
        query = queryForAllDownloadedBroadcasts;
        break;
      case 2:
        query = queryForAllDownloadingBroadcasts;
        break;
      default:
        throw new RuntimeException(String.format("Wrong status value: %d", status));
    }
    return query(query);
  }

  private List<Broadcast> query(String query) {
    List<Broadcast> downloadingBroadcasts = new ArrayList<>();
    SQLiteDatabase database = helper.getWritableDatabase();
    Cursor cursor = database.rawQuery(query, null);
    try {
      // On an empty result the cursor is already after the last row, so the loop never runs and an
      // empty list comes back; the finally block closes the cursor even if building a Broadcast
      // throws.
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        Broadcast broadcast = toBroadcast(cursor);
        downloadingBroadcasts.add(broadcast);
        cursor.moveToNext();
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return downloadingBroadcasts;
  }

  /**
   * Station and genre are read from the same joined row by their own DAOs, so this only works with
   * cursors from the join queries above.
   */
  private Broadcast toBroadcast(Cursor cursor) {
    Broadcast broadcast = cursorToModel(cursor);
    broadcast.setStation(StationsDao.cursorToModel(cursor));
    broadcast.setGenre(GenresDao.cursorToModel(cursor));
    // Playability is derived, not stored: only broadcasts whose status counts as downloaded are
    // marked playable.
    if (broadcast.isDownloaded()) {
      broadcast.setIsPlayable(true);
    }
    return broadcast;
  }

  @Override
  public Broadcast findOneByReferenceId(long id) {
    return findOneByParam(queryForSingleBroadcastByReferenceId, id);
  }

  @Override
  public Broadcast findOneById(long id) {
    return findOneByParam(queryForSingleBroadcastById, id);
  }

  /**
   * The value is bound as a string argument; only the first matching row is used, and null comes
   * back when nothing matches.
   */
  private Broadcast findOneByParam(String query, long param) {
    SQLiteDatabase database = helper.getWritableDatabase();
    Cursor cursor = null;
    Broadcast s = null;
    try {
      cursor = database.rawQuery(query, new String[] { String.valueOf(param) });
      if (cursor.moveToFirst()) {
        s = toBroadcast(cursor);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return s;
  }

  @NonNull private ContentValues modelToContentValues(Broadcast broadcast) {
    ContentValues values = new ContentValues();
    values.put("broadcast_id", broadcast.getId());
    values.put("station_id", broadcast.getStationId());
    values.put("title", broadcast.getTitle());
    values.put("subtitle", broadcast.getSubtitle());
    values.put("short_description", broadcast.getShortDescription());
    values.put("description", broadcast.getDescription());
    values.put("country", broadcast.getCountry());
    values.put("broadcast_info", broadcast.getBroadcast_info());
    values.put("genre_id", broadcast.getGenreId());
    values.put("type", broadcast.getType());
    // Begin and end are stored as strings from the model's string getters and are read back
    // through setters that take strings in cursorToModel.
    values.put("begin", broadcast.getBeginAsString());
    values.put("end", broadcast.getEndAsString());
    values.put("year", broadcast.getYear());
    values.put("duration", broadcast.getDuration());
    values.put("series_group_id", broadcast.getSerieGroupId());
    values.put("series_season_id", broadcast.getSerieSeasonNo());
    values.put("series_episode_id", broadcast.getSerieEpisodeNo());
    values.put("series_episode_title", broadcast.getSerieEpisodeTitle());
    values.put("series_episode_info", broadcast.getSerieEpisodeInfo());
    // Booleans go into SQLite as the integers 1 or 0, and cursorToModel turns them back into
    // booleans by testing for a value above zero.
    values.put("isDualAudio", broadcast.isDualAudio());
    values.put("new_broadcast", broadcast.isNewBroadcast());
    values.put("play_alt_audio", broadcast.hasAlternativeAudio());
    values.put("download_status", broadcast.getDownloadStatus());
    values.put("download_url", broadcast.getDownloadUrl());
    values.put("download_reference_id", broadcast.getDownloadReferenceId());
    values.put("download_local_path", broadcast.getDownloadLocalPath());
    return values;
  }

  @NonNull private Broadcast cursorToModel(Cursor cursor) {
    Broadcast broadcast = new Broadcast();
    // Each column is looked up by name, so column order does not matter; a NULL in a numeric
    // column reads back as 0, which turns a flag false.
    broadcast.setId(cursor.getInt(cursor.getColumnIndex("broadcast_id")));
    broadcast.setTitle(cursor.getString(cursor.getColumnIndex("title")));
    broadcast.setStationId(cursor.getLong(cursor.getColumnIndex("station_id")));
    broadcast.setSubtitle(cursor.getString(cursor.getColumnIndex("subtitle")));
    broadcast.setShortDescription(cursor.getString(cursor.getColumnIndex("short_description")));
    broadcast.setDescription(cursor.getString(cursor.getColumnIndex("description")));
    broadcast.setCountry(cursor.getString(cursor.getColumnIndex("country")));
    broadcast.setBroadcastInfo(cursor.getString(cursor.getColumnIndex("broadcast_info")));
    broadcast.setGenreId(cursor.getLong(cursor.getColumnIndex("genre_id")));
    broadcast.setType(cursor.getString(cursor.getColumnIndex("type")));
    broadcast.setBegin(cursor.getString(cursor.getColumnIndex("begin")));
    broadcast.setEnd(cursor.getString(cursor.getColumnIndex("end")));
    broadcast.setYear(cursor.getInt(cursor.getColumnIndex("year")));
    broadcast.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
    broadcast.setSerieGroupId(cursor.getInt(cursor.getColumnIndex("series_group_id")));
    broadcast.setSerieSeasonNo(cursor.getInt(cursor.getColumnIndex("series_season_id")));
    broadcast.setSerieEpisodeNo(cursor.getInt(cursor.getColumnIndex("series_episode_id")));
    broadcast.setSerieEpisodeTitle(cursor.getString(cursor.getColumnIndex("series_episode_title")));
    broadcast.setSerieEpisodeInfo(cursor.getString(cursor.getColumnIndex("series_episode_info")));
    broadcast.setIsDualAudio(cursor.getInt(cursor.getColumnIndex("isDualAudio")) > 0);
    broadcast.setNewBroadcast(cursor.getInt(cursor.getColumnIndex("new_broadcast")) > 0);
    broadcast.setHasItAlternativeAudio(cursor.getInt(cursor.getColumnIndex("play_alt_audio")) > 0);
    broadcast.setDownloadStatus(cursor.getInt(cursor.getColumnIndex("download_status")));
    broadcast.setDownloadUrl(cursor.getString(cursor.getColumnIndex("download_url")));
    broadcast.setDownloadReferenceId(cursor.getLong(cursor.getColumnIndex("download_reference_id")));
    broadcast.setDownloadLocalPath(cursor.getString(cursor.getColumnIndex("download_local_path")));
    return broadcast;
  }
}
