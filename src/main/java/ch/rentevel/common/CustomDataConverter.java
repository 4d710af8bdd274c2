/*
 * Converts a playing item into a JSON object of type, id, stream URI and stop position, and turns
 * such JSON back into an Observable of a data source. toCustomData picks the type from the item's
 * class. toDataSource reads the type back and dispatches on it. Types starting with the trailer or
 * sponsored prefix carry a second id in their suffix; the others are matched case-insensitively
 * against fixed names. The fetches all subscribe on the io scheduler through the broadcast,
 * recording, sponsored and station services.
 */
package ch.rentevel.common;

import android.net.Uri;

import ch.rentevel.broadcasts.BroadcastsClient;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.livetv.LiveDataSource;
import ch.rentevel.livetv.LivePlayableItem;
import ch.rentevel.logging.LogWrapper;
import ch.rentevel.login.UserContainer;
import ch.rentevel.player.DataSource;
import ch.rentevel.player.PlayableItem;
import ch.rentevel.player.chromecast.CustomDataRecoveryConverter;
import ch.rentevel.pvr.BroadcastRecordingManager;
import ch.rentevel.pvr.RecordingDataSource;
import ch.rentevel.pvr.downloads.DownloadDataSource;
import ch.rentevel.replay.ReplayDataSource;
import ch.rentevel.replay.ReplayPlayableItem;
import ch.rentevel.sponsored.Category;
import ch.rentevel.sponsored.Channel;
import ch.rentevel.sponsored.SponsoredChannelClient;
import ch.rentevel.sponsored.SponsoredContentPlayableItem;
import ch.rentevel.sponsored.SponsoredDataSource;
import ch.rentevel.sponsored.Video;
import ch.rentevel.stations.StationsRepository;
import ch.rentevel.trailers.BroadcastTrailer;
import ch.rentevel.trailers.TrailerDataSource;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CustomDataConverter implements CustomDataRecoveryConverter {

    /**
     * These keys are shared by toCustomData and toDataSource, so changing one breaks reading JSON
     * written with the old key.
     */
    public static final String KEY_TYPE = "TYPE";
    public static final String KEY_ID = "ID";
    public static final String KEY_URI = "URI";
    public static final String KEY_POSITION = "POSITION";

    //region Constants
    private static final String TAG = "CustomDataConverter";
    /**
     * The switch in toDataSource lowercases the stored type before comparing, so these lowercase
     * values match in any case. The prefix checks for trailer and sponsored are case-sensitive.
     */
    private static final String TYPE_LIVE = "live";
    private static final String TYPE_REPLAY = "replay";
    private static final String TYPE_RECORDING = "recording";
    private static final String TYPE_DOWNLOAD = "download";
    private static final String TYPE_TRAILER = "trailer";
    private static final String TYPE_SPONSORED = "sponsored";
    //endregion

    //region Member
    private final BroadcastsClient broadcastsClient;
    private final BroadcastRecordingManager broadcastRecordingManager;
    private final SponsoredChannelClient sponsoredChannelClient;
    private final UserContainer userContainer;
    private final StationsRepository stationRepository;
    //endregion

    //region Constructors
    public CustomDataConverter(BroadcastsClient broadcastsClient, SponsoredChannelClient sponsoredChannelClient, BroadcastRecordingManager broadcastRecordingManager, UserContainer userContainer, StationsRepository stationsManager) {
        this.broadcastsClient = broadcastsClient;
        this.sponsoredChannelClient = sponsoredChannelClient;
        this.broadcastRecordingManager = broadcastRecordingManager;
        this.userContainer = userContainer;
        this.stationRepository = stationsManager;
    }
    //endregion

    //region Implementation
    private Observable<Broadcast> fetchBroadcast(long broadcastId) {
        return broadcastsClient.fetchBroadcast(broadcastId).subscribeOn(Schedulers.io());
    }

    private long extractBroadcastIdFromType(String type) {
        // Every occurrence of the prefix is removed. Example: "trailer_42" gives broadcast id 42.
        // "trailer" alone leaves an empty string, and parseLong then throws NumberFormatException.
        return Long.parseLong(type.replace("trailer_", ""));
    }

    private Observable<Broadcast> fetchHydratedBroadcastDetails(long broadcastId) {
        Observable<Broadcast> broadcastObservable;
        // Anonymous users get generic details. A signed-in user's request also carries the user id
        // and session id.
        if (userContainer.getCurrentUser().isAnonymous()) {
            broadcastObservable = broadcastsClient.fetchAnonymousBroadcastDetails(broadcastId);
        } else {
            broadcastObservable = broadcastsClient.fetchUserBroadcastDetails(broadcastId, userContainer.getCurrentUser().getId(), userContainer.getSessionId());
        }

        return broadcastObservable.subscribeOn(Schedulers.io())
                .flatMap(new Func1<Broadcast, Observable<Broadcast>>() {
                    @Override
                    public Observable<Broadcast> call(Broadcast broadcast) {
                        // Looks up the station by the broadcast's station id, stores it on the
                        // same broadcast object and emits that broadcast, so downstream code sees
                        // its station set.
                        return stationRepository.fetchStationOnId(broadcast.getStationId())
                                .toObservable()
                                .map(station -> {
                                    broadcast.setStation(station);
                                    return broadcast;
                                });
                    }
                });
    }

    private Observable<DataSource> fetchTrailerDataSource(String type, long trailerId) {
        // The type's suffix is the broadcast id, while KEY_ID holds the trailer id. Trailers are
        // scanned in list order and the first one with a matching id wins.
        return fetchHydratedBroadcastDetails(extractBroadcastIdFromType(type)).map(broadcast -> {
            for (BroadcastTrailer trailer : broadcast.getTrailers()) {
                if (trailer.getId() == trailerId) {
                    return new TrailerDataSource(trailer, broadcast);
                }
            }

            // In RxJava 1, map may emit null, so the subscriber receives null when no trailer
            // matches.
            return null;
        });
    }

    private Observable<DataSource> fetchRecordingDataSource(long broadcastId) {
        // Each recorded broadcast that the recording manager emits is wrapped in a
        // RecordingDataSource.
        return broadcastRecordingManager.fetchRecordedBroadcastDetails(broadcastId).subscribeOn(Schedulers.io()).map(RecordingDataSource::new);
    }

    private Observable<DataSource> fetchSponsoredContentStream(String type, long id) {
        return sponsoredChannelClient
                .fetchChannel(extractChannelFromType(type))
                .subscribeOn(Schedulers.io())
                .map(new Func1<Channel, DataSource>() {
                    @Override
                    public DataSource call(Channel channel) {
                        // The video is searched for by the KEY_ID value, category by category,
                        // taking the first match. If none matches, SponsoredDataSource receives
                        // null.
                        final Video video = findVideoById(channel);
                        return new SponsoredDataSource(channel, video);
                    }

                    private Video findVideoById(Channel channel) {
                        for (Category category : channel.getCategories()) {
                            for (Video video : category.getVideos()) {
                                if (video.getId() == id) {
                                    return video;
                                }
                            }
                        }
                        return null;
                    }
                });
    }

    private Observable<DataSource> fetchReplayDataSource(long id) {
        // Unlike trailers, replays use the plain broadcast fetch, with no user-specific details
        // and no station lookup.
        return broadcastsClient.fetchBroadcast(id).subscribeOn(Schedulers.io()).map(ReplayDataSource::new);
    }

    private int extractChannelFromType(String type) {
        // Example: "sponsored_7" gives channel 7, and "sponsored" alone gives 0. A non-numeric
        // suffix throws NumberFormatException.
        String channelString = type.replace("sponsored_", "");

        if (channelString == null || channelString.isEmpty()) {
            return 0;
        }

        return Integer.parseInt(channelString);

    }
    //endregion

    //region Public interface
    @Override
    public Observable<DataSource> toDataSource(JSONObject customData) throws JSONException {

        // getLong and getString throw JSONException when a key is missing, and that exception
        // propagates to the caller.
        final long id = customData.getLong(KEY_ID);
        final String type = customData.getString(KEY_TYPE);

        LogWrapper.d(TAG, String.format("toDataSource(%s, %d)", type, id));

        // The prefixed types are handled before the switch, because their suffixes stop them from
        // equalling any fixed name.
        if (type.startsWith(TYPE_TRAILER)) {
            return fetchTrailerDataSource(type, id);
        }

        if (type.startsWith(TYPE_SPONSORED)) {
            return fetchSponsoredContentStream(type, id);
        }

        switch (type.toLowerCase()) {
            case TYPE_REPLAY:
                return fetchReplayDataSource(id);
            case TYPE_RECORDING:
                return fetchRecordingDataSource(id);
            case TYPE_LIVE:
                return fetchBroadcast(id).subscribeOn(Schedulers.io()).map(LiveDataSource::new);
            // Downloads and unknown types return an Observable that completes without emitting.
            case TYPE_DOWNLOAD:
                return Observable.empty();
            default:
                return Observable.empty();
        }
    }

    @Override
    public JSONObject toCustomData(PlayableItem playableItem) throws JSONException {
        JSONObject customData = new JSONObject();

        // If no branch matches, no type is stored, and toDataSource will then fail with
        // JSONException when it reads KEY_TYPE back.
        if (playableItem instanceof LivePlayableItem) {
            customData.put(KEY_TYPE, TYPE_LIVE);
        } else if (playableItem instanceof ReplayPlayableItem) {
            customData.put(KEY_TYPE, TYPE_REPLAY);
        } else if (playableItem instanceof RecordingDataSource.RecordingPlayableItem) {
            customData.put(KEY_TYPE, TYPE_RECORDING);
        } else if (playableItem instanceof DownloadDataSource.DownloadPlayableItem) {
            customData.put(KEY_TYPE, TYPE_DOWNLOAD);
        } else if (playableItem instanceof TrailerDataSource.TrailerPlayableItem) {
            // The item's own type is used here and must keep the prefix-and-id form that
            // toDataSource parses, for example "trailer_42".
            customData.put(KEY_TYPE, playableItem.getType());
        } else if (playableItem instanceof SponsoredContentPlayableItem) {
            customData.put(KEY_TYPE, playableItem.getType());
        }

        customData.put(KEY_ID, playableItem.getId());
        customData.put(KEY_URI, playableItem.getStreamUri().toString());
        // The position is taken from the stream URI's stopTime query parameter.
        customData.put(KEY_POSITION, getStopTime(playableItem.getStreamUri()));

        return customData;
    }

    private long getStopTime(Uri uri) {
        String stopTime = uri.getQueryParameter("stopTime");

        // A missing parameter gives 0. Example: "stopTime=1500" gives 1500; a non-numeric value
        // throws NumberFormatException.
        if(stopTime == null) return 0L;

         return Long.parseLong(stopTime);
    }

    //endregion

}
