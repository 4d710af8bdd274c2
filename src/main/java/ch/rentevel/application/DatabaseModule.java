package ch.rentevel.application;

import android.content.Context;

import androidx.room.Room;

import ch.rentevel.utilities.AppConstants;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the app's Room database, stored in the file AppConstants.DB_NAME. Its tables hold synced
 * and downloaded data only, so a schema without a migration path is rebuilt.
 */
@dagger.Module
public class DatabaseModule {

    @Provides
    @Singleton
    AppDatabase providesDatabase(Context context) {
        return Room.databaseBuilder(context, AppDatabase.class, AppConstants.DB_NAME)
                .fallbackToDestructiveMigration()
                .build();
    }
}
