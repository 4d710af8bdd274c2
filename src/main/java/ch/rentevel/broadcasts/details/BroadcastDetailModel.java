/*
 * Loads and holds the broadcast shown on the details screen. extractDataFromBundle must run first.
 * It reads the broadcast type and the broadcast, or an id from a view URI, out of the Intent. It
 * then returns an Observable that fetches details from the recording or regular manager, adds
 * download data and the genre, and stores the hydrated result back into the broadcast field. The
 * trailer, image, title, share-URL and bundle getters all read that field, so until the Observable
 * emits they see only what came from the Intent.
 */
package ch.rentevel.broadcasts.details;

import android.content.Intent;
import android.os.Bundle;

import ch.rentevel.broadcasts.BroadcastsManager;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.BroadcastImage;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.genres.GenresDaoI;
import ch.rentevel.genres.entities.Genre;
import ch.rentevel.pvr.BroadcastRecordingManager;
import ch.rentevel.pvr.downloads.DownloadedBroadcastDao;
import ch.rentevel.pvr.downloads.RxHydrateDownloadDataMap;
import ch.rentevel.trailers.BroadcastTrailer;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

class BroadcastDetailModel implements BroadcastDetailsMvp.Model {

    private static final String PLACEHOLDER_IMAGE_HASH = "646b43e914f31a437959f5b1050a6aa37ab28d24";

    private Broadcast broadcast;
    private String broadcastType;
    private LanguageManager languageManager;

    private final DownloadedBroadcastDao downloadedBroadcastDao;
    private final GenresDaoI genresDao;

    private BroadcastRecordingManager broadcastRecordingManager;
    private BroadcastsManager broadcastsManager;

    public BroadcastDetailModel(LanguageManager languageManager,
                                BroadcastRecordingManager broadcastRecordingManager,
                                BroadcastsManager broadcastsManager,
                                DownloadedBroadcastDao downloadedDao, GenresDaoI genresDao) {
        this.languageManager = languageManager;
        this.downloadedBroadcastDao = downloadedDao;
        this.genresDao = genresDao;
        this.broadcastRecordingManager = broadcastRecordingManager;
        this.broadcastsManager = broadcastsManager;
    }

    @Override
    public Observable<Broadcast> extractDataFromBundle(Intent intent) {
        broadcastType = intent.getStringExtra("broadcast_type");
        // Falling back to the regular type keeps the String switches in fetchBroadcastDetails and
        // getBundleForDetailsFragment from receiving null, which a switch on a String rejects with
        // NullPointerException.
        if (broadcastType == null) {
            broadcastType = "broadcast_type_regular";
        }

        broadcast = intent.getParcelableExtra("broadcast");
        // Without a parcelled broadcast, only a VIEW intent that carries data yields one. The last
        // path segment is parsed as the id, so a URI ending in /12345 gives new Broadcast(12345),
        // and a non-numeric segment throws NumberFormatException.
        if (broadcast == null) {
            String dataString = intent.getDataString();
            if (dataString != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
                long broadcastId = Long.parseLong(intent.getData().getLastPathSegment());
                broadcast = new Broadcast(broadcastId);
            }
        }

        // Map order matters: download data and the genre are attached to the fetched object before
        // RxAlterValueInModel stores it, so the field receives only the fully hydrated copy.
        return fetchBroadcastDetails()
                .map(new RxHydrateDownloadDataMap(downloadedBroadcastDao))
                .map(new RxHydrationWithGenresMap())
                .map(new RxAlterValueInModel());
    }

    private Observable<Broadcast> fetchBroadcastDetails() {
        // Only the recording type uses the recording manager; the download type, the regular type
        // and any unknown string go to broadcastsManager.
        switch (broadcastType) {
            case "broadcast_type_recording":
                return broadcastRecordingManager.fetchRecordedBroadcastDetails(broadcast.getId());
            default:
                return broadcastsManager.fetchBroadcastDetails(broadcast.getId());
        }
    }

    @Override
    public Broadcast getBroadcast() {
        return broadcast;
    }

    @Override
    public String getBroadcastType() {
        return broadcastType;
    }

    @Override
    public String getUserLanguage() {
        return languageManager.getSelectedLanguage();
    }

    @Override
    public BroadcastTrailer getTrailer() {
        BroadcastTrailer trailer = null;
        if (broadcast.hasTrailer() || broadcast.getTrailers().size() != 0 || broadcast.getBroadcastImages().size() != 0) {
            List<BroadcastTrailer> broadcastTrailerList = broadcast.getTrailers();
            // The first trailer whose language contains the user language wins and ends the loop;
            // otherwise the first "orig" trailer is kept as a fallback. With user language "de",
            // trailers [orig, fr, de] yield the de one, [orig, fr] yields orig, and a list with
            // neither yields null.
            for (BroadcastTrailer broadcastTrailer : broadcastTrailerList) {
                if (broadcastTrailer.getLanguage().contains(getUserLanguage())) {
                    trailer = broadcastTrailer;
                    break;
                } else if (trailer == null && broadcastTrailer.getLanguage().equals("orig")) {
                    trailer = broadcastTrailer;
                }
            }
        }

        return trailer;
    }

    @Override
    public String getShareUrl() {
        return broadcast.getSharingUrl();
    }

    @Override
    public List<BroadcastImage> getBroadcastImages() {
        // The whole list is dropped when the first image's STACK_60 URL contains
        // PLACEHOLDER_IMAGE_HASH; later images are not checked.
        if (!broadcast.getBroadcastImages().isEmpty() && broadcast.getBroadcastImages().get(0).getUrl(BroadcastImage.STACK_60).contains(PLACEHOLDER_IMAGE_HASH)) {
            return Collections.emptyList();
        }
        return broadcast.getBroadcastImages();
    }

    @Override
    public String getTitle() {
        return broadcast.getTitle();
    }

    @Override
    public Bundle getBundleForDetailsFragment() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("BROADCAST", broadcast);
        // The type is copied only for the three known values; any other string leaves
        // "broadcast_type" out of the bundle, while the broadcast itself is always put under
        // "BROADCAST".
        switch (broadcastType) {
            case "broadcast_type_download":
                bundle.putString("broadcast_type", "broadcast_type_download");
                break;
            case "broadcast_type_recording":
                bundle.putString("broadcast_type", "broadcast_type_recording");
                break;
            case "broadcast_type_regular":
                bundle.putString("broadcast_type", "broadcast_type_regular");
                break;
        }

        return bundle;
    }

    private class RxHydrationWithGenresMap implements Func1<Broadcast, Broadcast> {
        @Override
        public Broadcast call(Broadcast localBroadcast) {
            // The full genre map is loaded again on each emission; a genre id missing from the map
            // sets the genre to null.
            Map<Long, Genre> genreMap = genresDao.getAllGenresAndSubGenresAsMap();
            Genre localGenre = genreMap.get(localBroadcast.getGenreId());
            localBroadcast.setGenre(localGenre);
            return localBroadcast;
        }
    }

    private class RxAlterValueInModel implements Func1<Broadcast, Broadcast> {
        @Override
        public Broadcast call(Broadcast localBroadcast) {
            // Side effect on the outer model: this replaces the broadcast field, so later getter
            // calls see the fetched details instead of the Intent data.
            broadcast = localBroadcast;
            return broadcast;
        }
    }
}
