package ch.rentevel.application;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import ch.rentevel.genres.GenreDao;
import ch.rentevel.genres.GenreEntity;
import ch.rentevel.pvr.downloads.BroadcastEntity;
import ch.rentevel.pvr.downloads.BroadcastEntityDao;
import ch.rentevel.pvr.downloads.Download;
import ch.rentevel.pvr.downloads.DownloadsDao;
import ch.rentevel.stations.StationDao;
import ch.rentevel.stations.StationEntity;

/**
 * The app's Room database: downloads with their broadcasts, and the synced genres and stations.
 * AppDatabase_Impl is its (checked-in) Room implementation.
 */
@Database(entities = {Download.class, BroadcastEntity.class, GenreEntity.class, StationEntity.class}, version = 4, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract DownloadsDao downloadsDao();

    public abstract BroadcastEntityDao broadcastDao();

    public abstract GenreDao genreDao();

    public abstract StationDao stationDao();
}
