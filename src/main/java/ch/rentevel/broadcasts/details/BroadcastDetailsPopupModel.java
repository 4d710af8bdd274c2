/*
 * Loads one broadcast for the details popup and pushes it to a stream that the presenter
 * subscribes to. In offline mode the broadcast comes from the downloads store; otherwise it is
 * fetched from the repository for the current user and tagged with the community provider from the
 * intent. Each result is hydrated with genres and then emitted. setViewConfig must be called
 * before extractBroadcastFromBundle, because the source is chosen from the view config. The last
 * loaded broadcast is kept in a field, which updateCommunityProviderData and getProvider read.
 */
package ch.rentevel.broadcasts.details;

import android.content.Context;
import android.content.Intent;

import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.BroadcastImage;
import ch.rentevel.broadcasts.entities.Image;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.cpvr.Community;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.genres.RxHydrateWithGenresMap;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.downloads.DownloadsFacade;
import ch.rentevel.trailers.Trailer;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

class BroadcastDetailsPopupModel implements BroadcastDetailsPopupMvp.Model {

    /**
     * Substring that marks the placeholder image inside an image URL.
     */
    private static final String PLACEHOLDER_IMAGE_HASH = "646b43e914f31a437959f5b1050a6aa37ab28d24";
    @Inject protected LanguageManager languageManager;
    @Inject protected Context context;
    @Inject protected BroadcastRepository broadcastRepository;
    @Inject protected UserContainer userContainer;
    @Inject protected DownloadsFacade downloadsFacade;

    /**
     * Hot subject: a subscriber only receives broadcasts emitted after it subscribes, and an error
     * forwarded here ends the stream.
     */
    private PublishSubject<Broadcast> broadcastStream = PublishSubject.create();
    /**
     * Last loaded broadcast as it was before genre hydration, set in emitToStream on success.
     */
    private Broadcast broadcast;
    private Disposable disposable;
    private DetailsViewConfig viewConfig;

    @Override
    public void extractBroadcastFromBundle(Intent intent) {
        if (viewConfig.isOfflineMode()) {
            // singleOrError makes the load fail unless the downloads lookup yields exactly one
            // item.
            emitToStream(downloadsFacade.fetchDownloadedBroadcast(getIdFromIntent(intent)).toObservable().singleOrError());
        } else {
            emitToStream(broadcastRepository
                    .fetchSingle(getIdFromIntent(intent), userContainer.getCurrentUser())
                    .map(broadcast -> hydrateWithCommunity(broadcast,intent)));
        }
    }

    /**
     * Replaces the community with one that carries only the intent's provider; if the intent has
     * no "provider" extra, the broadcast is returned unchanged.
     */
    private Broadcast hydrateWithCommunity(Broadcast broadcast, Intent intent) {
        Provider provider = getProviderFromIntent(intent);
        return provider != null
                ? broadcast.toBuilder().setCommunity(Community.builder().setProvider(provider).build()).build()
                : broadcast;
    }

    private Provider getProviderFromIntent(Intent intent) {
        return intent.getParcelableExtra("provider");
    }

    /**
     * Disposes any earlier load first, so only the most recent request can emit; a slow old fetch
     * cannot overwrite a newer broadcast.
     */
    private void emitToStream(Single<Broadcast> broadcastStream) {
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = broadcastStream
                .subscribeOn(Schedulers.io())
                .doOnSuccess(broadcast -> this.broadcast = broadcast)
                .toObservable()
                .concatMap(new RxHydrateWithGenresMap(context))
                .subscribe(broadcast -> this.broadcastStream.onNext(broadcast), throwable -> this.broadcastStream.onError(throwable));
    }

    public void clear() {
        disposable.dispose();
        disposable = null;
    }

    /**
     * The id comes from the "broadcast_id" extra if it is positive; otherwise, for an ACTION_VIEW
     * intent with data, it is the last path segment, so ".../broadcast/12345" gives 12345. A
     * non-numeric segment or no usable source gives 0.
     */
    private long getIdFromIntent(Intent intent) {
        long broadcastId = intent.getLongExtra("broadcast_id", 0);
        if (broadcastId > 0)
            return broadcastId;
        String data = intent.getDataString();
        if (data != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            try {
                return Long.parseLong(intent.getData().getLastPathSegment());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public Observable<Broadcast> getBroadcastStream() {
        return broadcastStream;
    }

    @Override
    public Trailer getTrailer(Broadcast broadcast) {
        // Picks the first trailer whose language contains the selected language. Failing that, it
        // picks the first "orig" trailer, or returns null. With "de" selected and trailers [orig,
        // en, de], orig is held until de matches and ends the loop, so de is returned.
        if (broadcast.hasTrailer() || !broadcast.getTrailers().isEmpty() || !broadcast.getBroadcastImages().isEmpty()) {
            Trailer trailer = null;
            for(Trailer t : broadcast.getTrailers()) {
                if (t.getLanguage().contains(languageManager.getSelectedLanguage())) {
                    trailer = t;
                    break;
                } else if (trailer == null && t.getLanguage().equals("orig")) {
                    trailer = t;
                }
            }
            return trailer;
        }
        return null;
    }

    /**
     * Checks if broadcast contains the placeholder image (by checking the hash of placeholder image).
     * @return Either the list of images of the broadcast or an empty list, if image is a placeholder.
     */
    @Override
    public List<Image> getBroadcastImages(Broadcast broadcast) {
        List<Image> images = broadcast.getBroadcastImages();
        // Only the first image is checked, using its STACK_60 URL.
        if (images.isEmpty() || !images.get(0).getUrl(BroadcastImage.STACK_60).contains(PLACEHOLDER_IMAGE_HASH)) {
            return broadcast.getBroadcastImages();
        }
        return Collections.emptyList();
    }

    @Override
    public void setViewConfig(DetailsViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }

    @Override
    public void updateCommunityProviderData(Provider provider) {
        // Needs a broadcast to have been loaded already; the stored copy is rebuilt with the new
        // provider and re-emitted through genre hydration without fetching again.
        broadcast = broadcast.toBuilder().setCommunity(Community.builder().setProvider(provider).build()).build();
        emitToStream(Single.just(broadcast));
    }

    @Override
    public Provider getProvider() {
        // Provider of the last stored broadcast, not the one taken from the intent.
        return broadcast.getProvider();
    }
}
