package ch.rentevel.domainservices.storage;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ch.rentevel.search.history.SearchHistory;
import ch.rentevel.search.history.SearchHistoryDao;

/**
 * Room database "rentevel-db" with the search history. RentevelDatabase_Impl is its (checked-in)
 * Room implementation.
 */
@Database(entities = {SearchHistory.class}, version = 3, exportSchema = false)
public abstract class RentevelDatabase extends RoomDatabase {

    public abstract SearchHistoryDao getSearchHistoryDao();

    /**
     * Version 2 brought the searchHistory table.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `searchHistory` (`searchHistoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT)");
        }
    };

    /**
     * Version 3 keeps each label once: older duplicates are dropped (the newest entry stays) and a
     * unique index on label is added.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DELETE FROM `searchHistory` WHERE `searchHistoryId` NOT IN (SELECT MAX(`searchHistoryId`) FROM `searchHistory` GROUP BY `label`)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_searchHistory_label` ON `searchHistory` (`label`)");
        }
    };
}
