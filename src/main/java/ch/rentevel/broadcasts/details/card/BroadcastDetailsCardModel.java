/*
 * Supplies the broadcast details card with its data, its action buttons and its helpers.
 * setBroadcastId picks a source from the view config (downloads when offline, the recording
 * endpoint when recording, otherwise the regular one) and fills in station and genre data. It
 * attaches the current community provider, if one is set, and pushes the result into a
 * PublishSubject that callers read through getBroadcastStream. setViewConfig must therefore come
 * before setBroadcastId, and a subscription to the stream must exist before the emission to
 * receive it. The @Inject fields are filled by the matching members injector after construction,
 * and every button is injected through the DetailsComponent before it is returned.
 */
package ch.rentevel.broadcasts.details.card;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import ch.rentevel.R;
import ch.rentevel.app_indexing.AppIndexingManager;
import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.details.DetailsComponent;
import ch.rentevel.broadcasts.details.DetailsViewConfig;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.Image;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.cpvr.Community;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.cpvr.ProviderRepository;
import ch.rentevel.genres.RxHydrateWithGenresMap;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.AdBannerConfig;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.pvr.RecordButton;
import ch.rentevel.pvr.downloads.DownloadButton;
import ch.rentevel.pvr.downloads.DownloadsFacade;
import ch.rentevel.stations.RxHydrateWithStationsMap;
import ch.rentevel.trailers.Trailer;
import ch.rentevel.trailers.TrailerButton;
import ch.rentevel.tvguide.PlayButton;
import ch.rentevel.utilities.logging.LogWrapper;
import ch.rentevel.watchlist.WatchlistButton;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Inject;

public class BroadcastDetailsCardModel implements BroadcastDetailsCardMvp.Model {

    /**
     * Used only to tag the log line written when the download button is clicked.
     */
    private static final String TAG = "DetailsViewConfig";
    /**
     * Null until setViewConfig is called. fetchBroadcast and isDownloadAvailable both read it.
     */
    protected DetailsViewConfig viewConfig;

    @Inject
    protected Context context;
    @Inject
    protected UserContainer userContainer;
    @Inject
    protected AdBannerConfig adBannerConfig;
    @Inject
    protected InternalTracker internalTracker;

    @Inject
    protected BroadcastRepository broadcastRepository;

    @Inject
    protected AppIndexingManager appIndexingManager;

    @Inject
    protected LanguageManager languageManager;

    @Inject
    protected ProviderRepository providerRepository;

    /**
     * As a PublishSubject it replays nothing: a subscriber sees only broadcasts emitted after it
     * subscribed. An error forwarded into it terminates it, so later setBroadcastId results no
     * longer reach any subscriber.
     */
    private PublishSubject<Broadcast> broadcastStream = PublishSubject.create();
    /**
     * Injects every button created here; setComponent can replace it, and that change affects only
     * buttons created afterwards.
     */
    private DetailsComponent component;
    /**
     * The lambda in setBroadcastId reads this field when each broadcast passes through the map
     * step, not when setBroadcastId is called. A setProvider that runs before the fetch finishes
     * is therefore still applied.
     */
    private Provider provider;

    public BroadcastDetailsCardModel(DetailsComponent component) {
        this.component = component;
    }


    @Override
    public List<Image> getBroadcastImages(Broadcast broadcast) {
        return broadcast.getBroadcastImages();
    }

    @Override
    public DetailsViewConfig getViewConfig() {
        return viewConfig;
    }

    @Inject
    protected DownloadsFacade downloadsFacade;


    @Override
    public void setViewConfig(DetailsViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }

    @Override
    public boolean isDownloadAvailable(Broadcast broadcast) {
        // Both conditions must hold: the config allows downloads and the broadcast is already
        // recorded.
        return viewConfig.isDownloadButtonEnabled() && broadcast.isRecorded();
    }

    @Override
    public boolean isTrailerAvailable(Broadcast broadcast) {
        // A null trailer list and an empty one both count as no trailer.
        return broadcast.getTrailers() != null && !broadcast.getTrailers().isEmpty();
    }

    @Override
    public ch.rentevel.broadcasts.list.button.Button createRecordButton(FragmentActivity activity) {
        // Injecting before returning means the caller gets a button whose dependencies are already
        // in place; the same pattern holds for each create method here.
        RecordButton recordButton = new RecordButton(activity);
        component.inject(recordButton);
        return recordButton;
    }

    @Override
    public ch.rentevel.broadcasts.list.button.Button createPlayButton(FragmentActivity activity) {
        PlayButton playButton = new PlayButton(activity);
        component.inject(playButton);
        return playButton;
    }

    @Override
    public ch.rentevel.broadcasts.list.button.Button createWatchlistButton(FragmentActivity activity) {
        WatchlistButton watchlistButton = new WatchlistButton(activity);
        component.inject(watchlistButton);
        return watchlistButton;
    }

    @Override
    public ch.rentevel.broadcasts.list.button.Button createCommunityButton(FragmentActivity activity) {
        // This is the cpvr PlayButton, a different class from the tvguide PlayButton used by
        // createPlayButton.
        ch.rentevel.cpvr.PlayButton communityPlayButton = new ch.rentevel.cpvr.PlayButton(activity);
        component.inject(communityPlayButton);
        return communityPlayButton;
    }


