/*
 * Fetches broadcast lists from BroadcastsClient, either for the logged-in user or anonymously. It
 * then enriches each broadcast in place with its station, genre and download state from local
 * stores. fetchBroadcastsNoOneHourFilter adds a second pass that decides, per broadcast, whether
 * its station logo is shown, based on the station of the item before it. getReplayStream builds
 * query parameters from StreamOptions and requests stream data for one broadcast with the current
 * user's id and session.
 */
package ch.rentevel.broadcasts;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.BroadcastStreamResponse;
import ch.rentevel.common.QueryParam;
import ch.rentevel.genres.GenresManager;
import ch.rentevel.livetv.StreamOptions;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.downloads.DownloadedBroadcastDao;
import ch.rentevel.stations.StationsDaoI;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class BroadcastsManager {
    private static final String TAG = "BroadcastsManager";
    @Deprecated
    private static final String KEY_ALTERNATIVE = "alternative";
    private static final String KEY_PROFILE = "profile";
    private static final String KEY_HIGH_QUALITY_STREAM = "chromecast";
    private UserContainer userContainer;
    private BroadcastsClient broadcastsClient;
    private StationsDaoI stationsDAO;
    private DownloadedBroadcastDao downloadedBroadcastDao;
    private GenresManager genresManager;

    public BroadcastsManager(BroadcastsClient broadcastsClient,
                             StationsDaoI stationsDAO,
                             DownloadedBroadcastDao downloadedBroadcastDao,
                             GenresManager genresManager,
                             UserContainer userContainer) {
        this.broadcastsClient = broadcastsClient;
        this.stationsDAO = stationsDAO;
        this.downloadedBroadcastDao = downloadedBroadcastDao;
        this.genresManager = genresManager;
        this.userContainer = userContainer;
    }

    private String getSessionId() {
        return userContainer.getSessionId();
    }

    private int getUserId() {
        return userContainer.getCurrentUser().getId();
    }

    /**
     * retrieve the broadcasts for the given params and mark which of them show the station logo
     */
    public Observable<List<Broadcast>> fetchBroadcastsNoOneHourFilter(Map<String, String> params) {
        return fetchBroadcastsByParams(params)
            .map(new RxGroupByStationMap());
    }

    /**
     * retrieve the broadcasts for the given params, as the logged in user if there is one, otherwise anonymously
     */
    public Observable<List<Broadcast>> fetchBroadcastsByParams(Map<String, String> params) {
        Observable<List<Broadcast>> listObservable;

        // Both branches feed the same hydration step, so anonymous results also get station, genre
        // and download data.
        if (userContainer.hasIdentity()) {
            listObservable = broadcastsClient.getUsersBroadcastsFiltered(params, getUserId(), getSessionId());
        } else {
            listObservable = broadcastsClient.getAnonymousBroadcastsFiltered(params);
        }

        return listObservable
            .map(new RxHydrateListOfBroadcastsMap());
    }

    /**
     * Decides the logo flag from the previous station id and returns this broadcast's station id
     * for the next call. Live items always show the logo, a non-live item on the same station as
     * the one before hides it, and any other item keeps its flag. Example: stations 5 (live), 5,
     * 7, 7 give true, false, unchanged, false. Because the caller starts at 0, a first non-live
     * item on station 0 is also hidden.
     */
    private long groupingStationsHack(long previousStationId, Broadcast model) {
        if (model.isLive()) {
            model.setShowLogo(true);
        } else if (previousStationId == model.getStationId()) {
            model.setShowLogo(false);
        }

        return model.getStationId();
    }

    @Deprecated
    private void attachStationToTheBroadcast(Broadcast model) {
        model.setStation(stationsDAO.findOne(model.getStationId()));
    }

    @Deprecated
    private void attachGenreToTheBroadcast(Broadcast model) {
        model.setGenre(genresManager.find(model.getGenreId()));
    }

    @Deprecated
    private void attachDownloadFlagsToTheBroadcast(Broadcast model) {
        // Both status lists are read from the DAO on each call, so a hydration pass reads them
        // once per broadcast.
        Map<Long, Broadcast> active = toMap(downloadedBroadcastDao.findByStatus(2));
        Map<Long, Broadcast> scheduled = toMap(downloadedBroadcastDao.findByStatus(1));

        // Stored status 2 is reported on the model as download status 1, and stored status 1 as 2.
        // If an id is in both maps, the first check wins. A broadcast in neither map keeps its
        // existing status and reference id.
        if (active.containsKey(model.getId())) {
            model.setDownloadStatus(1);
            model.setDownloadReferenceId(active.get(model.getId()).getDownloadReferenceId());

        } else if (scheduled.containsKey(model.getId())) {
            model.setDownloadStatus(2);
            model.setDownloadReferenceId(scheduled.get(model.getId()).getDownloadReferenceId());
        }
    }

    @Deprecated
    private Map<Long, Broadcast> toMap(List<Broadcast> downloads) {
        // Keyed by broadcast id: a later entry with the same id replaces an earlier one, and an
        // empty list yields an empty map.
        Map<Long, Broadcast> map = new HashMap<>();

        for (Broadcast broadcast : downloads) {
            map.put(broadcast.getId(), broadcast);
        }

        return map;
    }

    @Deprecated
    public Observable<BroadcastStreamResponse> getReplayStream(long broadcastId, StreamOptions streamOptions) {
        Map<String, String> queryMap = new HashMap<>();
        // Unlike the list fetches, this has no anonymous branch: the user id and session id are
        // always sent.
        queryMap.put(KEY_ALTERNATIVE, QueryParam.valueOf(streamOptions.shouldUseAlternativeAudioStream()));
        queryMap.put(KEY_PROFILE, streamOptions.getVideoQuality());

        return broadcastsClient.fetchReplayStreamData(broadcastId, getUserId(), getSessionId(), queryMap);
    }

    @Deprecated
    private class RxHydrateListOfBroadcastsMap implements Function<List<Broadcast>, List<Broadcast>> {

        @Override
        public List<Broadcast> apply(List<Broadcast> broadcastList) {
            // Mutates each broadcast in place and returns the same list instance, so the input and
            // the result are one object.
            for (Broadcast model : broadcastList) {
                attachStationToTheBroadcast(model);
                attachGenreToTheBroadcast(model);
                attachDownloadFlagsToTheBroadcast(model);
            }
            return broadcastList;
        }
    }

    private class RxGroupByStationMap implements Function<List<Broadcast>, List<Broadcast>> {

        @Override
        public List<Broadcast> apply(List<Broadcast> broadcastList) {
            // Copies into a new list in the original order. The broadcasts are the same objects,
            // so the logo flags change on them directly.
            List<Broadcast> groupedBroadcastList = new ArrayList<>();
            long lastStationId = 0;

            for (Broadcast broadcast : broadcastList) {
                lastStationId = groupingStationsHack(lastStationId, broadcast);
                groupedBroadcastList.add(broadcast);
            }
            return groupedBroadcastList;
        }

    }

}
