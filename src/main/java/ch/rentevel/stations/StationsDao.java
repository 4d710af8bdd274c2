/*
 * Persists stations in a SQLite table named Station through DbHelper, flattening each station and
 * its logo data into one row and rebuilding both from a cursor. Writes use insert-with-replace, so
 * saving a station whose id already exists overwrites that row. Saving can be buffered:
 * beginTransaction makes save(Station) only collect, and finishTransaction writes the collected
 * list in one database transaction and turns buffering off. The stations list and the
 * transactionInProgress flag are the state these three methods share.
 */
package ch.rentevel.stations;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ch.rentevel.db.DbHelper;
import ch.rentevel.stations.entities.Station;
import ch.rentevel.stations.entities.StationLogos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Database access object for stations.
 */
public class StationsDao implements StationsDaoI {

    private final DbHelper dbHelper;
    /**
     * Projection for every query; cursorToModel finds columns by name, so the order here does not
     * matter to it.
     */
    private String[] allColumns = {
            "station_id",
            "name",
            "language",
            "station_group_id",
            "station_logo_base_path",
            "station_logo_size_s",
            "station_logo_size_m",
            "station_logo_size_l",
            "station_logo_size_xl",
            "station_logo_type_light",
            "station_logo_type_dark",
    };
    /**
     * Stations queued by save(Station) while buffering; null outside a transaction.
     */
    private List<Station> stations;
    private boolean transactionInProgress;

    public StationsDao(Context context) {
        dbHelper = DbHelper.getInstance(context);
    }

    public StationsDao(Context context, String dbName, int dbVersion) {
        dbHelper = DbHelper.createInstance(context, dbName, dbVersion);
    }

    @Override
    public boolean save(List<Station> stations) {
        // Every save below only appends to the fresh buffer, and the single finishTransaction
        // performs the writes; beginTransaction also discards anything an earlier open transaction
        // had queued.
        beginTransaction();
        for (Station station : stations) {
            save(station);
        }
        boolean allSaved = finishTransaction();

        return allSaved;
    }

    @Override
    public void beginTransaction() {
        stations = new ArrayList<>();
        transactionInProgress = true;
    }

    @Override
    public boolean finishTransaction() {
        boolean allSaved = true;
        // Writing the buffer inside one SQLite transaction commits all inserts together instead of
        // once per row.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Station station : stations) {
                long insertedId = db.insertWithOnConflict("Station", null, modelToContentValues(station), SQLiteDatabase.CONFLICT_REPLACE);
                // insertWithOnConflict returns -1 on failure; one failed row makes the result
                // false, but the loop keeps inserting the rest and the transaction still commits.
                if (allSaved && insertedId < 0) {
                    allSaved = false;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            // Runs even when an exception skipped setTransactionSuccessful, in which case SQLite
            // rolls back the inserts.
            db.endTransaction();
        }

        // Resetting the state sends later save(Station) calls straight to the database again.
        stations = null;
        transactionInProgress = false;
        return allSaved;
    }

    @Override
    public boolean save(Station station) {
        // While buffering, true only means the station was queued; the write result comes from
        // finishTransaction.
        if (transactionInProgress) {
            stations.add(station);
            return true;
        }
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = db.insertWithOnConflict("Station", null, modelToContentValues(station), SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId < 0) {
            return false;
        }
        return true;
    }

    @NonNull
    private ContentValues modelToContentValues(Station station) {
        final ContentValues values = new ContentValues();

        // Logo sizes go into four fixed columns keyed S, M, L and XL and types into light and
        // dark; generateStationLogos reads them back under the same keys.
        values.put("station_id", station.getId());
        values.put("name", station.getName());
        values.put("language", station.getLanguage());
        values.put("station_group_id", station.getStationGroup());

        values.put("station_logo_base_path", station.getStationLogos().getBasePath());
        values.put("station_logo_size_s", station.getStationLogos().getSize("S"));
        values.put("station_logo_size_m", station.getStationLogos().getSize("M"));
        values.put("station_logo_size_l", station.getStationLogos().getSize("L"));
        values.put("station_logo_size_xl", station.getStationLogos().getSize("XL"));
        values.put("station_logo_type_light", station.getStationLogos().getType("light"));
        values.put("station_logo_type_dark", station.getStationLogos().getType("dark"));

        return values;
    }

    @Override
    public boolean delete(Station station) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // delete returns the number of rows removed, so a station that is not in the table gives 0
        // and still reports true.
        long rowId = db.delete("Station", "station_id = " + station.getId(), null);
        if (rowId < 0) {
            return false;
        }
        return true;
    }

    @Override
    @NonNull
    public HashMap<Long, Station> getAll() {
        // Keyed by station id, so if two rows shared an id only the later one would stay; an empty
        // table yields an empty map.
        HashMap<Long, Station> stations = new HashMap<>();
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        DatabaseUtils.queryNumEntries(db, "Station");
        Cursor cursor = null;
        try {
            cursor = db.query("Station", allColumns, null, null, null, null, null);
            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Station station = cursorToModel(cursor);
                stations.put(station.getId(), station);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return stations;
    }

    @NonNull
    public static Station cursorToModel(Cursor cursor) {
        Station station = generateStation(cursor);
        station.setStationLogos(generateStationLogos(cursor));
        return station;
    }

    @NonNull
    private static Station generateStation(Cursor cursor) {
        Station station = new Station();
        // Each lookup is by column name, which needs the query to have selected these columns, as
        // allColumns does.
        station.setId(cursor.getInt(cursor.getColumnIndex("station_id")));
        station.setName(cursor.getString(cursor.getColumnIndex("name")));
        station.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
        station.setStationGroup(cursor.getString(cursor.getColumnIndex("station_group_id")));
        return station;
    }

    private static StationLogos generateStationLogos(Cursor cursor) {
        StationLogos stationLogos = new StationLogos();
        stationLogos.setBasePath(cursor.getString(cursor.getColumnIndex("station_logo_base_path")));

        HashMap<String, Integer> sizes = new HashMap<>(4);
        sizes.put("S", cursor.getInt(cursor.getColumnIndex("station_logo_size_s")));
        sizes.put("M", cursor.getInt(cursor.getColumnIndex("station_logo_size_m")));
        sizes.put("L", cursor.getInt(cursor.getColumnIndex("station_logo_size_l")));
        sizes.put("XL", cursor.getInt(cursor.getColumnIndex("station_logo_size_xl")));
        stationLogos.setSizes(sizes);

        HashMap<String, String> types = new HashMap<>(2);
        types.put("light", cursor.getString(cursor.getColumnIndex("station_logo_type_light")));
        types.put("dark", cursor.getString(cursor.getColumnIndex("station_logo_type_dark")));
        stationLogos.setTypes(types);

        return stationLogos;
    }

    @Override
    public synchronized void truncate() {
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.delete("Station", null, null);
    }

    @Override
    public synchronized Station findOne(long stationId) {
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        Station station = null;
        try {
            // Only the first matching row is turned into a station; when nothing matches, null is
            // returned.
            cursor = db.query("Station", allColumns, "station_id = " + stationId, null, null, null, null);
            if (cursor.moveToFirst()) {
                station = cursorToModel(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return station;
    }
}