    @Override
    public void setBroadcastId(long id) {
        // concatMap keeps the steps in order: stations are added first, then genres, then the
        // provider. onComplete is left empty so the subject is not completed, which lets later
        // setBroadcastId calls still emit into the same stream, while errors are forwarded and end
        // it.
        fetchBroadcast(id).concatMap(new RxHydrateWithStationsMap(context))
                .concatMap(new RxHydrateWithGenresMap(context))
                .map(broadcast -> updateCommunityProvider(broadcast, provider))
                .subscribe(new DisposableObserver<Broadcast>() {
                    @Override
                    public void onNext(Broadcast broadcast) {
                        broadcastStream.onNext(broadcast);
                    }

                    @Override
                    public void onError(Throwable exception) {
                        broadcastStream.onError(exception);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * With a provider, a copy is built whose community wraps that provider; with null, the
     * broadcast passes through unchanged.
     */
    private Broadcast updateCommunityProvider(Broadcast broadcast, Provider provider) {
        if (provider != null) {
            return broadcast.toBuilder()
                    .setCommunity(Community.builder().setProvider(provider).build())
                    .build();
        } else {
            return broadcast;
        }
    }


    /**
     * Offline mode takes priority: with both offline and recording set, the downloaded copy is
     * used. Each branch turns its single result into an Observable so the concatMap chain in
     * setBroadcastId can follow it.
     */
    private Observable<Broadcast> fetchBroadcast(long broadcastId) {
        if (viewConfig.isOfflineMode()) {
            return downloadsFacade.fetchDownloadedBroadcast(broadcastId).toObservable();
        } else {
            if (viewConfig.isRecording()) {
                return broadcastRepository.fetchSingleRecording(broadcastId, getUser()).toObservable();
            } else {
                return broadcastRepository.fetchSingle(broadcastId, getUser()).toObservable();
            }
        }
    }

    private User getUser() {
        return userContainer.getCurrentUser();
    }


    @Override
    public Observable<Broadcast> getBroadcastStream() {
        return broadcastStream;
    }

    @Override
    public Trailer getTrailer(Broadcast broadcast) {
        // Returns null early only when all three are empty or absent. getTrailers() and
        // getBroadcastImages() are both used without a null check here, so neither may be null. If
        // the check passes but there are no trailers, the loop does not run and null is still
        // returned.
        if (!broadcast.hasTrailer() && broadcast.getTrailers().isEmpty() && broadcast.getBroadcastImages().isEmpty()) {
            return null;
        } else {
            // Prefer a trailer in the selected language, fall back to the original one
            Trailer selectedTrailer = null;
            // Trace with trailers in order "orig", "de" and selected language "de": "orig" does
            // not match, so it is kept as the fallback. "de" matches, replaces it and stops the
            // loop. If no trailer matches and none is "orig", the result is null. The match is a
            // substring test on the trailer's language.
            for (Trailer trailer : broadcast.getTrailers()) {
                if (trailer.getLanguage().contains(languageManager.getSelectedLanguage())) {
                    selectedTrailer = trailer;
                    break;
                } else if (selectedTrailer == null && trailer.getLanguage().equals("orig")) {
                    selectedTrailer = trailer;
                }
            }
            return selectedTrailer;
        }

    }

    @Override
    public Image getPreviewImage(Broadcast broadcast) {
        List<Image> broadcastImages = broadcast.getBroadcastImages();
        if (!broadcastImages.isEmpty()) {
            // The first image is the preview; an empty list yields null, so callers must handle a
            // missing preview.
            return broadcastImages.get(0);
        }
        return null;
    }



    @Override
    public ch.rentevel.broadcasts.list.button.Button createDownloadButton(FragmentActivity activity) {
        DownloadButton downloadButton = new DownloadButton(activity);
        // The button both downloads and deletes, and asks for confirmation before deleting.
        downloadButton.setDeleteNeedsConfirmation(true);
        downloadButton.setAllowDeleting(true);
        downloadButton.addOnClickListener((broadcast, view) -> {
            LogWrapper.d(TAG, "download.clicked()");
            if (activity != null) {
                // Marks the activity result as changed and attaches the clicked broadcast, so
                // whatever started the details activity can refresh after a download or delete.
                activity.setResult(BroadcastDetailsActivity.RESULT_DATA_CHANGED, BroadcastDetailsActivity.createIntent(broadcast));
            }
        });
        component.inject(downloadButton);
        return downloadButton;
    }


    @Override
    public Observable<Provider> onProviderChange() {
        return providerRepository.onProviderChange();
    }


    @Override
    public void setProvider(Provider provider) {
        this.provider = provider;
    }


    @Override
    public void setComponent(DetailsComponent component) {
        // Buttons created before this call keep the component they were injected with.
        this.component = component;
    }

    @Override
    public void shareBroadCast(Context context, Broadcast broadcast) {
        Intent shareIntent = new Intent();
        // The shared text is the title and sharing URL put into a string resource, sent as plain
        // text through the system chooser so the user picks the target app.
        String shareContent = context.getString(R.string.broadcast_details_share_content,
                broadcast.getTitle(),
                broadcast.getSharingUrl());

        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        shareIntent.setType("text/plain");

        context.startActivity(Intent.createChooser(shareIntent,
                context.getText(R.string.broadcast_detail_share_to_title)));
    }

    @Override
    public ch.rentevel.broadcasts.list.button.Button createTrailerButton(FragmentActivity activity) {
        TrailerButton trailerButton = new TrailerButton(activity);
        component.inject(trailerButton);
        return trailerButton;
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

    @Override
    public boolean isPayingUser() {
        // Reads the current user without a null check, so it needs a logged-in user object in the
        // container.
        return userContainer.getCurrentUser().isPayingUser();
    }
}
