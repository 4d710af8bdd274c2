/*
 * A process-wide SQLiteOpenHelper that defines the schema for stations, broadcasts and genres and
 * migrates older databases. Column names are public constants; the constructors build the CREATE
 * and migration SQL strings from them, and onCreate and onUpgrade run those strings. A new
 * database gets the Station, broadcasts and genres tables. An upgrade rebuilds Station and genres
 * empty, keeps any existing broadcasts, and copies rows from the older Recording table into
 * broadcasts when broadcasts did not exist yet. Access goes through the static getInstance and
 * createInstance methods, which share one cached instance.
 */
package ch.rentevel.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

@Deprecated
public class DbHelper extends SQLiteOpenHelper {

    /**
     * Used only by the one-argument getInstance; the other factories take their own name.
     */
    private static final String DATABASE_NAME = "tbd.db";

    private static DbHelper singletonInstance;

    /**
     * Returns the cached helper whatever name and version it was built with, and creates one with
     * the default name and version only when none is cached.
     */
    public static DbHelper getInstance(Context context) {
        if (singletonInstance == null)
            singletonInstance = new DbHelper(context);
        return singletonInstance;
    }

    /**
     * When a helper is already cached, dbName and dbVersion are ignored and the existing helper is
     * returned.
     */
    public static DbHelper getInstance(Context context, String dbName, int dbVersion) {
        if (singletonInstance == null) {
            singletonInstance = new DbHelper(context, dbName, dbVersion);
        }
        return singletonInstance;
    }

    /**
     * Always builds a new helper and replaces the cached one, so later getInstance calls return
     * this helper instead of the earlier one.
     */
    public static DbHelper createInstance(Context context, String dbName, int dbVersion) {
        singletonInstance = new DbHelper(context, dbName, dbVersion);
        return singletonInstance;
    }

    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
     * the stored one is lower. A file with a higher version goes to the default onDowngrade, which
     * this class does not override.
     */
    private static final int DATABASE_VERSION = 8;

    public static final String STATION_TABLE_NAME = "Station";
    public static final String STATION_STATION_ID = "station_id";
    public static final String STATION_NAME = "name";
    public static final String STATION_LANGUAGE = "language";
    public static final String STATION_STATION_GROUP = "station_group_id";
    public static final String STATION_LOGO_BASE_PATH = "station_logo_base_path";
    public static final String STATION_LOGO_SIZE_S = "station_logo_size_s";
    public static final String STATION_LOGO_SIZE_M = "station_logo_size_m";
    public static final String STATION_LOGO_SIZE_L = "station_logo_size_l";
    public static final String STATION_LOGO_SIZE_XL = "station_logo_size_xl";
    public static final String STATION_LOGO_TYPE_LIGHT = "station_logo_type_light";
    public static final String STATION_LOGO_TYPE_DARK = "station_logo_type_dark";

    public static final String BROADCAST_TABLE_NAME = "broadcasts";
    public static final String BROADCAST_ID = "broadcast_id";
    public static final String BROADCAST_STATION_ID = "station_id";
    public static final String BROADCAST_TITLE = "title";
    public static final String BROADCAST_SUB_TITLE = "subtitle";
    public static final String BROADCAST_SHORT_DESCRIPTION = "short_description";
    public static final String BROADCAST_DESCRIPTION = "description";
    public static final String BROADCAST_COUNTRY = "country";
    public static final String BROADCAST_BROADCAST_INFO = "broadcast_info";
    public static final String BROADCAST_GENRE_ID = "genre_id";
    public static final String BROADCAST_TYPE = "type";
    public static final String BROADCAST_BEGIN = "begin";
    public static final String BROADCAST_END = "end";
    public static final String BROADCAST_YEAR = "year";
    public static final String BROADCAST_DURATION = "duration";
    public static final String BROADCAST_SERIES_GROUP_ID = "series_group_id";
    public static final String BROADCAST_SERIES_SEASON_ID = "series_season_id";
    public static final String BROADCAST_SERIES_EPISODE_ID = "series_episode_id";
    public static final String BROADCAST_SERIES_EPISODE_TITLE = "series_episode_title";
    public static final String BROADCAST_SERIES_EPISODE_INFO = "series_episode_info";
    public static final String BROADCAST_NEW_BROADCAST = "new_broadcast";
    public static final String BROADCAST_PLAY_ALT_AUDIO = "play_alt_audio";
    public static final String BROADCAST_IS_DUAL_AUDIO = "isDualAudio";
    public static final String BROADCAST_DOWNLOAD_URL = "download_url";
    public static final String BROADCAST_DOWNLOAD_REF_ID = "download_reference_id";
    public static final String BROADCAST_DOWNLOAD_STATUS = "download_status";
    public static final String BROADCAST_DOWNLOAD_LOCAL_PATH = "download_local_path";

