/*
 * Implements the player's Cast custom data adapter. toDataSource reads ID and TYPE, routes by TYPE
 * to a fetcher, and each fetcher returns an Observable that subscribes on the io scheduler and
 * maps its result into the matching DataSource. Trailer and sponsored types are matched by prefix,
 * because their TYPE also carries a second id; replay, recording and live are matched by whole
 * name. The only state is the five clients given to the constructor, which are read and never
 * changed.
 */
package ch.rentevel.common;

import ch.rentevel.broadcasts.BroadcastsClient;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.livetv.LiveDataSource;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.player.DataSource;
import ch.rentevel.pvr.BroadcastRecordingManager;
import ch.rentevel.pvr.RecordingDataSource;
import ch.rentevel.replay.ReplayDataSource;
import ch.rentevel.sponsored.Category;
import ch.rentevel.sponsored.Channel;
import ch.rentevel.sponsored.SponsoredChannelClient;
import ch.rentevel.sponsored.SponsoredDataSource;
import ch.rentevel.sponsored.Video;
import ch.rentevel.stations.StationsFacade;
import ch.rentevel.trailers.Trailer;
import ch.rentevel.trailers.TrailerDataSource;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rebuilds a DataSource from the custom data of a Cast media item, as CustomDataBuilder wrote it:
 * the item is fetched again by its TYPE and ID.
 */
public class CustomDataAdapter implements ch.rentevel.player.chromecast.CustomDataAdapter {

    private static final String TAG = CustomDataAdapter.class.getSimpleName();
    /**
     * The length of this prefix is where the broadcast id starts inside a trailer TYPE, so
     * "trailer_42" yields broadcast 42.
     */
    private static final String TRAILER_PREFIX = CustomDataBuilder.TYPE_TRAILER + "_";
    private static final String SPONSORED_PREFIX = CustomDataBuilder.TYPE_SPONSORED + "_";

    private final BroadcastsClient broadcastsClient;
    private final BroadcastRecordingManager broadcastRecordingManager;
    private final UserContainer userContainer;
    private final StationsFacade stationsFacade;
    private final SponsoredChannelClient sponsoredChannelClient;

    public CustomDataAdapter(BroadcastsClient broadcastsClient, BroadcastRecordingManager broadcastRecordingManager,
                             UserContainer userContainer, StationsFacade stationsFacade,
                             SponsoredChannelClient sponsoredChannelClient) {
        this.broadcastsClient = broadcastsClient;
        this.broadcastRecordingManager = broadcastRecordingManager;
        this.userContainer = userContainer;
        this.stationsFacade = stationsFacade;
        this.sponsoredChannelClient = sponsoredChannelClient;
    }

    /**
     * TYPE and ID are required (JSONException otherwise). Downloads and unknown types give an
     * empty stream.
     */
    @Override
    public Observable<DataSource> toDataSource(JSONObject customData) throws JSONException {
        // Both keys are read before anything is fetched, so bad custom data fails here with
        // JSONException instead of emitting an error later.
        final long id = customData.getLong(CustomDataBuilder.KEY_ID);
        final String type = customData.getString(CustomDataBuilder.KEY_TYPE);

        LogWrapper.d(TAG, String.format("toDataSource(%s, %d)", type, id));

        // Prefix types are checked before the switch because their id suffix would keep them from
        // matching any case label.
        if (type.startsWith(CustomDataBuilder.TYPE_TRAILER)) {
            return fetchTrailerDataSource(type, id);
        }
        if (type.startsWith(CustomDataBuilder.TYPE_SPONSORED)) {
            return fetchSponsoredDataSource(type, id);
        }

        // The type is lowercased before it is compared with the constants; recording uses the
        // recording manager, not the broadcasts client.
        switch (type.toLowerCase()) {
            case CustomDataBuilder.TYPE_REPLAY:
                return fetchBroadcast(id).map(ReplayDataSource::new);
            case CustomDataBuilder.TYPE_RECORDING:
                return broadcastRecordingManager.fetchRecordedBroadcastDetails(id)
                        .subscribeOn(Schedulers.io())
                        .map(RecordingDataSource::new);
            case CustomDataBuilder.TYPE_LIVE:
                return fetchBroadcast(id).map(LiveDataSource::new);
            case CustomDataBuilder.TYPE_DOWNLOAD:
            default:
                return Observable.empty();
        }
    }

    private Observable<Broadcast> fetchBroadcast(long broadcastId) {
        // subscribeOn moves the request onto the io scheduler, so whichever thread subscribes is
        // not blocked by the fetch.
        return broadcastsClient.fetchBroadcast(broadcastId).subscribeOn(Schedulers.io());
    }

    /**
     * The broadcast with its station; anonymous users fetch it without credentials.
     */
    private Observable<Broadcast> fetchBroadcastWithStation(long broadcastId) {
        User user = userContainer.getCurrentUser();
        Observable<Broadcast> broadcast = user.isAnonymous()
                ? broadcastsClient.fetchAnonymousBroadcastDetails(broadcastId)
                : broadcastsClient.fetchUserBroadcastDetails(broadcastId, user.id(), user.sessionId());
        // The station fetch waits for the broadcast, since the station id comes from it; the
        // station is then copied into a rebuilt broadcast.
        return broadcast.subscribeOn(Schedulers.io())
                .flatMap(b -> stationsFacade.fetchStation(b.getStationId())
                        .map(station -> b.toBuilder().setStation(station).build())
                        .toObservable());
    }

    /**
     * TYPE "trailer_<broadcastId>", ID the trailer's id. Nothing is emitted when the broadcast has
     * no such trailer.
     */
    private Observable<DataSource> fetchTrailerDataSource(String type, long trailerId) {
        // The text after the prefix must be a whole number, or Long.parseLong throws
        // NumberFormatException before any stream is built.
        long broadcastId = Long.parseLong(type.substring(TRAILER_PREFIX.length()));
        return fetchBroadcastWithStation(broadcastId).flatMap(broadcast -> {
            // The first trailer whose id matches wins.
            for (Trailer trailer : broadcast.getTrailers()) {
                if (trailer.getId() == trailerId) {
                    return Observable.<DataSource>just(new TrailerDataSource(trailer, broadcast));
                }
            }
            return Observable.empty();
        });
    }

    /**
     * TYPE "sponsored_<channelId>" ("sponsored_" alone is channel 0), ID the video's id.
     */
    private Observable<DataSource> fetchSponsoredDataSource(String type, long videoId) {
        // A TYPE no longer than the prefix, such as "sponsored" itself, gives an empty channel
        // string, so "sponsored_7" means channel 7 and "sponsored" means channel 0.
        String channel = type.length() > SPONSORED_PREFIX.length() ? type.substring(SPONSORED_PREFIX.length()) : "";
        int channelId = channel.isEmpty() ? 0 : Integer.parseInt(channel);
        return sponsoredChannelClient.fetchChannel(channelId)
                .subscribeOn(Schedulers.io())
                .map(c -> new SponsoredDataSource(c, findVideo(c, videoId)));
    }

    /**
     * The video with the id in any category of the channel, or null.
     */
    private static Video findVideo(Channel channel, long videoId) {
        // Categories and their videos are searched in order, and the first match is returned.
        for (Category category : channel.getCategories()) {
            for (Video video : category.getVideos()) {
                if (video.getId() == videoId) {
                    return video;
                }
            }
        }
        return null;
    }
}
