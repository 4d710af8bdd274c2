/*
 * Builds, once per module, the Room database file "rentevel-db" with migrations from 1 to 2 and
 * from 2 to 3, plus a Preferences instance. Its provider methods return these same two instances
 * on every call.
 */
package ch.rentevel.domainservices.storage;

import android.app.Application;

import androidx.room.Room;

import dagger.Provides;

@dagger.Module
public class StorageModule {

    private RentevelDatabase rentevelDatabase;
    private Preferences preferences;

    public StorageModule(Application application) {
        rentevelDatabase = Room
                .databaseBuilder(application, RentevelDatabase.class, "rentevel-db")
                .addMigrations(RentevelDatabase.MIGRATION_1_2, RentevelDatabase.MIGRATION_2_3)
                .build();
        preferences = new Preferences(application);
    }

    @Provides
    RentevelDatabase providesRoomDatabase() {
        return rentevelDatabase;
    }

    @Provides
    public Preferences providePreferences() {
        return preferences;
    }
}
