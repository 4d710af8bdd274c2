/*
 * Keeps downloaded and downloading broadcasts in the SQLite table "broadcasts". save writes a
 * Broadcast as one row using the column names that cursorToModel reads back. Every read joins the
 * Station and genres tables and passes each row through toBroadcast. toBroadcast fills the
 * broadcast together with its station and genre, using the cursor mappers of StationsDao and
 * GenresDao on the same row. All queries go through the DbHelper chosen at construction.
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

public class DownloadedBroadcastsSqliteDao implements DownloadedBroadcastDao {

    private static final String TAG = "BroadcastsDao";

    /**
     * The list of finished downloads comes back sorted by begin.
     */
    private static final String queryForAllDownloadedBroadcasts = "SELECT * FROM broadcasts LEFT JOIN Station ON broadcasts.station_id = Station.station_id LEFT JOIN genres ON broadcasts.genre_id = genres.genre_id WHERE broadcasts.download_status = 2 ORDER BY begin";

    /**
     * This query has no ORDER BY, so the order of in-progress rows is whatever SQLite returns.
     */
    private static final String queryForAllDownloadingBroadcasts = "SELECT * FROM broadcasts LEFT JOIN Station ON broadcasts.station_id = Station.station_id LEFT JOIN genres ON broadcasts.genre_id = genres.genre_id WHERE broadcasts.download_status = 1";

    /**
     * The single ? is bound by findOneByParam to the id rendered as text.
     */
    private static final String queryForSingleBroadcastByReferenceId = "SELECT * FROM broadcasts LEFT JOIN Station ON broadcasts.station_id = Station.station_id LEFT JOIN genres ON broadcasts.genre_id = genres.genre_id WHERE download_reference_id = ?";

    private static final String queryForSingleBroadcastById = "SELECT * FROM broadcasts LEFT JOIN Station ON broadcasts.station_id = Station.station_id LEFT JOIN genres ON broadcasts.genre_id = genres.genre_id WHERE broadcast_id = ?";

    private DbHelper helper;

    String[] allColumns = {"broadcast_id", "station_id", "title", "subtitle", "short_description", "description", "country", "broadcast_info",
            "genre_id", "type", "begin", "end", "year", "duration", "series_group_id", "series_season_id",
            "series_episode_id", "series_episode_title", "series_episode_info", "isDualAudio", "new_broadcast", "play_alt_audio",
            "download_status", "download_url", "download_reference_id", "download_local_path"};

    /**
     * Uses the shared DbHelper instance for the app's usual database.
     */
    public DownloadedBroadcastsSqliteDao(Context context) {
        helper = DbHelper.getInstance(context);
    }

    /**
     * Creates a helper for the given database name and schema version, so this DAO can work
     * against a separate database.
     */
    public DownloadedBroadcastsSqliteDao(Context context, String dbName, int dbVersion) {
        helper = DbHelper.createInstance(context, dbName, dbVersion);
    }

    @Override
    public boolean save(final Broadcast broadcast) {
        SQLiteDatabase database = helper.getWritableDatabase();
        // CONFLICT_REPLACE makes a row that conflicts on a unique constraint be deleted and
        // replaced. Saving the same broadcast twice therefore updates it instead of failing.
        long result = database.insertWithOnConflict("broadcasts", null, modelToContentValues(broadcast), SQLiteDatabase.CONFLICT_REPLACE);
        // insertWithOnConflict returns the new row id, or -1 on error. So true means a positive
        // row id and false means failure.
        return (result > 0);
    }

    @Override
    public boolean delete(Broadcast broadcast) {
        SQLiteDatabase database = helper.getWritableDatabase();
        // The id is written straight into the WHERE clause, so no selection arguments are passed.
        int rowsDeleted = database.delete("broadcasts", "broadcast_id" + "=" + broadcast.getId(), null);
        // Reports success only when exactly one row went away. If no row matched, the result is
        // false.
        return (rowsDeleted == 1);
    }

    @NonNull
    @Override
    public List<Broadcast> findByStatus(int status) {
        String query;
        if (status == STATUS_DOWNLOADING) {
            query = queryForAllDownloadingBroadcasts;
        } else if (status == STATUS_DOWNLOADED) {
            query = queryForAllDownloadedBroadcasts;
        } else {
            // Any value other than the two status constants is rejected with an unchecked
            // exception instead of returning an empty list.
            throw new RuntimeException(String.format("Wrong status value: %d", status));

        }

        return query(query);
    }

    private List<Broadcast> query(String rawQuery) {
        List<Broadcast> broadcasts = new ArrayList<>();
        SQLiteDatabase database = helper.getWritableDatabase();
        Cursor broadcastsCursor = database.rawQuery(rawQuery, null);
        try {
            // On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
            // skipped and an empty list is returned.
            broadcastsCursor.moveToFirst();
            while (!broadcastsCursor.isAfterLast()) {
                Broadcast broadcast = toBroadcast(broadcastsCursor);
                broadcasts.add(broadcast);
                broadcastsCursor.moveToNext();
            }
        } finally {
            if (broadcastsCursor != null) {
                broadcastsCursor.close();
            }
        }
        return broadcasts;
    }

    private Broadcast toBroadcast(Cursor cursor) {
        // The broadcast, station and genre mappers all read from the same joined row, each by its
        // own column names.
        Broadcast broadcast = cursorToModel(cursor);
        broadcast.setStation(StationsDao.cursorToModel(cursor));
        broadcast.setGenre(GenresDao.cursorToModel(cursor));
        // A downloaded broadcast is flagged playable. This code never sets the flag to false, so
        // other broadcasts keep the Broadcast default.
        if (broadcast.isDownloaded()) {
            broadcast.setIsPlayable(true);
        }
        return broadcast;
    }

    @Override
    public Broadcast findOneByReferenceId(long downloadReferenceId) {
        return findOneByParam(queryForSingleBroadcastByReferenceId, downloadReferenceId);
    }

    @Override
    public Broadcast findOneById(long broadcastId) {
        return findOneByParam(queryForSingleBroadcastById, broadcastId);
    }

    private Broadcast findOneByParam(String query, long id) {
        Broadcast broadcast = null;
        SQLiteDatabase database = helper.getWritableDatabase();
        Cursor cursor = null;

        try {
            // The long id is passed as a string argument, and SQLite compares it with the stored
            // column value.
            cursor = database.rawQuery(query, new String[]{String.valueOf(id)});

            // Only the first matching row is used. If nothing matches, null is returned.
            if (cursor.moveToFirst()) {
                broadcast = toBroadcast(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return broadcast;
    }

    @NonNull
    private ContentValues modelToContentValues(final Broadcast broadcast) {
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
        // begin and end are stored as strings and rebuilt on read through setBegin and setEnd with
        // those strings.
        values.put("begin", broadcast.getBeginAsString());
        values.put("end", broadcast.getEndAsString());
        values.put("year", broadcast.getYear());
        values.put("duration", broadcast.getDuration());
        values.put("series_group_id", broadcast.getSerieGroupId());
        values.put("series_season_id", broadcast.getSerieSeasonNo());
        values.put("series_episode_id", broadcast.getSerieEpisodeNo());
        values.put("series_episode_title", broadcast.getSerieEpisodeTitle());
        values.put("series_episode_info", broadcast.getSerieEpisodeInfo());
        // The boolean flags are stored by ContentValues as 1 or 0. cursorToModel turns them back
        // into true or false with getInt > 0.
        values.put("isDualAudio", broadcast.isDualAudio());
        values.put("new_broadcast", broadcast.isNewBroadcast());
        values.put("play_alt_audio", broadcast.hasAlternativeAudio());
        values.put("download_status", broadcast.getDownloadStatus());
        values.put("download_url", broadcast.getDownloadUrl());
        values.put("download_reference_id", broadcast.getDownloadReferenceId());
        values.put("download_local_path", broadcast.getDownloadLocalPath());

        return values;
    }

    @NonNull
    private Broadcast cursorToModel(Cursor cursor) {
        Broadcast broadcast = new Broadcast();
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
