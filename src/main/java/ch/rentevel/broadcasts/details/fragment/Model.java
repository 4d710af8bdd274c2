/*
 * Loads one broadcast for the details screen, publishes it to subscribers, and builds the action
 * buttons and helpers the presenter asks for. setBundle reads the view config and broadcast id
 * from the fragment arguments and picks a repository call by mode: offline download, recording or
 * regular. It then pushes the result into a PublishSubject on the main thread. getBroadcastStream
 * exposes that subject through hydration maps, so a subscriber has to subscribe before the fetch
 * emits, because the subject does not replay earlier items. The button factories share the
 * injected clients and the user container.
 */
package ch.rentevel.broadcasts.details.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ch.rentevel.app_indexing.AppIndexingManager;
import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.details.DetailsViewConfig;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.genres.RxHydrateWithGenresMap;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.AdBannerConfig;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.pvr.RecordButton;
import ch.rentevel.pvr.RecordingClient;
import ch.rentevel.pvr.downloads.DownloadButton;
import ch.rentevel.pvr.downloads.DownloadsClient;
import ch.rentevel.pvr.downloads.DownloadsManager;
import ch.rentevel.pvr.downloads.RxHydrateDownloadDataMap;
import ch.rentevel.stations.RxHydrateWithStationsMap;
import ch.rentevel.trailers.TrailerButton;
import ch.rentevel.tvguide.PlayButton;
import ch.rentevel.utilities.logging.LogWrapper;
import ch.rentevel.watchlist.WatchlistButton;
import ch.rentevel.watchlist.WatchlistClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

public class Model implements Mvp.Model {

    private static final String TAG = "DetailsModel";
    private BroadcastRepository broadcastRepository;
    private RecordingClient recordingsClient;
    private WatchlistClient watchlistClient;
    private AdBannerConfig adBannerConfig;
    private InternalTracker internalTracker;
    private Context context;
    /**
     * Fed by setBundle, this subject emits the fetched broadcast or at most one error, and
     * anything sent before a subscriber arrives never reaches that subscriber.
     */
    private PublishSubject<Broadcast> broadcastStream;
    private AppIndexingManager appIndexingManager;
    private UserContainer userContainer;
    private DownloadsManager downloadsManager;
    private DownloadsClient downloadsClient;

    /**
     * Set once the first error has been forwarded, so that a later failure does not send a second
     * terminal error into broadcastStream.
     */
    private boolean errorHasOccured = false;

    private DetailsViewConfig viewConfig;

    public Model(BroadcastRepository broadcastRepository, RecordingClient recordingsClient, WatchlistClient
            watchlistClient, DownloadsManager downloadsManager, DownloadsClient downloadsClient, UserContainer
                         userContainer, AdBannerConfig adBannerConfig, InternalTracker internalTracker,
                 AppIndexingManager appIndexingManager, Context context) {
        this.broadcastRepository = broadcastRepository;
        this.recordingsClient = recordingsClient;
        this.watchlistClient = watchlistClient;
        this.downloadsManager = downloadsManager;
        this.downloadsClient = downloadsClient;
        this.userContainer = userContainer;
        this.adBannerConfig = adBannerConfig;
        this.internalTracker = internalTracker;
        this.context = context;
        this.broadcastStream = PublishSubject.create();
        this.appIndexingManager = appIndexingManager;
    }

