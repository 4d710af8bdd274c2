/*
 * Registers the app's sync account, decides whether a sync is due, and turns "both databases
 * loaded" into a throttled session-refresh event. The constructor adds the account and turns on
 * automatic sync for the authority. refresh requests an expedited manual sync when the last sync
 * is more than seven days old or either facade asks for a database refresh. The two setters record
 * load state, and whenever both flags are true they emit true on sessionRefresh. Subscribers of
 * getRefreshSession get at most one of these events per 2000 ms.
 */
package ch.rentevel.splash.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import ch.rentevel.R;
import ch.rentevel.common.Preferences;
import ch.rentevel.genres.GenresFacade;
import ch.rentevel.stations.StationsFacade;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SyncAdapterManager {

    private static final String TAG = "SyncAdapterManager";

    /**
     * Static, so every instance shares it. Each constructor replaces it, and forceRefresh uses
     * whichever account was created last.
     */
    private static Account newAccount;

    // Interval in seconds.
    private static final int HOUR = 60 * 60;
    /**
     * 3 * 3600 = 10800 seconds.
     */
    private static final int SYNC_INTERVAL = 3 * HOUR;
    private static final String LAST_SYNC_PREFERENCES_KEY = "last_sync";

    private final StationsFacade stationsFacade;
    private final GenresFacade genresFacade;
    private final Context context;

    private PublishSubject<Boolean> sessionRefresh = PublishSubject.create();
    /**
     * Window in milliseconds for throttleFirst in getRefreshSession.
     */
    private final int WINDOW = 2000;

    /**
     * Both start false and change only through their setters.
     */
    private boolean genresLoaded = false, stationsLoaded = false;

    public SyncAdapterManager(Context context, StationsFacade stationsFacade, GenresFacade genresFacade) {
        this.context = context;
        this.stationsFacade = stationsFacade;
        this.genresFacade   = genresFacade;

        // Create a new account for the sync adapter
        newAccount = new Account(context.getString(R.string.app_name), context.getString(R.string.account_type));

        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        /*
         * Add the account and account type, no password or user data.
         * Report when the account could not be added.
         */
        if (!accountManager.addAccountExplicitly(newAccount, "", null)) {
            System.out.println("addAccountExplicitly not successful");
        }

        ContentResolver.setSyncAutomatically(newAccount, context.getString(R.string.authority), true);
    }

    private void forceRefresh() {
        Bundle settingsBundle = new Bundle();
        // Expedited plus manual marks the request as user-initiated, so the framework schedules it
        // ahead of routine syncs.
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        ContentResolver.requestSync(
                newAccount,
                context.getString(R.string.authority),
                settingsBundle);
    }

    public void refresh() {
        if (shouldSync()) {
            LogWrapper.d(TAG, "Syncing");

            forceRefresh();
        } else {
            LogWrapper.d(TAG, "not syncing");
        }
    }

    private boolean shouldSync() {
        // Evaluation short-circuits: the facades are asked only when the stored date is within the
        // last seven days.
        return isOlderThan(getLastSyncDate(), 7) || stationsFacade.shouldRefreshDatabase() || genresFacade.shouldRefreshDatabase();
    }

    void setLastSyncDate(Date date) {
        Preferences preferences = new Preferences(context);
        preferences.save(LAST_SYNC_PREFERENCES_KEY, date.getTime());
    }

    private Date getLastSyncDate() {
        Preferences preferences = new Preferences(context);
        // When nothing has been saved, the default 0L gives the 1970 epoch date, so shouldSync
        // returns true on the first run.
        Date lastSync = new Date(preferences.get(LAST_SYNC_PREFERENCES_KEY, 0L));
        log(lastSync);
        return lastSync;
    }

    private boolean isOlderThan(Date lastSync, int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        // The lenient Calendar rolls a day number below 1 back into the previous month and keeps
        // the time of day. For example, 3 March 10:00 gives day 3 - 7 = -4, which resolves to 24
        // February 10:00 in a 28-day February.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - daysAgo);
        Date weekAgo = calendar.getTime();
        log(weekAgo);
        return lastSync.before(weekAgo);
    }

    private void log(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String lastSyncStr = format.format(date);
        LogWrapper.d(TAG, "LastSync: " + lastSyncStr);
    }

    public Observable<Boolean> getRefreshSession(){
        // Each call returns a new throttled stream that passes the first item and drops any item
        // in the next 2000 ms. PublishSubject does not replay, so a subscriber misses events
        // emitted before it subscribed.
        return sessionRefresh.throttleFirst(WINDOW, TimeUnit.MILLISECONDS);
    }

    public boolean isGenresLoaded() {
        return genresLoaded;
    }

    public void setGenresLoaded(boolean genresLoaded) {
        this.genresLoaded = genresLoaded;
        // Every set runs the check again. Setting a flag to false only logs "DB NOT Loaded" and
        // emits nothing.
        checkIfDBLoaded();
    }

    public boolean isStationsLoaded() {
        return stationsLoaded;
    }

    public void setStationsLoaded(boolean stationsLoaded) {
        this.stationsLoaded = stationsLoaded;
        checkIfDBLoaded();
    }

    private void checkIfDBLoaded() {
        if(isGenresLoaded() && isStationsLoaded()) {
            LogWrapper.e(TAG,"DB Loaded");
            // Emits again each time a setter is called while both flags are true.
            // getRefreshSession's throttling collapses such bursts.
            sessionRefresh.onNext(true);
        }
        else{
            LogWrapper.e(TAG,"DB NOT Loaded");
        }
    }
}
