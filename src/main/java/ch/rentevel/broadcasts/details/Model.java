/*
 * Loads one broadcast for the details screen and exposes it as a stream.
 * extractBroadcastFromBundle reads an id from the intent and fetches either the downloaded copy or
 * the online one, depending on the view config. The fetched item is hydrated with download data
 * and then genre data on an IO thread, and the result or error is pushed into a PublishSubject.
 * Helper methods choose a trailer by language and hide image lists that hold only a placeholder.
 * setViewConfig must run before extractBroadcastFromBundle.
 */
package ch.rentevel.broadcasts.details;

import android.content.Context;
import android.content.Intent;

import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.BroadcastImage;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.genres.RxHydrateWithGenresMap;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.downloads.RxHydrateDownloadDataMap;
import ch.rentevel.trailers.BroadcastTrailer;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.List;

class Model implements Mvp.Model {
    /**
     * Marker substring: if the first image's STACK_60 URL contains it, the whole image list is
     * treated as a placeholder.
     */
    private static final String PLACEHOLDER_IMAGE_HASH = "646b43e914f31a437959f5b1050a6aa37ab28d24";

    private LanguageManager languageManager;
    private UserContainer userContainer;
    private BroadcastRepository broadcastRepository;
    /**
     * A PublishSubject replays nothing, so only subscribers present at emission time see the
     * broadcast; an error terminates it, and later onNext calls are ignored.
     */
    private PublishSubject<Broadcast> broadcastStream;
    private Disposable disposable;
    private DetailsViewConfig viewConfig;
    private Context context;

    public Model(BroadcastRepository broadcastRepository, UserContainer userContainer, LanguageManager languageManager, Context context) {
        this.context = context;
        this.languageManager = languageManager;
        this.userContainer = userContainer;
        this.broadcastRepository = broadcastRepository;
        this.broadcastStream = PublishSubject.create();
    }

    @Override
    public void extractBroadcastFromBundle(Intent args) {
        // viewConfig is read here, so calling this before setViewConfig throws a
        // NullPointerException.
        if (viewConfig.isOfflineMode()) {
            emitToStream(broadcastRepository.fetchSingleDownload(getIdFromIntent(args)));
        } else {
            emitToStream(broadcastRepository.fetchSingle(getIdFromIntent(args), userContainer.getCurrentUser()));
        }
    }

    private void emitToStream(Single<Broadcast> broadcast) {
        // Each call replaces the stored disposable, so clear() can cancel only the most recent
        // fetch.
        disposable = broadcast
                .subscribeOn(Schedulers.io())
                .map(new RxHydrateDownloadDataMap(context))
                .map(new RxHydrateWithGenresMap(context))
                .subscribe(hydrated -> broadcastStream.onNext(hydrated), throwable -> broadcastStream.onError(throwable));
    }

    /**
     * Requires a fetch to have started and this method not to have run since, because disposable
     * is dereferenced and then cleared.
     */
    public void clear() {
        disposable.dispose();
        disposable = null;
    }

    private long getIdFromIntent(Intent intent)
    {
        long id = 0;

        // An extra of 0 or less counts as absent, and the method falls through to the deep-link
        // path.
        id = intent.getLongExtra("broadcast_id", id);
        if (id > 0)
            return id;

        // Deep links carry the id as the last path segment
        String url = intent.getDataString();
        // The text after the last '/' must be a plain decimal number, otherwise 0 is returned. If
        // neither source gives an id, 0 is returned.
        if (url != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            // For example, a URL ending in "/broadcast/12345" yields "12345" and therefore 12345;
            // a trailing slash leaves "", which fails to parse and yields 0.
            String idStr = url.substring(url.lastIndexOf("/") + 1);
            try {
                id = Long.parseLong(idStr);
            } catch (NumberFormatException e) {
                id = 0;
            }
        }

        return id;
    }

    @Override
    public Observable<Broadcast> getBroadcastStream() {
        return broadcastStream;
    }

    @Override
    public BroadcastTrailer getTrailer(Broadcast broadcast) {
        BroadcastTrailer streamTrailer = null;

        // Only the trailer list is iterated; when it is empty the loop does nothing and null is
        // returned, whatever hasTrailer or the images say.
        if (broadcast.hasTrailer() || !broadcast.getTrailers().isEmpty() || !broadcast.getBroadcastImages().isEmpty()) {
            for (BroadcastTrailer broadcastTrailer : broadcast.getTrailers()) {
                // The first trailer whose language contains the selected one wins at once; with
                // "de" selected and trailers [orig, de], the result is de, while [orig, fr] falls
                // back to the first "orig".
                if (broadcastTrailer.getLanguage().contains(languageManager.getSelectedLanguage())) {
                    return broadcastTrailer;
                }
                if (streamTrailer == null && broadcastTrailer.getLanguage().equals("orig")) {
                    streamTrailer = broadcastTrailer;
                }
            }
        }

        return streamTrailer;
    }

    @Override
    public List<BroadcastImage> getBroadcastImages(Broadcast broadcast) {
        // Only the first image is inspected; if it is the placeholder, all images are dropped, and
        // otherwise the broadcast's own list is returned unchanged.
        if (!broadcast.getBroadcastImages().isEmpty()) {
            BroadcastImage broadcastImage = broadcast.getBroadcastImages().get(0);
            if (broadcastImage.getUrl(BroadcastImage.STACK_60).contains(PLACEHOLDER_IMAGE_HASH)) {
                return Collections.emptyList();
            }
        }
        return broadcast.getBroadcastImages();
    }

    @Override
    public void setViewConfig(DetailsViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }
}