    /**
     * Columns of the older Recording table, read only by the migration script; onCreate never
     * creates this table.
     */
    @Deprecated
    public static final String REC_TABLE_NAME = "Recording";
    public static final String REC_RECORDING_ID = "recordingId";
    public static final String REC_STATION_ID = "stationId";
    public static final String REC_TITLE = "title";
    public static final String REC_INFO = "info";
    public static final String REC_BEGIN = "begin";
    public static final String REC_END = "end";
    public static final String REC_SUBTITLE = "subtitle";
    public static final String REC_CREATED = "created";
    public static final String REC_SCHEDULED = "scheduled";
    public static final String REC_DURATION = "duration";
    public static final String REC_GENRE = "genre";
    public static final String REC_YEAR = "year";
    public static final String REC_INTERNAL_ASSETS_ID = "internal_asset_id";
    public static final String REC_DOWNLOAD_URL = "downloadUrl";
    public static final String REC_DOWNLOAD_REF_ID = "downloadReferenceId";
    public static final String REC_DOWNLOAD_STATUS = "downloadStatus";
    public static final String REC_LOCAL_PATH = "localPath";
    public static final String REC_USER_ID = "user_id";

    public static final String GENRES_TABLE_NAME = "genres";
    public static final String GENRES_GENRE_ID = "genre_id";
    public static final String GENRES_PARENT_ID = "parent_id";
    public static final String GENRES_NAME_EN = "name_en";
    public static final String GENRES_NAME_DE = "name_de";
    public static final String GENRES_NAME_FR = "name_fr";
    public static final String GENRES_NAME_IT = "name_it";
    public static final String GENRES_DESCRIPTION = "description";
    public static final String GENRES_SORT = "sort";

    /**
     * All eight genre columns in table order, usable as a query projection.
     */
    public static String[] GENRES_COLUMNS = {
            GENRES_GENRE_ID,
            GENRES_PARENT_ID,
            GENRES_NAME_EN,
            GENRES_NAME_DE,
            GENRES_NAME_FR,
            GENRES_NAME_IT,
            GENRES_DESCRIPTION,
            GENRES_SORT};

    /**
     * SQL strings built once per instance by generateCreatingTablesScripts; both constructors set
     * them before onCreate or onUpgrade can run.
     */
    private String stationTable;
    private String broadcastTable;
    @Deprecated
    private String recTable;
    private String genreTable;
    private String migrateRecordingsToBroadcastsScript;

