/*
 * Turns a playable item into the JSON custom data of a Cast media item. The item's class picks the
 * TYPE, then its id, its stream address and the stopTime of that address are added.
 */
package ch.rentevel.common;

import android.net.Uri;

import ch.rentevel.livetv.LivePlayableItem;
import ch.rentevel.player.PlayableItem;
import ch.rentevel.pvr.RecordingPlayableItem;
import ch.rentevel.pvr.downloads.DownloadPlayableItem;
import ch.rentevel.replay.ReplayPlayableItem;
import ch.rentevel.sponsored.SponsoredContentPlayableItem;
import ch.rentevel.trailers.TrailerPlayableItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the custom data of a Cast media item (keys TYPE, ID, URI, POSITION) from which
 * CustomDataAdapter rebuilds the data source. The TYPE values are the ones CustomDataAdapter
 * dispatches on; trailer and sponsored items give their own "trailer_<id>"/"sponsored_<id>" type.
 */
public class CustomDataBuilder implements ch.rentevel.player.chromecast.CustomDataBuilder {

    public static final String KEY_TYPE = "TYPE";
    public static final String KEY_ID = "ID";
    public static final String KEY_URI = "URI";
    public static final String KEY_POSITION = "POSITION";

    static final String TYPE_LIVE = "live";
    static final String TYPE_REPLAY = "replay";
    static final String TYPE_RECORDING = "recording";
    static final String TYPE_DOWNLOAD = "download";
    static final String TYPE_TRAILER = "trailer";
    static final String TYPE_SPONSORED = "sponsored";

    @Override
    public JSONObject build(PlayableItem playableItem) throws JSONException {
        JSONObject customData = new JSONObject();

        // The first matching instanceof wins, and an item of none of these classes gets no TYPE
        // entry at all.
        if (playableItem instanceof LivePlayableItem) {
            customData.put(KEY_TYPE, TYPE_LIVE);
        } else if (playableItem instanceof ReplayPlayableItem) {
            customData.put(KEY_TYPE, TYPE_REPLAY);
        } else if (playableItem instanceof RecordingPlayableItem) {
            customData.put(KEY_TYPE, TYPE_RECORDING);
        } else if (playableItem instanceof DownloadPlayableItem) {
            customData.put(KEY_TYPE, TYPE_DOWNLOAD);
        } else if (playableItem instanceof TrailerPlayableItem || playableItem instanceof SponsoredContentPlayableItem) {
            // Here the item's own getType() value is stored instead of one of the constants above.
            customData.put(KEY_TYPE, playableItem.getType());
        }

        customData.put(KEY_ID, playableItem.getId());
        Uri streamUri = playableItem.getStreamUri();
        // org.json's put removes the key when the value is null, so an item without a stream has
        // no URI entry rather than a null one.
        customData.put(KEY_URI, streamUri == null ? null : streamUri.toString());
        // POSITION is read from the stream address itself: "...?stopTime=1200" gives 1200, and a
        // missing address or parameter gives 0.
        customData.put(KEY_POSITION, getStopTime(streamUri));

        return customData;
    }

    /**
     * The stream's stopTime query value, 0 when absent.
     */
    private long getStopTime(Uri uri) {
        // A non-numeric value makes Long.parseLong throw NumberFormatException, which escapes
        // build unchecked.
        String stopTime = uri == null ? null : uri.getQueryParameter("stopTime");
        return stopTime == null ? 0L : Long.parseLong(stopTime);
    }
}
