/*
 * Data side of the broadcast details card. Given a broadcast id, it fetches the broadcast from a
 * download, a recording or the regular source, chosen by the current DetailsViewConfig. It then
 * enriches the result with station, download and genre data and pushes it into a PublishSubject
 * that the Presenter listens to. It also picks the trailer and preview image to show, creates the
 * action buttons with their clients, starts the share chooser, and reports opened broadcasts to
 * app indexing. setViewConfig must run before setBroadcastId or isDownloadAvailable, because both
 * read the config.
 */
package ch.rentevel.broadcasts.details.card;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import ch.rentevel.R;
import ch.rentevel.app_indexing.AppIndexingManager;
import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.details.DetailsViewConfig;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.BroadcastImage;
import ch.rentevel.common.LanguageManager;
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
import ch.rentevel.trailers.BroadcastTrailer;
import ch.rentevel.trailers.TrailerButton;
import ch.rentevel.tvguide.PlayButton;
import ch.rentevel.utilities.logging.LogWrapper;
import ch.rentevel.watchlist.WatchlistButton;
import ch.rentevel.watchlist.WatchlistClient;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class Model implements Mvp.Model {

    private static final String TAG = "DetailsViewConfig";
    private BroadcastRepository broadcastRepository;
    private RecordingClient recordingsClient;
    private WatchlistClient watchlistClient;
    private DownloadsManager downloadsManager;
    private DownloadsClient downloadsClient;
    private UserContainer userContainer;
    private AdBannerConfig adBannerConfig;
    private InternalTracker internalTracker;
    private AppIndexingManager appIndexingManager;
    /**
     * A PublishSubject delivers only to current subscribers, so a broadcast is seen only if the
     * Presenter subscribed before setBroadcastId emits. The Presenter does this in its
     * constructor.
     */
    private PublishSubject<Broadcast> broadcastStream;
    /**
     * Stays null until setViewConfig is called; fetchBroadcast and isDownloadAvailable dereference
     * it.
     */
    private DetailsViewConfig viewConfig;
    private LanguageManager languageManager;
    private static final String PLACEHOLDER_IMAGE_HASH = "646b43e914f31a437959f5b1050a6aa37ab28d24";
    private Context context;

    public Model(BroadcastRepository broadcastRepository, RecordingClient recordingsClient,
        WatchlistClient watchlistClient,
        DownloadsManager downloadsManager,
        DownloadsClient downloadsClient,
        UserContainer userContainer,
        AdBannerConfig adBannerConfig,
        InternalTracker internalTracker,
        AppIndexingManager appIndexingManager,
        LanguageManager languageManager,
        Context context) {
        this.broadcastRepository = broadcastRepository;
        this.recordingsClient = recordingsClient;
        this.watchlistClient = watchlistClient;
        this.downloadsManager = downloadsManager;
        this.downloadsClient = downloadsClient;
        this.userContainer = userContainer;
        this.adBannerConfig = adBannerConfig;
        this.internalTracker = internalTracker;
        this.appIndexingManager = appIndexingManager;
        // The stream is created once per Model, so every fetch result from this instance goes to
        // the same subscribers.
        broadcastStream = PublishSubject.create();
        this.languageManager = languageManager;
        this.context = context;
    }

    @Override
    public List<BroadcastImage> getBroadcastImages(Broadcast broadcast) {
        return broadcast.getBroadcastImages();
    }

    @Override
    public DetailsViewConfig getViewConfig() {
        return viewConfig;
    }

    @Override
    public void setViewConfig(DetailsViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }

    @Override
    public boolean isDownloadAvailable(Broadcast broadcast) {
        // Both conditions are required: downloads must be enabled in the config and the broadcast
        // must already be recorded.
        return viewConfig.isDownloadButtonEnabled() && broadcast.isRecorded();
    }

    @Override
    public boolean isTrailerAvailable(Broadcast broadcast) {
        // A null trailer list counts as no trailer, the same as an empty one.
        return broadcast.getTrailers() != null && !broadcast.getTrailers().isEmpty();
    }

    @Override
    public ch.rentevel.broadcasts.list.button.Button createRecordButton(FragmentActivity activity) {
        // The record button shares the recording client and user container, so its state follows
        // the current user.
        return new RecordButton(activity, recordingsClient, userContainer);
    }

    @Override
    public ch.rentevel.broadcasts.list.button.Button createPlayButton(FragmentActivity activity) {
        return new PlayButton(activity, userContainer);
    }

    @Override
    public ch.rentevel.broadcasts.list.button.Button createWatchlistButton(FragmentActivity activity) {
        return new WatchlistButton(watchlistClient, userContainer, activity);
    }

    @Override
    public void setBroadcastId(long broadcastId) {
        // The fetched broadcast passes through three enrichment maps in this order: stations, then
        // download data, then genres. It is then forwarded to broadcastStream. No scheduler is set
        // here, so the work runs on whatever thread the repository emits on. A failure calls
        // onError, which ends the subject, and later fetches then reach no subscriber.
        fetchBroadcast(broadcastId)
            .map(new RxHydrateWithStationsMap(context))
            .map(new RxHydrateDownloadDataMap(context))
            .map(new RxHydrateWithGenresMap(context))
            .subscribe(broadcast -> broadcastStream.onNext(broadcast), e -> broadcastStream.onError(e));
    }

    private Observable<Broadcast> fetchBroadcast(long broadcastId) {
        // Offline mode takes priority over recording mode. A config with both flags set reads from
        // downloads, and the user is not passed.
        if (viewConfig.isOfflineMode()) {
            return broadcastRepository.fetchSingleDownload(broadcastId).toObservable();
        } else if (viewConfig.isRecording()) {
            // Recording and regular lookups both pass the current user from the container, read at
            // the moment of the call.
            return broadcastRepository.fetchSingleRecording(broadcastId, getUser()).toObservable();
        } else {
            return broadcastRepository.fetchSingle(broadcastId, getUser()).toObservable();
        }
    }

    private User getUser() {
        return userContainer.getCurrentUser();
    }

    @Override
    public Observable<Broadcast> getBroadcastStream() {
        return this.broadcastStream;
    }

    @Override
    public BroadcastTrailer getTrailer(Broadcast broadcast) {

        // hasTrailer is an indicator if a trailer is available for this broadcast.
        boolean hasTrailer = broadcast.hasTrailer();
        // This early exit happens only when the broadcast reports no trailer, lists no trailers
        // and has no images. In every other case the loop decides, so a broadcast with images but
        // no trailers still returns null from the empty loop.
        if (!hasTrailer && broadcast.getTrailers().isEmpty()
            && broadcast.getBroadcastImages().isEmpty()) {
            return null;
        }

        BroadcastTrailer fallbackTrailer = null;
        // Example with the selected language "de" and trailers [orig, en, de]: orig becomes the
        // fallback, en is skipped and de is returned. With "it" selected, none matches and orig is
        // returned. The check uses contains, so a language value such as "de,fr" also matches
        // "fr".
        for (BroadcastTrailer trailer : broadcast.getTrailers()) {
            // A trailer in the current language is preferred, otherwise the first one
            // in the original language (orig) is used as fallback
            if (trailer.getLanguage().contains(languageManager.getSelectedLanguage())) {
                // Language code matches
                return trailer;
            } else if (fallbackTrailer == null && trailer.getLanguage().equals("orig")) {
                // Fallback to original language, which is the default
                fallbackTrailer = trailer;
            }
        }
        // This is null when no trailer matches the language and none is marked "orig".
        return fallbackTrailer;
    }

    @Override
    public BroadcastImage getPreviewImage(Broadcast broadcast) {
        List<BroadcastImage> broadcastImages = broadcast.getBroadcastImages();
        // The first image in the broadcast's list is the preview; an empty list gives null and no
        // image.
        if (!broadcastImages.isEmpty()) {
            return broadcastImages.get(0);
        }
        return null;
    }

    @Override
    public void shareBroadCast(Context context, Broadcast broadcast) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is built from a string resource filled with the title and the sharing
        // URL. The Presenter shows the share button only when that URL is non-null.
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.broadcast_details_share_content, broadcast.getTitle(),  broadcast.getSharingUrl()) );
        sendIntent.setType("text/plain");
        // The passed context starts the chooser, not the context held in the field, so it can be
        // the current activity.
        context.startActivity(Intent
            .createChooser(sendIntent, context.getText(R.string.broadcast_detail_share_to_title)));
    }

    @Override
    public ch.rentevel.broadcasts.list.button.Button createTrailerButton(FragmentActivity activity) {
        return new TrailerButton(broadcastRepository, userContainer, activity);
    }

    @Override
    public ch.rentevel.broadcasts.list.button.Button createDownloadButton(FragmentActivity activity) {
        DownloadButton download = new DownloadButton(downloadsManager, downloadsClient, activity, userContainer);
        // Deleting is allowed but has to be confirmed first.
        download.setDeleteNeedsConfirmation(true);
        download.setAllowDeleting(true);
        // Each click sets RESULT_DATA_CHANGED with an intent for the broadcast, so the activity
        // that opened the details learns that the download state may have changed. The null check
        // skips this when there is no activity.
        download.addOnClickListener((broadcast, button) -> {
            LogWrapper.d(TAG, "download.clicked()");
            if (activity != null) {
                activity
                    .setResult(BroadcastDetailsActivity.RESULT_DATA_CHANGED, BroadcastDetailsActivity.createIntent(broadcast));
            }
        });
        return download;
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
        // Called by the Presenter after the card is built, so only broadcasts that were actually
        // shown get indexed.
        appIndexingManager.notifyThatUserOpenedThisBroadcast(broadcast);
    }

    @Override
    public boolean isPayingUser() {
        // Reads the user held at call time, so the answer follows log-in changes between
        // broadcasts.
        return userContainer.getCurrentUser().isPayingUser();
    }

}