    private DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        generateCreatingTablesScripts();
    }

    private DbHelper(Context context, String dbName, int dbVersion) {
        super(context, dbName, null, dbVersion);
        generateCreatingTablesScripts();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(stationTable);
        db.execSQL(broadcastTable);
        db.execSQL(genreTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Station and genres are dropped and rebuilt empty on every upgrade, whatever oldVersion
        // is, so their rows are lost; broadcasts is never dropped and its rows survive.
        db.execSQL("DROP TABLE IF EXISTS '" + STATION_TABLE_NAME + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + GENRES_TABLE_NAME + "'");
        db.execSQL(stationTable);
        db.execSQL(genreTable);
        // Recordings are copied only when the Recording table exists and broadcasts is created by
        // this upgrade, so they are appended to broadcasts once.
        boolean migrate = hasTable(db, REC_TABLE_NAME) && !hasTable(db, BROADCAST_TABLE_NAME);
        // The migrate flag must be read before this line: once broadcasts is created here,
        // hasTable would find it and the copy would never run. IF NOT EXISTS leaves an existing
        // broadcasts table and its columns unchanged.
        db.execSQL(broadcastTable);
        if (migrate) {
            // Example: upgrading a file that has Recording with 3 rows and no broadcasts creates
            // broadcasts and inserts 3 rows with new autoincrement broadcast_id values. A later
            // upgrade finds broadcasts and copies nothing. The Recording table itself is kept.
            db.execSQL(migrateRecordingsToBroadcastsScript);
        }
    }

    /**
     * Looks the name up in sqlite_master with a bound parameter; moveToFirst is true when at least
     * one row matches, and the cursor is closed before the method returns.
     */
    private static boolean hasTable(SQLiteDatabase db, String name) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{name});
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    private void generateCreatingTablesScripts() {
        // Each statement uses IF NOT EXISTS, so running it against a database that already has the
        // table does nothing instead of failing.
        stationTable = "CREATE TABLE IF NOT EXISTS " + STATION_TABLE_NAME +
                "(" +
                STATION_STATION_ID + " integer primary key autoincrement," +
                STATION_NAME + " text not null," +
                STATION_LANGUAGE + " text," +
                STATION_STATION_GROUP + " text," +
                STATION_LOGO_BASE_PATH + " text," +
                STATION_LOGO_SIZE_S + " text," +
                STATION_LOGO_SIZE_M + " text," +
                STATION_LOGO_SIZE_L + " text," +
                STATION_LOGO_SIZE_XL + " text," +
                STATION_LOGO_TYPE_LIGHT + " text," +
                STATION_LOGO_TYPE_DARK + " text" +
                ");";
        // SQLite maps these free-form type names to affinities: integer gets INTEGER affinity,
        // long gets NUMERIC affinity and text gets TEXT affinity.
        broadcastTable = "CREATE TABLE IF NOT EXISTS " + BROADCAST_TABLE_NAME +
                "(" +
                BROADCAST_ID + " integer primary key autoincrement," +
                BROADCAST_STATION_ID + " long," +
                BROADCAST_TITLE + " text," +
                BROADCAST_SUB_TITLE + " text," +
                BROADCAST_SHORT_DESCRIPTION + " text," +
                BROADCAST_DESCRIPTION + " text," +
                BROADCAST_COUNTRY + " text," +
                BROADCAST_BROADCAST_INFO + " text," +
                BROADCAST_GENRE_ID + " long," +
                BROADCAST_TYPE + " text," +
                BROADCAST_BEGIN + " text," +
                BROADCAST_END + " integer," +
                BROADCAST_YEAR + " long," +
                BROADCAST_DURATION + " integer," +
                BROADCAST_SERIES_GROUP_ID + " long," +
                BROADCAST_SERIES_SEASON_ID + " long," +
                BROADCAST_SERIES_EPISODE_ID + " long," +
                BROADCAST_SERIES_EPISODE_TITLE + " text," +
                BROADCAST_SERIES_EPISODE_INFO + " text," +
                BROADCAST_IS_DUAL_AUDIO + " integer," +
                BROADCAST_NEW_BROADCAST + " integer," +
                BROADCAST_PLAY_ALT_AUDIO + " integer," +
                BROADCAST_DOWNLOAD_URL + " text," +
                BROADCAST_DOWNLOAD_REF_ID + " long," +
                BROADCAST_DOWNLOAD_LOCAL_PATH + " text" +
                ");";
        genreTable = "CREATE TABLE  IF NOT EXISTS " + GENRES_TABLE_NAME +
                "(" +
                GENRES_GENRE_ID + " integer primary key autoincrement," +
                GENRES_PARENT_ID + " integer," +
                GENRES_NAME_EN + " text," +
                GENRES_NAME_DE + " text," +
                GENRES_NAME_FR + " text," +
                GENRES_NAME_IT + " text," +
                GENRES_DESCRIPTION + " text," +
                GENRES_SORT + " integer" +
                ");";
        // Copies each Recording row into broadcasts, pairing columns by position: stationId to
        // station_id, info to broadcast_info, genre to genre_id, localPath to download_local_path,
        // and so on. broadcast_id is left out, so each copied row gets a new id, and columns not
        // listed stay null.
        migrateRecordingsToBroadcastsScript = "INSERT " +
                "INTO " + BROADCAST_TABLE_NAME + " (" + BROADCAST_STATION_ID + ", " + BROADCAST_TITLE + ", " + BROADCAST_BROADCAST_INFO + ", "
                + BROADCAST_BEGIN + ", " + BROADCAST_END + ", " + BROADCAST_SUB_TITLE + ", " + BROADCAST_GENRE_ID + ", " + BROADCAST_YEAR + ", " + BROADCAST_DOWNLOAD_URL
                + ", " + BROADCAST_DOWNLOAD_REF_ID + ", " + BROADCAST_DOWNLOAD_LOCAL_PATH + ")" +

                "SELECT " + REC_STATION_ID + ", " + REC_TITLE + ", " + REC_INFO + ", " +
                REC_BEGIN + ", " + REC_END + ", " + REC_SUBTITLE + ", " + REC_GENRE + ", " + REC_YEAR + ", " +
                REC_DOWNLOAD_URL + ", " + REC_DOWNLOAD_REF_ID + ", " + REC_LOCAL_PATH + " FROM " + REC_TABLE_NAME;
    }
}
