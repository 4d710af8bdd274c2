/*
 * Does the background sync work for the platform's sync framework. Its fields are injected from a
 * splash component when it is constructed. On each sync it refreshes stations and then genres,
 * passing the same injected SyncAdapterManager to both facades. It then records the current time
 * as the last sync date, which is the value SyncAdapterManager later reads to decide whether
 * another sync is due.
 */
package ch.rentevel.splash.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import ch.rentevel.RentevelApplication;
import ch.rentevel.genres.GenresFacade;
import ch.rentevel.splash.DaggerSplashComponent;
import ch.rentevel.splash.SplashComponent;
import ch.rentevel.stations.StationsFacade;
import ch.rentevel.utilities.logging.LogWrapper;

import java.util.Calendar;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class SyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = "SyncAdapter";

    @Inject
    protected SyncAdapterManager syncManager;

    @Inject
    protected GenresFacade genresFacade;

    @Inject
    protected StationsFacade stationsFacade;

    @Inject
    protected Retrofit retrofit;

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        // Injection happens in the constructor, so the fields are set before the framework can
        // call onPerformSync.
        getComponent().inject(this);
    }

    private SplashComponent getComponent() {
        RentevelApplication application = (RentevelApplication) getContext().getApplicationContext();
        return DaggerSplashComponent
                .builder()
                .applicationComponent(application.getApplicationComponent())
                .build();
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        LogWrapper.d(TAG, "******* onPerformSync *******");
        // When the framework reports a sync already in progress, nothing runs and the last sync
        // date stays unchanged.
        if (!syncResult.syncAlreadyInProgress) {
            refreshStations(syncManager);
            refreshGenres(syncManager);
            // The date is written only after both refresh calls have returned, and it is stored as
            // milliseconds.
            syncManager.setLastSyncDate(Calendar.getInstance().getTime());
        }
    }

    private void refreshStations(SyncAdapterManager manager) {
        LogWrapper.d(TAG, "refreshStations()");
        stationsFacade.refreshDatabase(manager);
    }

    private void refreshGenres(SyncAdapterManager manager) {
        LogWrapper.d(TAG, "refreshGenres()");
        genresFacade.refreshDatabase(manager);
    }
}