    @Override
    public void setBundle(Bundle arguments) {
        // The config is read from the arguments even if setViewConfig ran earlier, and it replaces
        // that value. A bundle without "view_config" throws before any fetch starts, so
        // fetchBroadcast can rely on viewConfig being non-null.
        this.viewConfig = arguments.getParcelable("view_config");
        if (viewConfig == null) {
            throw new RuntimeException("ViewConfig need to be set before setBundle call");
        }
        long broadcastId = extractBroadcastId(arguments);
        // Results move to the main thread before they reach the subject, so subscribers to
        // getBroadcastStream receive them there.
        fetchBroadcast(broadcastId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(broadcast -> broadcastStream.onNext(broadcast), (Throwable e) -> {
                    if (!errorHasOccured) {
                        broadcastStream.onError(e);
                        errorHasOccured = true;
                    }
                });
    }

    /**
     * Returns the "broadcast_id" argument when it is positive; a missing, zero or negative id
     * becomes 0, for example -5 gives 0 and 42 gives 42.
     */
    private long extractBroadcastId(Bundle arguments) {
        long broadcastId = arguments.getLong("broadcast_id", 0);
        if (broadcastId > 0) {
            return broadcastId;
        }
        return 0;
    }

    /**
     * Runs each broadcast through three maps in a fixed order: stations, then download data, then
     * genres.
     */
    @SuppressWarnings("unchecked")
    protected Observable<Broadcast> decorate(Observable<Broadcast> broadcastObservable) {
        return broadcastObservable
                .map(new RxHydrateWithStationsMap(context))
                .map(new RxHydrateDownloadDataMap(context))
                .map(new RxHydrateWithGenresMap(context));
    }

    /**
     * Every call builds a new decorated chain over the same subject, so each subscriber runs the
     * hydration maps on its own.
     */
    @Override
    public Observable<Broadcast> getBroadcastStream() {
        return decorate(broadcastStream);
    }

    /**
     * True only when the trailer list exists and has at least one entry; a null or empty list
     * gives false.
     */
    @Override
    public boolean isTrailerAvailable(Broadcast broadcast) {
        return broadcast.getTrailers() != null && broadcast.getTrailers().size() > 0;
    }

    @Override
    public Button createRecordButton(FragmentActivity activity) {
        return new RecordButton(activity, recordingsClient, userContainer);
    }

    @Override
    public Button createPlayButton(FragmentActivity activity) {
        return new PlayButton(activity, userContainer);
    }

    @Override
    public Button createWatchlistButton(FragmentActivity activity) {
        return new WatchlistButton(watchlistClient, userContainer, activity);
    }

    @Override
    public Button createTrailerButton(FragmentActivity activity) {
        return new TrailerButton(broadcastRepository, userContainer, activity);
    }

    @Override
    public AdBannerConfig getAdBannerConfig() {
        return adBannerConfig;
    }

    @Override
    public InternalTracker getInternalTracker() {
        return internalTracker;
    }

    @Override
    public void indexBroadcast(Broadcast broadcast) {
        appIndexingManager.notifyThatUserOpenedThisBroadcast(broadcast);
    }

    /**
     * Reads the current user from the container at call time, so a change of login shows up on the
     * next call.
     */
    @Override
    public boolean isPayingUser() {
        return getUser().isPayingUser();
    }

    /**
     * setBundle later overwrites this value with the config found in its arguments.
     */
    @Override
    public void setViewConfig(DetailsViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }

    private User getUser() {
        return userContainer.getCurrentUser();
    }

    /**
     * Offline mode is checked first, so a config that is both offline and recording uses
     * fetchSingleDownload, which takes no user; the other two paths pass the current user. Each
     * Single is turned into an Observable to fit the subject pipeline.
     */
    private Observable<Broadcast> fetchBroadcast(long broadcastId) {
        if (viewConfig.isOfflineMode()) {
            return broadcastRepository.fetchSingleDownload(broadcastId).toObservable();
        }
        if (viewConfig.isRecording()) {
            return broadcastRepository.fetchSingleRecording(broadcastId, getUser()).toObservable();
        }
        return broadcastRepository.fetchSingle(broadcastId, getUser()).toObservable();
    }

    @Override
    public Button createDownloadButton(FragmentActivity activity) {
        // The button allows deleting but asks for confirmation first.
        DownloadButton downloadButton = new DownloadButton(downloadsManager, downloadsClient, activity, userContainer);
        downloadButton.setDeleteNeedsConfirmation(true);
        downloadButton.setAllowDeleting(true);
        // On each click the hosting activity's result is set to RESULT_DATA_CHANGED with an intent
        // for the broadcast, which Android delivers to the caller that started this activity for a
        // result.
        downloadButton.addOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(Broadcast broadcast, View v) {
                LogWrapper.d(TAG, "download.clicked()");
                if (activity != null) {
                    activity.setResult(BroadcastDetailsActivity.RESULT_DATA_CHANGED, BroadcastDetailsActivity.createIntent(broadcast));
                }
            }
        });
        return downloadButton;
    }

}
