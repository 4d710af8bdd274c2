/*
 * Runs download requests and their cancellation on the IntentService worker thread, one intent at
 * a time. Callers build intents with the two static factory methods. onHandleIntent reads the
 * broadcast and action extras and then either disposes a pending request or starts a new one. A
 * download asks DownloadsClient for a URL, retrying on errors, and hands that URL and the profile
 * to DownloadsFacade. Each running subscription is kept in a static map keyed by broadcast id and
 * shared by every service instance, so a later cancel intent can find and dispose it.
 */
package ch.rentevel.pvr.downloads;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.collection.LongSparseArray;

import ch.rentevel.RentevelApplication;
import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.rx.RxPrintStackTraceAction;
import ch.rentevel.common.rx.RxRetryMultipleTimesWithDelay;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class DownloadService extends IntentService {

    private static final String TAG = "DownloadService";

    private static final int ACTION_CANCEL = 0;
    private static final int ACTION_DOWNLOAD = 1;

    private static final String KEY_ACTION = "action";
    private static final String KEY_BROADCAST = "broadcast";
    private static final String KEY_PROFILE = "profile";

    @Inject
    protected DownloadsFacade downloadsFacade;
    @Inject
    protected DownloadsClient downloadsClient;

    /**
     * Holds the Disposable of each URL request by broadcast id. It is static so it outlives the
     * service instance, which IntentService stops once its intent queue is empty.
     */
    protected static LongSparseArray<Disposable> disposableHashMap = new LongSparseArray<>();

    /**
     * Recreates the map if the field was set to null, so callers always get a usable map.
     */
    public static LongSparseArray<Disposable> getDisposableHashMap() {

        if(disposableHashMap == null) {
            disposableHashMap = new LongSparseArray<>();
        }

        return disposableHashMap;
    }

    /**
     * Creates an IntentService.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */

    public DownloadService(String name) {
        super(name);
    }

    public DownloadService() {
        super(TAG);
    }

    /**
     * Carries the download action, the broadcast and the profile. The profile is required, because
     * onHandleIntent drops a download intent that has none.
     */
    public static Intent createDownloadIntent(Broadcast broadcast, DownloadProfile profile, Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_ACTION, ACTION_DOWNLOAD);
        intent.putExtra(KEY_BROADCAST, broadcast);
        intent.putExtra(KEY_PROFILE, profile);
        return intent;
    }

    public static Intent createCancelIntent(Broadcast broadcast, Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_ACTION, ACTION_CANCEL);
        intent.putExtra(KEY_BROADCAST, broadcast);
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to happen here, before any intent is handled, because onHandleIntent uses
        // both downloadsClient and downloadsFacade.
        getComponent().inject(this);
    }

    private ApplicationComponent getComponent() {
        return ((RentevelApplication) getApplicationContext()).getApplicationComponent();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogWrapper.d(TAG, "DownloadService.onHandleIntent()");
        Broadcast broadcast = intent.getParcelableExtra(KEY_BROADCAST);
        if (broadcast == null) {
            return;
        }
        long handlerId = broadcast.getId();

        // A missing action extra counts as a download, so only an explicit ACTION_CANCEL cancels.
        if (intent.getIntExtra(KEY_ACTION, ACTION_DOWNLOAD) == ACTION_CANCEL) {
            if (getDisposableHashMap().containsKey(handlerId) && getDisposableHashMap().get(handlerId) != null) {
                Disposable prevDisposable = getDisposableHashMap().get(handlerId);
                if(prevDisposable != null && !prevDisposable.isDisposed()) {
                    prevDisposable.dispose();
                }
                getDisposableHashMap().remove(handlerId);
            }
            return;
        }

        DownloadProfile profile = intent.getParcelableExtra(KEY_PROFILE);
        if (profile == null) {
            return;
        }

        // fetchDownloadUrl subscribes on the io scheduler, so this call returns at once and the
        // stored Disposable is the only handle to the request. Errors are re-subscribed through
        // retryWhen with RxRetryMultipleTimesWithDelay(30, 1000), and an error that is finally
        // passed on goes to RxPrintStackTraceAction.
        Disposable disposable = downloadsClient.fetchDownloadUrl(broadcast, profile)
                .retryWhen(new RxRetryMultipleTimesWithDelay(30, 1000))
                .subscribe(url -> downloadsFacade.startDownloading(broadcast, url, profile)
                        ,new RxPrintStackTraceAction());

        getDisposableHashMap().put(broadcast.getId(), disposable);

    }

}
